/*
 * Builds every row of the recommendation list from RecommendBean items: the constructor maps each
 * item type to a layout, and convert hands each row to dispatchConvert, which picks one convert
 * method by type to fill that layout. Rows holding a nested list keep a holder object in the row
 * view's tag, so the nested RecyclerView, its layout manager and decorations are set up once. Each
 * nested adapter is kept in the nested RecyclerView's tag and refilled on later binds.
 * Audio-related holders register with EventBus to redraw play state and are collected so
 * unregisterListeners can release them. The banner ViewPager auto-advances through startShuffling,
 * and its page listener starts the timer again whenever paging comes to rest.
 */
package com.ralbetec.jalnoren.android.story.recommend;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import androidx.lifecycle.LifecycleObserver;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import app.model2.CodedName;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.listen.R;
import router.RouteNavigator;
import com.ralbetec.jalnoren.android.story.StoryStatistics;
import com.ralbetec.jalnoren.android.story.util.AudioPlayStateIcon;
import com.ralbetec.jalnoren.android.story.recommend.scrollbanner.ScrollBannerView;
import com.ralbetec.jalnoren.base.util.AnimationHelper;
import com.ralbetec.jalnoren.core.App;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.core.service.apk.UpdateListeningHolder;
import com.ralbetec.jalnoren.story.bean.AlbumInfo;
import com.ralbetec.jalnoren.story.bean.AudioIconType;
import com.ralbetec.jalnoren.story.bean.AudioInfo;
import com.ralbetec.jalnoren.story.bean.BannerInfo;
import com.ralbetec.jalnoren.story.bean.ColumnInfo;
import com.ralbetec.jalnoren.story.bean.ListItem;
import com.ralbetec.jalnoren.story.bean.RecommendBean;
import com.ralbetec.jalnoren.story.bean.SceneInfo;
import com.ralbetec.jalnoren.story.bean.SceneInfos;
import com.ralbetec.jalnoren.story.bean.TodayPublishInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * State here is shared across rows: the banner fields serve one banner pager at a time, and
 * apkListeners collects the holders that registered with EventBus. The holder fields below only
 * keep the most recently bound instance.
 */
public class RecommendAdapter extends BaseMultiItemQuickAdapter<RecommendBean, BaseViewHolder> implements LifecycleObserver {
    /**
     * The pending auto-advance step, or null once stopShuffling has disposed it; it is replaced on
     * every startShuffling call, so at most one step is pending.
     */
    private Disposable shufflingDisposable;
    /**
     * Built once in the constructor and applied to every image loaded through loadImage, so all
     * covers share the same placeholder, error image and crop-then-round transform.
     */
    private RequestOptions requestOptions;
    private Animation entranceAnimation = AnimationHelper.createAnimation(0, 100, 0.85f, 1f);
    /**
     * Each ColumnViewHolder and AudioViewHolder is added here only when it is first created,
     * because each one registers itself with EventBus in its constructor; unregisterListeners
     * walks this list to undo those registrations.
     */
    private List<UpdateListeningHolder> apkListeners = new ArrayList<>();
    /**
     * The pager bound most recently by convertBannerViewPager. It is compared by identity to tell
     * a new pager view, which still needs one-time setup, from a rebind of the same one;
     * startShuffling also reads it.
     */
    private ViewPager bannerViewPager;
    /**
     * Created on the first banner bind and then reused, so every pager gets the same listener
     * instance writing to the shared isScrolling flag.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * True only while the user is dragging the banner; the timer callback in startShuffling skips
     * its step while this is set, so auto-advance never fights a finger.
     */
    private boolean isScrolling = false;
    /**
     * Column holders call back into this fragment to start audio playback when an audio item is
     * tapped.
     */
    private RecommendFragment fragment;

    public RecommendAdapter(List<RecommendBean> data,RecommendFragment fragment) {
        super(data);
        this.fragment= fragment;
        // Corner radius in pixels for RoundedCorners, taken from a dimension resource so it scales
        // with the screen.
        int i = App.getContext().getResources().getDimensionPixelSize(R.dimen.swdp_8px);
        // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped image;
        // the same default drawable shows while loading and on failure.
        requestOptions = new RequestOptions().
                placeholder(R.drawable.common_audio_album_default).transforms(new CenterCrop(), new RoundedCorners(i))
                .error(R.drawable.common_audio_album_default);
        // Type numbers must match what RecommendBean.getItemType returns. Types 4 and 22 share one
        // layout and so do 12 and 13, but each stays a separate view type, so rows are only
        // recycled within their own type. Type 2 has a layout here but dispatchConvert has no
        // branch for it, so that layout is shown as inflated.
        addItemType(0, R.layout.recommend_item_scroll_banner);
        addItemType(1, R.layout.recommend_item_scroll_banner_view_pager);
        addItemType(2, R.layout.recommend_item_native_banner);
        addItemType(5, R.layout.recommend_item_today_publish);
        addItemType(3, R.layout.recommend_item_scene);
        addItemType(4, R.layout.recommend_item_scene_horizontal_scroll);
        addItemType(22, R.layout.recommend_item_scene_horizontal_scroll);
        addItemType(11, R.layout.recommend_item_column);
        addItemType(12, R.layout.recommend_item_column_horizontal_scroll);
        addItemType(13, R.layout.recommend_item_column_horizontal_scroll);
        addItemType(14, R.layout.recommend_item_column_for_vertical);
        addItemType(10, R.layout.recommend_item_common_header);
        addItemType(21, R.layout.recommend_item_column_scene);
        addItemType(31, R.layout.story_audio_common_item_left_gif_min_margin);
        addItemType(32, R.layout.story_audio_common_item_for_grid_three);

    }

    /**
     * Only delegates to the library; the raw List lets callers pass lists of any RecommendBean
     * subtype.
     */
    @Override
    public void setNewData(@Nullable List data) {
        super.setNewData(data);
    }

    /**
     * Called by the library each time a row is bound or rebound, with the holder already inflated
     * from the layout registered for the item's type.
     */
    @Override
    protected void convert(BaseViewHolder holder, RecommendBean item) {
        dispatchConvert(holder, item);
    }

    /**
     * Routes by item type to the method that fills that layout. A type with no branch leaves the
     * row untouched. Types 31 and 32 use different layouts but the same method, so AudioViewHolder
     * has to cope with views that one layout may lack.
     */
    protected void dispatchConvert(BaseViewHolder holder, RecommendBean item) {
        if (item.getItemType() == 0) {
            convertScrollBanner(holder, item);
        } else if (item.getItemType() == 1) {
            convertBannerViewPager(holder, item);
        } else if (item.getItemType() == 3) {
            convertScene(holder, item);
        }else if (item.getItemType() == 22) {
            convertRoleScene(holder, item);
        } else if (item.getItemType() == 4) {
            convertSceneScroll(holder, item);
        } else if (item.getItemType() == 5) {
            convertTodayPublish(holder, item);
        } else if (item.getItemType() == 11) {
            convertColumn(holder, item);
        } else if (item.getItemType() == 12) {
            convertColumnHorizontal(holder, item);
        } else if (item.getItemType() == 13) {
            convertColumnTwoRows(holder, item);
        } else if (item.getItemType() == 14) {
            convertColumnVertical(holder, item);
        } else if (item.getItemType() == 10) {
            convertCommonHeader(holder, item);
        } else if (item.getItemType() == 21) {
            convertColumnRoles(holder, item);
        } else if(item.getItemType() == 31||item.getItemType() == 32){
            convertAudio(holder, item);
        }
    }

    /**
     * A row with no banner info is left unfilled.
     */
    private void convertScrollBanner(BaseViewHolder holder, RecommendBean item) {
        BannerInfo bannerInfo = item.getBannerInfo();
        if (bannerInfo == null) {
            return;
        }
        ScrollBannerView scrollBannerView = holder.c(R.id.recommend_bsv_scroll_banner);
        // The callback passed in discards every message the banner view reports.
        scrollBannerView.setData(item.getBannerInfo(), msg -> logMessage(msg));
    }

    /**
     * Sets up and fills the swiping banner. Empty or missing banner data returns before the pager
     * is touched, so a rebound row keeps its previous pages.
     */
    private void convertBannerViewPager(BaseViewHolder holder, RecommendBean item) {
        if (item.getBannerInfo() == null || item.getBannerInfo().getItems() == null || item.getBannerInfo().getItems().size() == 0) {
            return;
        }
        List<BannerInfo.Banner> banners = item.getBannerInfo().getItems();
        ViewPager holderViewPager = holder.c(R.id.recommend_banner_view_pager);
        // Only a pager view not seen before gets the margin, transformer, offscreen limit and
        // slower scroller; rebinding the same view just refreshes its existing adapter.
        if (bannerViewPager != holderViewPager) {
            bannerViewPager = holderViewPager;
            bannerViewPager.setPageMargin(26);
            bannerViewPager.setPageTransformer(false, new BannerViewPagerTransformer());
            // Keeping every page alive lets the transformer scale neighbours without pages being
            // rebuilt; with 5 banners the limit is 5.
            bannerViewPager.setOffscreenPageLimit(banners.size());
            // Replaces the pager's scroller so each page change, including auto-advance, animates
            // over 700 ms with a decelerating curve.
            new ViewPagerScroller(mContext, new LinearOutSlowInInterpolator())
                    .setDuration(700)
                    .attach(bannerViewPager);
        } else {
            // Reached only for a pager already set up on an earlier bind, which has had an adapter
            // set, so getAdapter is not null here.
            bannerViewPager.getAdapter().notifyDataSetChanged();
        }
        // The banner adapter is cached in the pager's tag, so later binds swap in the new banner
        // list instead of building a new adapter.
        Object tag = bannerViewPager.getTag();
        BannerViewPagerAdapter adapter = null;
        if (tag != null) {
            adapter = (BannerViewPagerAdapter) tag;
            adapter.setBanners(banners);
        } else {
            adapter = new BannerViewPagerAdapter(banners);
            bannerViewPager.setTag(adapter);
        }
        // Setting the adapter again on every bind rebuilds the pages from the current list.
        bannerViewPager.setAdapter(adapter);
        // Starts on the middle banner so there are pages to swipe to on both sides; 5 banners
        // start at index 2, 4 banners also at index 2.
        bannerViewPager.setCurrentItem(banners.size() / 2);
        if (onPageChangeListener == null) {
            onPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // Dragging sets the flag; settling and idle both clear it, so an auto-advance
                    // already in flight does not count as user scrolling.
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        isScrolling = true;
                    } else {
                        isScrolling = false;
                    }
                    // Every time paging comes to rest, after a swipe or an auto-advance, the next
                    // 4.5-second step is scheduled, which is what keeps the rotation going.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        startShuffling();
                    }
                }
            };
        }
        // Clearing first means the shared listener is attached only once to this pager, however
        // often the row is rebound; it also removes any other listener on it.
        bannerViewPager.clearOnPageChangeListeners();
        bannerViewPager.addOnPageChangeListener(onPageChangeListener);

    }

    /**
     * Fills a fixed grid of up to five scene slots. A missing or empty scene list returns before
     * any slot is changed.
     */
    private void convertScene(BaseViewHolder holder, RecommendBean item) {
        if (item.getSceneInfo() == null || item.getSceneInfo().getItems() == null || item.getSceneInfo().getItems().size() == 0) {
            return;
        }
        List<SceneInfo> items = item.getSceneInfo().getItems();
        // Exactly four scenes hide the fifth slot; any other count shows it again, undoing a hide
        // from an earlier bind of this recycled row.
        if (items.size() == 4) {
            holder.c(R.id.recommend_item_scene_grid_item_4).setVisibility(View.GONE);
        } else {
            holder.c(R.id.recommend_item_scene_grid_item_4).setVisibility(View.VISIBLE);
        }
        int[] itemIds = new int[]{R.id.recommend_item_scene_grid_item_0,
                R.id.recommend_item_scene_grid_item_1,
                R.id.recommend_item_scene_grid_item_2,
                R.id.recommend_item_scene_grid_item_3,
                R.id.recommend_item_scene_grid_item_4
        };
        // Only as many slots as there are scenes are filled, capped at five: 3 scenes fill slots 0
        // to 2, and 7 scenes fill all five and ignore the last two.
        int itemSize = itemIds.length > items.size() ? items.size() : itemIds.length;
        for (int i = 0; i < itemSize; i++) {
            SceneInfo sceneInfo = items.get(i);
            View itemView = holder.c(itemIds[i]);
            TextView name = itemView.findViewById(R.id.recommend_scene_item_tv_name);
            name.setText(sceneInfo.getName());
            ImageView img = itemView.findViewById(R.id.recommend_scene_item_iv_img);
            loadImage(img, sceneInfo.getImg());
            holder.a(itemIds[i]);
        }

    }

    /**
     * Keeps only the holder from the latest convertSceneScroll; the holder that belongs to a row
     * lives in that row's view tag.
     */
    private SceneViewHolder sceneHolder;
    /**
     * Wraps a type-4 row: a horizontal nested list of scenes whose layout manager and spacing are
     * built once, while bind swaps the data.
     */
    class SceneViewHolder extends BaseViewHolder {
        BaseQuickAdapter adapter;
        SceneInfos sceneInfos;
        List<SceneInfo> items = new ArrayList<>();
        RecyclerView recyclerView;

        public SceneViewHolder(View itemView) {
            super(itemView);
            // The field has no initializer, so it is still null during construction and this
            // branch always runs.
            if(recyclerView==null) {
                recyclerView = itemView.findViewById(R.id.recommend_scene_nested_rv_horizontal);
                LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
                gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(gridLayoutManager);
            }

            recyclerView.setNestedScrollingEnabled(true);
            int space = mContext.getResources().getDimensionPixelSize(R.dimen.swdp_25px);
            // The decoration is added in the constructor so a rebound row does not stack more
            // decorations. The first scene gets no offsets and the last gets a right gap of space;
            // with 6 scenes only position 5 gets the gap. It reads the holder's own items list,
            // which bind keeps current.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int position = params.getViewLayoutPosition();
                    if (position == 0) {
                        outRect.set(0, 0, 0, 0);
                    } else if (items.size() - 1 == position) {
                        outRect.set(0, 0, space, 0);
                    }
                }
            });
        }

        /**
         * Copies the scenes into the holder's own list rather than keeping the caller's, so the
         * decoration sees the current count. sceneInfos and its item list must not be null,
         * because nothing before this call checks them.
         */
        public void bind(SceneInfos sceneInfos) {
            this.sceneInfos = sceneInfos;
            items.clear();
            items.addAll(this.sceneInfos.getItems());
            // The nested adapter is cached in the nested RecyclerView's tag, so later binds only
            // refill it with setNewData.
            Object tag = recyclerView.getTag();
            if (tag != null) {
                adapter = (BaseQuickAdapter) tag;
                adapter.setNewData(items);
            } else {
                adapter = new ColumnSceneRecyclerViewAdapter(items);
                recyclerView.setTag(adapter);
            }

            recyclerView.setAdapter(adapter);
            // The click listener is set again on each bind so it always routes through this
            // holder's current items.
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        }

        /**
         * The bounds check drops clicks on positions that no longer exist after the list was
         * refilled.
         */
        private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
            if (position < items.size()) {
                SceneInfo clickObject = items.get(position);
                StoryStatistics.logClick("","",clickObject,position);
                // The destination reads the scene's id, name and layout type from these bundle
                // keys.
                Bundle bundle = new Bundle();
                bundle.putLong("module_id", clickObject.getId());
                bundle.putString("module_name", clickObject.getName());
                bundle.putInt("layout_type",clickObject.getLayoutType());
                // Child scenes are scanned only when the list is non-empty; each child may set the
                // morning_id or night_id key, and a later child overwrites an earlier one's value
                // for the same key.
                if(clickObject.getChildList()!=null&&clickObject.getChildList().size()>0){
                    List<SceneInfo> childList = clickObject.getChildList();
                    for(SceneInfo sceneInfo:childList){
                        if(sceneInfo.getName().contains("")){
                            bundle.putLong("morning_id",sceneInfo.getId());
                        }
                        else if(sceneInfo.getName().contains("")){
                            bundle.putLong("night_id",sceneInfo.getId());
                        }
                    }
                }
                // The destination is chosen by the scene's go type rather than a fixed path.
                RouteNavigator.getInstance().navigateGuarded(clickObject.getGoType(),bundle);
            }
        }

    }
    /**
     * The holder is created once per row view and kept in its tag. Types 4 and 22 share a layout
     * but not a view type, so a row tagged with a RoleSceneViewHolder is never handed here and the
     * cast holds.
     */
    private void convertSceneScroll(BaseViewHolder holder, RecommendBean item) {
        if(holder.itemView.getTag()==null){
            sceneHolder = new SceneViewHolder(holder.itemView);
            holder.itemView.setTag(sceneHolder);
        }else{
            sceneHolder = (SceneViewHolder) holder.itemView.getTag();
        }
        SceneInfos sceneInfo = item.getSceneInfo();
        sceneHolder.bind(sceneInfo);
    }


  /**
   * Keeps only the holder from the latest convertRoleScene; the row's own holder is in its view
   * tag.
   */
  private RoleSceneViewHolder roleSceneHolder;
  /**
   * Same construction as SceneViewHolder for type-22 rows, except bind keeps the caller's list
   * itself, the first item gets a left gap and the last a smaller right gap, and clicks open an
   * album.
   */
  class   RoleSceneViewHolder extends BaseViewHolder {
      BaseQuickAdapter adapter;
      SceneInfos sceneInfos;
      List<SceneInfo> items = new ArrayList<>();
      RecyclerView recyclerView;


      public RoleSceneViewHolder(View itemView) {
          super(itemView);
          // As in SceneViewHolder, recyclerView is still null during construction, so this branch
          // always runs.
          if(recyclerView==null) {
              recyclerView = itemView.findViewById(R.id.recommend_scene_nested_rv_horizontal);
              LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
              gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
              recyclerView.setLayoutManager(gridLayoutManager);
          }

          recyclerView.setNestedScrollingEnabled(true);
          int space = mContext.getResources().getDimensionPixelSize(R.dimen.swdp_30px);
          int space2 = mContext.getResources().getDimensionPixelSize(R.dimen.swdp_20px);
          // The first item gets a left inset of space and the last a right inset of space2; with 4
          // roles, position 0 gets the left inset and position 3 the right one, and a single role
          // only gets the left one.
          recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
              @Override
              public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                  super.getItemOffsets(outRect, view, parent, state);
                  RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                  int position = params.getViewLayoutPosition();
                  if (position == 0) {
                      outRect.set(space, 0, 0, 0);
                  } else if (items.size() - 1 == position) {
                      outRect.set(0, 0, space2, 0);
                  }
              }
          });
      }

      /**
       * Keeps a reference to the caller's item list instead of copying it; sceneInfos must not be
       * null.
       */
      public void bind(SceneInfos sceneInfos) {
          this.sceneInfos = sceneInfos;
          items = this.sceneInfos.getItems();
          Object tag = recyclerView.getTag();
          if (tag != null) {
              adapter = (BaseQuickAdapter) tag;
              adapter.setNewData(items);
          } else {
              adapter = new ColumnRoleSceneRecyclerViewAdapter(items);
              recyclerView.setTag(adapter);
          }

          recyclerView.setAdapter(adapter);
          adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
      }

      /**
       * Opens the album named by the role entry, using its album id and name rather than the
       * scene's own id.
       */
      private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
          if (position < items.size()) {
            SceneInfo clickObject = items.get(position);
            StoryStatistics.logClick("","",clickObject,position);
              Bundle bundle = new Bundle();
              bundle.putLong("album_id", clickObject.getAlbumId());
              bundle.putString("album_name", clickObject.getAlbumName());
              RouteNavigator.getInstance().navigateGuarded(clickObject.getGoType(),bundle);
          }
      }

  }
    /**
     * Creates or reuses the row's RoleSceneViewHolder from the view tag, as convertSceneScroll
     * does for type 4.
     */
    private void convertRoleScene(BaseViewHolder holder, RecommendBean item) {
        if(holder.itemView.getTag()==null){
            roleSceneHolder = new RoleSceneViewHolder(holder.itemView);
            holder.itemView.setTag(roleSceneHolder);
        }else{
            roleSceneHolder = (RoleSceneViewHolder) holder.itemView.getTag();
        }
        SceneInfos sceneInfo = item.getSceneInfo();
        roleSceneHolder.bind(sceneInfo);
    }


    /**
     * Fills up to three fixed slots with today's new audio. An empty or missing list returns
     * before the slots are touched.
     */
    private void convertTodayPublish(BaseViewHolder holder, RecommendBean item) {
        if (item.getTodayPublishInfo() == null ||
                item.getTodayPublishInfo().getItems() == null ||
                item.getTodayPublishInfo().getItems().size() == 0) {
            return;
        }
        TodayPublishInfo updateInfo = item.getTodayPublishInfo();
        int[] itemIds = new int[]{R.id.recommend_today_publish_item_0,
                R.id.recommend_today_publish_item_1,
                R.id.recommend_today_publish_item_2
        };
        // All three slots are hidden first so a recycled row does not keep slots from a longer
        // earlier list; with 2 items, slots 0 and 1 are shown and slot 2 stays hidden.
        for (int temp : itemIds) {
            holder.c(temp).setVisibility(View.GONE);
        }
        List<AudioInfo> albumInfos = updateInfo.getItems();
        int itemSize = itemIds.length > albumInfos.size() ? albumInfos.size() : itemIds.length;
        for (int i = 0; i < itemSize; i++) {
            View itemView = holder.c(itemIds[i]);
            AudioInfo audioInfo = albumInfos.get(i);
            itemView.setVisibility(View.VISIBLE);
            TextView name = itemView.findViewById(R.id.recommend_today_publish_item_tv_name);
            name.setText(audioInfo.getName());
            TextView time = itemView.findViewById(R.id.recommend_today_publish_item_tv_time);
            // getTime is treated as seconds and shown as elapsed time; 125 becomes "02:05" and
            // 3725 becomes "1:02:05".
            time.setText(DateUtils.formatElapsedTime(audioInfo.getTime()));
            ImageView img = itemView.findViewById(R.id.recommend_today_publish_item_iv_img);
            loadImage(img, audioInfo.getImg());
            holder.a(itemIds[i]);
        }
        holder.a(R.id.recommend_today_publish_iv_label);
        holder.a(R.id.recommend_today_publish_tv_play_all);
    }

    /**
     * Keeps only the holder from the latest convertColumn; each row's own holder is in its view
     * tag.
     */
    private ColumnGridViewHolder columnGridHolder;

    /**
     * Wraps a type-11 row: a header and a fixed grid of four item views, plus a cover that plays
     * an animation when the column offers a change of items.
     */
    class ColumnGridViewHolder extends BaseViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView moreView;
        List<View> itemViews;
        View firstItem;
        View secondItem;
        View thirdItem;
        View fourthItem;
        ImageView changeCoverView;
        AnimationDrawable changeAnimation;

        public ColumnGridViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.recommend_common_column_tv_title);
            subtitleView = itemView.findViewById(R.id.recommend_common_column_tv_subtitle);
            moreView = itemView.findViewById(R.id.recommend_common_column_tv_more);
            firstItem = itemView.findViewById(R.id.recommend_item_column_grid_item_0);
            secondItem = itemView.findViewById(R.id.recommend_item_column_grid_item_1);
            thirdItem = itemView.findViewById(R.id.recommend_item_column_grid_item_2);
            fourthItem = itemView.findViewById(R.id.recommend_item_column_grid_item_3);
            itemViews = new ArrayList<>();
            itemViews.add(firstItem);
            itemViews.add(secondItem);
            itemViews.add(thirdItem);
            itemViews.add(fourthItem);
            changeCoverView = itemView.findViewById(R.id.recommend_column_iv_change_a_change);
            // The cover's drawable must be an animation list in the layout; any other drawable
            // makes this cast throw when the row is first built.
            changeAnimation = (AnimationDrawable) changeCoverView.getDrawable();
        }

        public void bind(BaseViewHolder holder, RecommendBean item) {
            ColumnInfo columnInfo = item.getColumnInfo();
            // The more label is hidden again when a recycled row's new column has no more.
            if (item.isHasMore()) {
                moreView.setVisibility(View.VISIBLE);
                holder.a(R.id.recommend_common_column_tv_more);
            } else {
                moreView.setVisibility(View.GONE);
            }
            titleView.setText(columnInfo.getName());
            subtitleView.setText(columnInfo.getSummary());
            // Same order as itemViews, so itemIds[i] names the view at itemViews.get(i).
            int[] itemIds = new int[]{R.id.recommend_item_column_grid_item_0,
                    R.id.recommend_item_column_grid_item_1,
                    R.id.recommend_item_column_grid_item_2,
                    R.id.recommend_item_column_grid_item_3
            };
            // Every slot is hidden first and then the first min(4, n) are shown again; 2 items
            // show slots 0 and 1, and 6 items fill all four.
            for (View temp : itemViews) {
                temp.setVisibility(View.GONE);
            }
            List<ListItem> items = columnInfo.getHybridList();
            int itemSize = itemViews.size() > items.size() ? items.size() : itemViews.size();

            // Declared outside the loop, so an entry that is neither AlbumInfo nor AudioInfo is
            // drawn with the previous slot's text and cover.
            String name = "";
            String summary2 = "";
            String summary = "";
            String cover = "";
            for (int i = 0; i < itemSize; i++) {
                View itemView = itemViews.get(i);
                ListItem listItem = items.get(i);
                if (listItem instanceof AlbumInfo) {
                    AlbumInfo albumInfo = (AlbumInfo) listItem;
                    // Only albums whose icon type equals the NEW ordinal show the badge; all other
                    // albums hide it.
                    if (albumInfo.getIconType() == AudioIconType.NEW.ordinal()) {
                        itemView.findViewById(R.id.recommend_column_iv_cover_icon).setVisibility(View.VISIBLE);
                    } else {
                        itemView.findViewById(R.id.recommend_column_iv_cover_icon).setVisibility(View.GONE);
                    }
                    name = albumInfo.getName();
                    summary2 = albumInfo.getSummary();
                    summary = albumInfo.getTips();
                    cover = albumInfo.getImg();
                } else if (listItem instanceof AudioInfo) {
                    AudioInfo audioInfo = (AudioInfo) listItem;
                    name = audioInfo.getName();
                    summary2 = audioInfo.getSubName();
                    // Audio entries have no tips, so the tips line is hidden for them below.
                    summary = "";
                    cover = audioInfo.getImg();
                }
                itemView.setVisibility(View.VISIBLE);
                TextView titleView = itemView.findViewById(R.id.recommend_column_tv_title);
                titleView.setText(name);
                TextView subtitleView = itemView.findViewById(R.id.recommend_column_tv_subtitle);
                subtitleView.setText(summary2);
                TextView tipsView = itemView.findViewById(R.id.recommend_column_tv_tips);
                tipsView.setText(summary);
                // An empty or null summary hides the tips line so it takes no space.
                if (TextUtils.isEmpty(summary)) {
                    itemView.findViewById(R.id.recommend_column_tv_tips).setVisibility(View.GONE);
                } else {
                    itemView.findViewById(R.id.recommend_column_tv_tips).setVisibility(View.VISIBLE);
                }
                ImageView img = itemView.findViewById(R.id.recommend_column_iv);
                loadImage(img, cover);
                holder.a(itemIds[i]);
            }

            // The animation runs only while the change button is shown and is stopped when the
            // column disables it, so a recycled row does not keep animating.
            if (columnInfo.isEnableChangeItems()) {
                changeCoverView.setVisibility(View.VISIBLE);
                changeAnimation.start();
                holder.a(R.id.recommend_column_iv_change_a_change);
            } else {
                changeCoverView.setVisibility(View.GONE);
                changeAnimation.stop();
            }
        }

    }


    /**
     * Keeps only the holder from the latest convertColumnVertical; the row's own holder is in its
     * view tag.
     */
    private ColumnVerticalViewHolder columnVerticalHolder;

    /**
     * Wraps a type-14 row: a nested vertical grid of the column's mixed albums and audio items,
     * four per row.
     */
    class ColumnVerticalViewHolder extends BaseViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView moreView;
        BaseQuickAdapter adapter;
        List<ListItem> items = new ArrayList<>();
        RecyclerView recyclerView;
        ColumnInfo columnInfo;

        public ColumnVerticalViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.recommend_common_column_tv_title);
            subtitleView = itemView.findViewById(R.id.recommend_common_column_tv_subtitle);
            moreView = itemView.findViewById(R.id.recommend_common_column_tv_more);
            recyclerView = itemView.findViewById(R.id.recommend_column_nested_rv_vertical);
            recyclerView.setNestedScrollingEnabled(true);
            // Four spans per row, so 6 items lay out as one row of 4 and one of 2.
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        }

        /**
         * Keeps a reference to the column's mixed list; columnInfo must not be null. The nested
         * adapter is cached in the nested list's tag and refilled on later binds.
         */
        public void bind(ColumnInfo columnInfo) {
            this.columnInfo = columnInfo;
            items = this.columnInfo.getHybridList();
            Object tag = recyclerView.getTag();
            if (tag != null) {
                adapter = (BaseQuickAdapter) tag;
                adapter.setNewData(items);
            } else {
                adapter = new ColumnPaymentRecyclerViewAdapter(items);
                recyclerView.setTag(adapter);
            }
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        }

        /**
         * Albums of type 1 open the fixed picture-book detail route and other albums use their go
         * type, each with the album also passed as JSON; audio items are handed to the fragment to
         * play with this column.
         */
        private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
            if (position < items.size()) {
                ListItem clickObject = items.get(position);
                if (clickObject instanceof AlbumInfo) {
                    AlbumInfo albumInfo = (AlbumInfo) clickObject;
                    Bundle bundle = new Bundle();
                    bundle.putLong("album_id", albumInfo.getId());
                    bundle.putString("album_name", albumInfo.getName());
                    bundle.putInt("ui_type", albumInfo.getUiType());
                    bundle.putString("album", JsonUtils.toJson(albumInfo));
                    if (albumInfo.getAlbumType() == 1) {
                        RouteNavigator.getInstance().navigate("/picBook/album/detail", bundle);
                        StoryStatistics.logClick(this.columnInfo,position,"");
                    } else {
                        RouteNavigator.getInstance().navigateGuarded(albumInfo.getGoType(), bundle);
                        StoryStatistics.logClick(this.columnInfo,position,"");
                    }
                } else if (clickObject instanceof AudioInfo) {
                    AudioInfo audioInfo = (AudioInfo) clickObject;
                    fragment.playColumnAudio(audioInfo,columnInfo);
                    StoryStatistics.logClick(this.columnInfo.getName(),audioInfo,position,"");
                }
            }
        }

    }

    /**
     * Keeps only the holder from the latest convertColumnHorizontal; each row's own holder is in
     * its view tag.
     */
    private ColumnViewHolder columnHolder;

    /**
     * Wraps a type-12 row, which shows either the column's mixed list or today's audio list in the
     * same horizontal nested list. The adapter class kept in the tag tells which mode the row was
     * last used in. It registers for CodedName events so audio rows can redraw their play state.
     */
    class ColumnViewHolder extends BaseViewHolder implements UpdateListeningHolder {
        TextView titleView;
        TextView subtitleView;
        TextView moreView;
        BaseQuickAdapter adapter;
        List<ListItem> hybridItems = new ArrayList<>();
        List<AudioInfo> audioItems = new ArrayList<>();
        RecyclerView recyclerView;
        ColumnInfo columnInfo;
        TodayPublishInfo todayPublishInfo;

        public ColumnViewHolder(View itemView) {
            super(itemView);
            // Registration happens once per holder; convertColumnHorizontal adds the holder to
            // apkListeners so unregisterListeners can undo it.
            EventBus.getDefault().register(this);
            titleView = itemView.findViewById(R.id.recommend_common_column_tv_title);
            subtitleView = itemView.findViewById(R.id.recommend_common_column_tv_subtitle);
            moreView = itemView.findViewById(R.id.recommend_common_column_tv_more);

            // recyclerView is still null during construction, so this branch always runs.
            if (recyclerView == null) {
                recyclerView = itemView.findViewById(R.id.recommend_column_nested_rv_horizontal);
                LinearLayoutManager gridLayoutManager = new LinearLayoutManager(mContext);
                gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(gridLayoutManager);
            }

            recyclerView.setNestedScrollingEnabled(true);
            int space = mContext.getResources().getDimensionPixelSize(R.dimen.swdp_15px);
            // The first item gets a left gap and the last item a right gap. Both lists are checked
            // and each keeps its last bound value, so the last index of either list gets the right
            // gap.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int position = params.getViewLayoutPosition();
                    if (position == 0) {
                        outRect.set(space, 0, 0, 0);
                    } else if (hybridItems.size() - 1 == position || audioItems.size() - 1 == position) {
                        outRect.set(0, 0, space, 0);
                    }
                }
            });
        }

        /**
         * A cached adapter is reused only if it is the mixed-list adapter; after the row showed
         * audio items, a new adapter is built and replaces the tag.
         */
        public void bind(ColumnInfo columnInfo) {
            this.columnInfo = columnInfo;
            hybridItems = this.columnInfo.getHybridList();
            Object tag = recyclerView.getTag();
            if (tag != null && tag instanceof ColumnRecyclerViewAdapter) {
                adapter = (BaseQuickAdapter) tag;
                adapter.setNewData(hybridItems);
            } else {
                adapter = new ColumnRecyclerViewAdapter(hybridItems);
                recyclerView.setTag(adapter);
            }
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        }

        /**
         * Same routing as ColumnVerticalViewHolder: albums open by album type or go type, audio
         * items play through the fragment.
         */
        private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
            if (position < hybridItems.size()) {
                ListItem clickObject = hybridItems.get(position);
                if (clickObject instanceof AlbumInfo) {
                    AlbumInfo albumInfo = (AlbumInfo) clickObject;
                    Bundle bundle = new Bundle();
                    bundle.putLong("album_id", albumInfo.getId());
                    bundle.putString("album_name", albumInfo.getName());
                    bundle.putInt("ui_type", albumInfo.getUiType());
                    bundle.putString("album", JsonUtils.toJson(albumInfo));
                    if (albumInfo.getAlbumType() == 1) {
                        RouteNavigator.getInstance().navigate("/picBook/album/detail", bundle);
                        StoryStatistics.logClick(this.columnInfo,position,"");
                    } else {
                        RouteNavigator.getInstance().navigateGuarded(albumInfo.getGoType(), bundle);
                        StoryStatistics.logClick(this.columnInfo,position,"");
                    }
                } else if (clickObject instanceof AudioInfo) {
                    AudioInfo audioInfo = (AudioInfo) clickObject;
                    fragment.playColumnAudio(audioInfo,this.columnInfo);
                    StoryStatistics.logClick(this.columnInfo.getName(),audioInfo,position,"");
                }
            }
        }


        /**
         * Audio mode: the audio-list adapter is reused only if that is the adapter cached in the
         * tag, otherwise it is rebuilt and replaces the tag. audioItems is the list that CodedName
         * events update.
         */
        public void bind(TodayPublishInfo todayPublishInfo) {
            this.todayPublishInfo = todayPublishInfo;
            audioItems = this.todayPublishInfo.getItems();
            Object tag = recyclerView.getTag();
            if (tag != null && tag instanceof ColumnAudioRecyclerViewAdapter) {
                adapter = (BaseQuickAdapter) tag;
                adapter.setNewData(audioItems);
            } else {
                adapter = new ColumnAudioRecyclerViewAdapter(audioItems);
                recyclerView.setTag(adapter);
            }
            recyclerView.setAdapter(adapter);
            // The listener captures this call's todayPublishInfo, so a click reports the module
            // that was bound most recently.
            adapter.setOnItemClickListener((adapter, view, position) -> onAudioItemClicked(todayPublishInfo, adapter, view, position));
        }

        /**
         * Tapping the last item opens the whole module through route 10 with its id, and every
         * earlier item plays; with 4 items, positions 0 to 2 play and position 3 opens the module.
         */
        private void onAudioItemClicked(TodayPublishInfo todayPublishInfo, BaseQuickAdapter adapter, View view, int position) {
            if (position < audioItems.size()) {
                if (position == audioItems.size() - 1) { // the last item opens the whole module
                    Bundle bundle = new Bundle();
                    bundle.putLong("module_id", todayPublishInfo.getId());
                    RouteNavigator.getInstance().navigateGuarded(10, bundle);
                    StoryStatistics.logClick(todayPublishInfo.getName(),"");
                } else {
                    AudioInfo audioInfo = audioItems.get(position);
                    fragment.playTodayPublishAudio(audioInfo,todayPublishInfo.getId());
                    StoryStatistics.logClick(todayPublishInfo.getName(),audioInfo,position,"");
                }
            }

        }


        /**
         * Marker text that is matched against the current audio's belong-page value to decide
         * whether today's list owns the playing audio.
         */
        private static final String TODAY_TYPE = "推荐页-今日上新";

        /**
         * Runs on the main thread for each CodedName event. With no current audio nothing changes.
         * If the current audio belongs to the marked page, the item with its id takes the player's
         * state and every other item is reset to 0; otherwise every item is reset to 0. For states
         * [2, 0, 0] with index 1 now playing in state 3, index 0 becomes 0 and index 1 becomes 3,
         * so only positions 0 and 1 are redrawn.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CodedName event) {
            int playState = MediaManager.getInstance().getPlaybackStateValue();
            AudioDetailBean currentDetail = MediaManager.getInstance().getCurrentAudio();
            if (currentDetail == null) {
                return;
            }
            // The current audio's belong-page value must not be null, or this lookup throws.
            boolean isTodayType = (currentDetail.getAudioBelongPage().indexOf(TODAY_TYPE) != -1) ? true : false;

            List<Integer> indexList = new ArrayList<>();
            int size = audioItems.size();
            for (int i = 0; i < size; i++) {
                AudioInfo audioInfo = audioItems.get(i);
                if (isTodayType) {
                    if (audioInfo.getId() == currentDetail.getAudioId()) {
                        if (audioInfo.getPlayState() != playState) {
                            audioInfo.setPlayState(playState);
                            indexList.add(i);
                        }
                    } else {
                        if (audioInfo.getPlayState() != 0) {
                            audioInfo.setPlayState(0);
                            indexList.add(i);
                        }
                    }
                } else {
                    if (audioInfo.getPlayState() != 0) {
                        audioInfo.setPlayState(0);
                        indexList.add(i);
                    }
                }
            }
            // Only the rows whose state changed are redrawn, which avoids rebinding the whole
            // nested list.
            for (int position : indexList) {
                adapter.notifyItemChanged(position);
            }
        }

        @Override
        public void unregister() {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Keeps only the holder from the latest convertColumnTwoRows; each row's own holder is in its
     * view tag.
     */
    private ColumnTwoRowsViewHolder columnTwoRowsHolder;
    /**
     * Wraps a type-13 row: a horizontal grid two rows high, filled column by column, whose spacing
     * depends on the item count bound last.
     */
    class ColumnTwoRowsViewHolder extends BaseViewHolder {
        TextView titleView;
        TextView subtitleView;
        TextView moreView;
        BaseQuickAdapter adapter;
        List<ListItem> items = new ArrayList<>();
        RecyclerView recyclerView;
        ColumnInfo columnInfo;

        public ColumnTwoRowsViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.recommend_common_column_tv_title);
            subtitleView = itemView.findViewById(R.id.recommend_common_column_tv_subtitle);
            moreView = itemView.findViewById(R.id.recommend_common_column_tv_more);

            GridLayoutManager gridLayoutManager;
            // recyclerView is still null during construction, so the first branch runs; the else
            // would only read back the existing manager.
            if (recyclerView == null) {
                recyclerView = itemView.findViewById(R.id.recommend_column_nested_rv_horizontal);
                gridLayoutManager = new GridLayoutManager(mContext, 2);
                gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(gridLayoutManager);
            } else {
                gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            }
            recyclerView.setNestedScrollingEnabled(true);
            int space = mContext.getResources().getDimensionPixelSize(R.dimen.swdp_15px);
            int space2 = mContext.getResources().getDimensionPixelSize(R.dimen.swdp_34px);
            // A final copy is needed because the anonymous decoration below can only capture
            // effectively final locals.
            GridLayoutManager finalGridLayoutManager1 = gridLayoutManager;
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int position = params.getViewLayoutPosition();

                    int spanCount = finalGridLayoutManager1.getSpanCount();
                    GridLayoutManager.SpanSizeLookup spanSizeLookup = finalGridLayoutManager1.getSpanSizeLookup();
                    // Each item spans 1 of 2, so the span index is position % 2, with 0 for the
                    // top row and 1 for the bottom row.
                    int spanIndex = spanSizeLookup.getSpanIndex(position, spanCount);
                    int spanSize = spanSizeLookup.getSpanSize(position);

                    int top = 0, left = 0, right = 0, bottom = 0;
                    int itemSize = items.size();
                    // positions 0 and 1 form the first column
                    if (position == 0 || position == 1) {
                        left = space;
                    } else {
                        // With an even count, every column from the second up to the one before
                        // last gets a right gap: 6 items give positions 2, 3 and 4 a right gap.
                        // With an odd count only the last item does: 5 items give only position 4
                        // one.
                        if (itemSize % 2 == 0 && position <= itemSize - 2) {
                            right = space;
                        } else if (itemSize % 2 == 1 && position == itemSize - 1) {
                            right = space;
                        }
                    }
                    // Only items outside the last span get a bottom gap; with 2 spans that is the
                    // top row, which separates the two rows.
                    if (spanIndex < spanCount - 1) {
                        bottom = space2;
                    }
                    outRect.set(left, top, right, bottom);
                }
            });
        }

        /**
         * Keeps a reference to the column's list; columnInfo must not be null. The span lookup is
         * set only when the adapter is first created, and the cached adapter keeps it afterwards.
         */
        public void bind(ColumnInfo columnInfo) {
            this.columnInfo = columnInfo;
            items = this.columnInfo.getHybridList();
            Object tag = recyclerView.getTag();
            if (tag != null) {
                adapter = (BaseQuickAdapter) tag;
                adapter.setNewData(items);
            } else {
                adapter = new ColumnRecyclerViewHorizontalTwoRowsAdapter(items);
                // Every item takes one span, so each grid column holds exactly two items.
                adapter.setSpanSizeLookup((gridLayoutManager, position) -> 1);
                recyclerView.setTag(adapter);
            }
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));
        }

        /**
         * Only album items react to a tap; audio items in this grid are ignored. Unlike the other
         * column holders, the album is not passed as JSON.
         */
        private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
            if (position < items.size()) {
                ListItem clickObject = items.get(position);
                if (clickObject instanceof AlbumInfo) {
                    AlbumInfo albumInfo = (AlbumInfo) clickObject;
                    Bundle bundle = new Bundle();
                    bundle.putLong("album_id", albumInfo.getId());
                    bundle.putString("album_name", albumInfo.getName());
                    bundle.putInt("ui_type", albumInfo.getUiType());
                    if (1 == albumInfo.getAlbumType()) {
                        RouteNavigator.getInstance().navigate("/picBook/album/detail", bundle);
                        StoryStatistics.logClick(this.columnInfo,position,"");
                    } else {
                        RouteNavigator.getInstance().navigateGuarded(albumInfo.getGoType(), bundle);
                        StoryStatistics.logClick(this.columnInfo,position,"");
                    }
                }
            }
        }

    }
    /**
     * A missing or empty mixed list returns before any holder is created, so the row keeps its
     * previous content.
     */
    private void convertColumn(BaseViewHolder holder, RecommendBean item) {
        if (item.getColumnInfo() == null || item.getColumnInfo().getHybridList() == null ||
                item.getColumnInfo().getHybridList().size() == 0) {
            return;
        }
        if(holder.itemView.getTag()==null){
            columnGridHolder = new ColumnGridViewHolder(holder.itemView);
            holder.itemView.setTag(columnGridHolder);
        }else{
            columnGridHolder = (ColumnGridViewHolder) holder.itemView.getTag();
        }
        columnGridHolder.bind(holder, item);
    }
    /**
     * The mixed list wins when both lists are present; today's audio list is used only without it.
     * With neither, the holder is still created but nothing is bound, and the header keeps its
     * previous visibility.
     */
    private void convertColumnHorizontal(BaseViewHolder holder, RecommendBean item) {
        boolean hasHybrid = false;
        if (item.getColumnInfo() != null && item.getColumnInfo().getHybridList() != null &&
                item.getColumnInfo().getHybridList().size() != 0){
            hasHybrid=true;
        }
        boolean hasAudio = false;
        if (item.getTodayPublishInfo() != null && item.getTodayPublishInfo().getItems()!=null &&
                item.getTodayPublishInfo().getItems().size() != 0){
            hasAudio=true;
        }
        if(holder.itemView.getTag()==null){
            columnHolder = new ColumnViewHolder(holder.itemView);
            holder.itemView.setTag(columnHolder);
            // Added only at creation, so each holder appears once in apkListeners however often
            // its row is rebound.
            apkListeners.add(columnHolder);
        }else{
            columnHolder = (ColumnViewHolder) holder.itemView.getTag();
        }
        if (hasHybrid) {
            ColumnInfo columnInfo = item.getColumnInfo();
            columnHolder.bind(columnInfo);
            holder.c(R.id.recommend_column_rl_header).setVisibility(View.VISIBLE);
            holder.a(R.id.recommend_common_column_tv_title, columnInfo.getName());
            holder.a(R.id.recommend_common_column_tv_subtitle, columnInfo.getSummary());
        }else if(hasAudio){
            TodayPublishInfo todayPublishInfo = item.getTodayPublishInfo();
            columnHolder.bind(todayPublishInfo);
            holder.c(R.id.recommend_column_rl_header).setVisibility(View.VISIBLE);
            holder.a(R.id.recommend_common_column_tv_title, todayPublishInfo.getName());
        }
        if (item.isHasMore()) {
            holder.c(R.id.recommend_common_column_tv_more).setVisibility(View.VISIBLE);
            holder.a(R.id.recommend_common_column_tv_more);
        } else {
            holder.c(R.id.recommend_common_column_tv_more).setVisibility(View.GONE);
        }
    }

    /**
     * Has no null check, so the item's column info must be present for this type.
     */
    private void convertColumnVertical(BaseViewHolder holder, RecommendBean item) {
        if(holder.itemView.getTag()==null){
            columnVerticalHolder = new ColumnVerticalViewHolder(holder.itemView);
            holder.itemView.setTag(columnVerticalHolder);
        }else{
            columnVerticalHolder = (ColumnVerticalViewHolder) holder.itemView.getTag();
        }
        ColumnInfo columnInfo = item.getColumnInfo();
        columnVerticalHolder.bind(columnInfo);
        holder.c(R.id.recommend_column_rl_header).setVisibility(View.VISIBLE);
        holder.a(R.id.recommend_common_column_tv_title, columnInfo.getName());
        holder.a(R.id.recommend_common_column_tv_subtitle, columnInfo.getSummary());
        if (item.isHasMore()) {
            holder.c(R.id.recommend_common_column_tv_more).setVisibility(View.VISIBLE);
            holder.a(R.id.recommend_common_column_tv_more);
        } else {
            holder.c(R.id.recommend_common_column_tv_more).setVisibility(View.GONE);
        }
    }

    /**
     * Without a mixed list the holder is created but not bound, and only the more label is
     * updated.
     */
    private void convertColumnTwoRows(BaseViewHolder holder, RecommendBean item) {
        boolean hasHybrid = false;
        if (item.getColumnInfo() != null && item.getColumnInfo().getHybridList() != null &&
                item.getColumnInfo().getHybridList().size() != 0){
            hasHybrid=true;
        }
        if(holder.itemView.getTag()==null){
            columnTwoRowsHolder = new ColumnTwoRowsViewHolder(holder.itemView);
            holder.itemView.setTag(columnTwoRowsHolder);
        }else{
            columnTwoRowsHolder = (ColumnTwoRowsViewHolder) holder.itemView.getTag();
        }
        if (hasHybrid) {
            ColumnInfo columnInfo = item.getColumnInfo();
            columnTwoRowsHolder.bind(columnInfo);
            holder.c(R.id.recommend_column_rl_header).setVisibility(View.VISIBLE);
            holder.a(R.id.recommend_common_column_tv_title, columnInfo.getName());
            holder.a(R.id.recommend_common_column_tv_subtitle, columnInfo.getSummary());
        }
        if (item.isHasMore()) {
            holder.c(R.id.recommend_common_column_tv_more).setVisibility(View.VISIBLE);
            holder.a(R.id.recommend_common_column_tv_more);
        } else {
            holder.c(R.id.recommend_common_column_tv_more).setVisibility(View.GONE);
        }
    }

    /**
     * Fills up to five role slots inside one grid; the whole grid is hidden when there are no
     * roles.
     */
    private void convertColumnRoles(BaseViewHolder holder, RecommendBean item) {
        View oneRow = holder.c(R.id.recommend_column_gl_role);
        if (item.getSceneInfo() == null || item.getSceneInfo().getItems() == null ||
                item.getSceneInfo().getItems().size() <=0) {
            oneRow.setVisibility(View.GONE);
            return;
        }
        oneRow.setVisibility(View.VISIBLE);
        List<SceneInfo> items = item.getSceneInfo().getItems();
        // Exactly four roles hide the fifth slot.
        if (items.size() == 4) {
            holder.c(R.id.recommend_item_column_role_item_4).setVisibility(View.GONE);
        }
        int[] itemIds = new int[]{R.id.recommend_item_column_role_item_0,
                R.id.recommend_item_column_role_item_1,
                R.id.recommend_item_column_role_item_2,
                R.id.recommend_item_column_role_item_3,
                R.id.recommend_item_column_role_item_4
        };
        // Fills min(5, n) slots; 3 roles fill slots 0 to 2.
        int itemSize = itemIds.length > items.size() ? items.size() : itemIds.length;
        for (int i = 0; i < itemSize; i++) {
            SceneInfo sceneInfo = items.get(i);
            View itemView = holder.c(itemIds[i]);
            TextView name = itemView.findViewById(R.id.recomment_column_role_tv_name);
            name.setText(sceneInfo.getName());
            ImageView img = itemView.findViewById(R.id.recomment_column_role_iv_img);
            loadImage(img, sceneInfo.getImg());
            holder.a(itemIds[i]);
        }
    }

    /**
     * A plain section header with a title, summary and an optional more label.
     */
    private void convertCommonHeader(BaseViewHolder holder, RecommendBean item) {
        if (item.isHasMore()) {
            holder.c(R.id.recommend_common_column_tv_more).setVisibility(View.VISIBLE);
            holder.a(R.id.recommend_common_column_tv_more);
        } else {
            holder.c(R.id.recommend_common_column_tv_more).setVisibility(View.GONE);
        }
        holder.a(R.id.recommend_common_column_tv_title,item.getName());
        holder.a(R.id.recommend_common_column_tv_subtitle,item.getSummary());
    }

    // Messages from the scroll banner are ignored.
    private static void logMessage(String msg) {
    }

    /**
     * Does nothing until a banner has been bound. Stopping first means repeated calls, one for
     * each time paging goes idle, still leave only one timer pending.
     */
    public void startShuffling() {
        if (bannerViewPager == null) return;
        LogUtils.log("RecommendAdapter->shufflingBanner>>>shufflingBanner  ");
        stopShuffling();
        // The value emitted is unused; the 4.5-second delay is the point, and the result is
        // delivered on the main thread so the pager can be touched.
        shufflingDisposable = Observable.just(1).
                delay(4500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(instanTemp -> {
                    LogUtils.log("RecommendAdapter->shufflingBanner>>>time's up setCurrentItem !");
                    // Checked again when the delay ends, because the user may have started
                    // dragging in the meantime.
                    if (bannerViewPager != null && !isScrolling) {
                        bannerViewPager.setCurrentItem(bannerViewPager.getCurrentItem() + 1);
                    }
                });
    }


    /**
     * Disposes the pending step, if any, and clears the field; with nothing pending it does
     * nothing.
     */
    public void stopShuffling() {
        if (shufflingDisposable != null && !shufflingDisposable.isDisposed()) {
            shufflingDisposable.dispose();
            shufflingDisposable = null;
        }
    }

    /**
     * Shared image loader for every row type. An empty or null url returns without starting a
     * request, so the view keeps whatever it showed before.
     */
    private void loadImage(ImageView img, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // The suffix test runs on a lower-cased copy, so both "a.gif" and "a.GIF" load as
            // animated GIFs.
            if (url.toLowerCase().endsWith(".gif")) {
                Glide.with(mContext).asGif().load(url).apply(requestOptions).into(img);

            } else {
                Glide.with(mContext).load(url).apply(requestOptions).into(img);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only the holder from the latest convertAudio; each row's own holder is in its view
     * tag.
     */
    private AudioViewHolder audioHolder;
    /**
     * Wraps a single audio row of type 31 or 32 and redraws its play-state icon and text colour on
     * each CodedName event.
     */
    class AudioViewHolder extends BaseViewHolder implements UpdateListeningHolder {
        ImageView coverImage;
        ImageView playingGif;
        TextView nameView;
        TextView subNameView;
        TextView durationView;
        TextView fileSizeView;
        ImageView shareView;
        private AudioInfo audioInfo;

        public AudioViewHolder(View view) {
            super(view);
            // Registration happens once per holder; convertAudio adds it to apkListeners so
            // unregisterListeners can undo it.
            EventBus.getDefault().register(this);
            coverImage = view.findViewById(R.id.story_audio_item_iv_img);
            playingGif = view.findViewById(R.id.story_audio_item_iv_playing_gif);
            nameView = view.findViewById(R.id.story_audio_item_tv_name);
            subNameView = view.findViewById(R.id.story_audio_item_tv_subname);
            durationView = view.findViewById(R.id.story_audio_item_tv_duration);
            fileSizeView = view.findViewById(R.id.story_audio_item_tv_file_size);
            shareView = view.findViewById(R.id.story_audio_item_iv_share);

        }

        /**
         * The play state is refreshed first so the icon and colours match the player before the
         * text is filled.
         */
        public void bind(AudioInfo audioInfo) {
            this.audioInfo = audioInfo;
            refreshPlayState();
            nameView.setText(audioInfo.getName());
            // The sub-name, duration, file-size and share views are each null-checked, so this
            // holder also works with a layout that lacks any of them.
            if (subNameView != null) {
                subNameView.setText(audioInfo.getSubName());
            }
            if (durationView != null) {
                durationView.setText(DateUtils.formatElapsedTime(audioInfo.getTime()));
            }
            if (fileSizeView != null) {
                fileSizeView.setText(audioInfo.getPlayCount());
            }
            if (shareView != null) {
                shareView.setVisibility(View.GONE);
            }
            loadImage(coverImage, audioInfo.getImg());
        }

        /**
         * With no current audio, the item keeps its stored state. Otherwise it takes the player's
         * state only if the belong-page test passes and the ids match, and 0 in every other case.
         * The stored state then drives the icon and both text colours.
         */
        private void refreshPlayState() {
            int playState = MediaManager.getInstance().getPlaybackStateValue();
            AudioDetailBean currentDetail = MediaManager.getInstance().getCurrentAudio();
            if (currentDetail != null) {
                boolean isTodayType = (currentDetail.getAudioBelongPage().indexOf("") != -1) ? true : false;
                if (isTodayType && currentDetail.getAudioId() == audioInfo.getId()) {
                    audioInfo.setPlayState(playState);
                } else {
                    audioInfo.setPlayState(0);
                }
            }
            AudioPlayStateIcon.apply(playingGif, audioInfo.getPlayState());
            AudioPlayStateIcon.apply(nameView, R.color.story_font_primary, audioInfo.getPlayState());
            if (subNameView != null) {
                AudioPlayStateIcon.apply(subNameView, R.color.story_font_secondary, audioInfo.getPlayState());
            }
        }

        /**
         * Each event reruns the same refresh that bind does, against the audio bound last.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(CodedName event) {
            refreshPlayState();
        }


        @Override
        public void unregister() {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * An item without audio info is skipped and the row keeps its previous content.
     */
    private void convertAudio(BaseViewHolder holder, RecommendBean item) {
        AudioInfo audioInfo = item.getAudioInfo();
        if (audioInfo == null) {
            return;
        }
        if(holder.itemView.getTag()==null){
            audioHolder = new AudioViewHolder(holder.itemView);
            holder.itemView.setTag(audioHolder);
            apkListeners.add(audioHolder);
        }else{
            audioHolder = (AudioViewHolder) holder.itemView.getTag();
        }
        audioHolder.bind(audioInfo);
        holder.a(R.id.story_audio_item_cl);
    }

    /**
     * Must be called when the adapter is no longer used, or the registered holders stay reachable
     * from EventBus; the list is not cleared here.
     */
    public void unregisterListeners() {
        for (UpdateListeningHolder holder : apkListeners) {
            holder.unregister();
        }
    }
}
