/*
 * Shows the user's collected albums and audios as a list inside a pull-to-refresh layout, with
 * paging, empty state and playback coming from BaseStoryPagingFragment. The base class gets the
 * refresh layout, list and footer through the create methods and asks for data through loadPage,
 * which passes the offset to the presenter; results come back through showItems and the other view
 * callbacks. Deleting takes two steps: onDeleteItem asks for confirmation and hands the row to the
 * presenter, and onItemDeleted later drops the row from the list. Every AudioLikeChangedEvent
 * reloads the list from offset 0.
 */
package com.ralbetec.jalnoren.story.mine;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.widget.dialog.ConfirmDialog;
import com.ralbetec.jalnoren.core.widget.dialog.ConfirmDialogListener;
import com.ralbetec.jalnoren.story.BaseStoryPagingFragment;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.event.AudioLikeChangedEvent;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.mine.mvp.MineCollectionConstract;
import com.ralbetec.jalnoren.story.mine.mvp.MineCollectionPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的-收藏界面
 */
public class MineCollectionFragment extends BaseStoryPagingFragment
        implements MineCollectionConstract.MineCollectionView {
    @BindView(R.id.story_common_refresh_layout_fragment_refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.story_common_refresh_layout_fragment_recyclerView_footer)
    LoadingMoreFooterView recyclerViewFooter;

    private List<AlbumAudioHybridBean> collectionList = new ArrayList<>();

    /**
     * 优先作为下一首的条目
     */
    private List<AlbumAudioHybridBean> items2 = new ArrayList<>();


    @Override
    protected void initView(View view, Bundle savedInstanceState) {


    }


    @Override
    protected IPresenter initPresenter() {
        // The presenter is built through setupAdapter so a subclass can supply another
        // MineCollectionConstract.Presenter; the base class is used without type arguments, so
        // later calls cast mPresenter back to that contract.
        return setupAdapter();
    }

    protected MineCollectionConstract.Presenter setupAdapter() {
        return new MineCollectionPresenter();
    }


    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEventMainThread(AudioLikeChangedEvent event){
        // Any change to a like reloads from offset 0, passing whether the list is empty at that
        // moment; it runs on the main thread because it touches the list and adapter.
        refreshData(0,items.isEmpty());
    }



    @Override
    public SmartRefreshLayout createRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecyclerView createRecyclerView() {
        return recyclerView;
    }

    @Override
    public LoadingMoreFooterView createFooterView() {
        return recyclerViewFooter;
    }

    /**
     * Only the offset and the dialog flag reach the presenter; pageSize is not passed on, so the
     * presenter sets the page length.
     */
    @Override
    public void loadPage(int offset, int pageSize, boolean showLoadingDialog) {
        ((MineCollectionConstract.Presenter)mPresenter).loadPage(offset,showLoadingDialog);
    }

    /**
     * The row is not removed here; the dialog only calls the presenter's deleteItem with the
     * position and bean captured when the dialog was built.
     */
    @Override
    public void onDeleteItem(int position) {
        // An out-of-range position throws from items.get and is only logged, so no dialog appears.
        try{
            final int p=position;
            AlbumAudioHybridBean audioHybridBean=items.get(p);
            final AlbumAudioHybridBean bean=audioHybridBean;
            String title="确认是否取消收藏该音频？";
            // A row with album info gets the album wording; any other row gets the audio wording.
            if(bean.getAlbumInfo()!=null){
                title="确认是否取消收藏该专辑？";
            }
            ConfirmDialog dialog = new ConfirmDialog(mActivity,"取消","确认",title, new ConfirmDialogListener() {
                @Override
                public void onConfirm() {
                    // 取消收藏
                   ((MineCollectionConstract.Presenter)mPresenter).deleteItem(p,bean);
                }

                @Override
                public void onCancel() {

                }
            },true,true,false,false,0.9f);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void bindEventListener() {
        super.bindEventListener();

    }

    @Override
    public void loadData() {
        loadPage(0,10,true);
    }


    /**
     * The emptiness check runs after onDataLoaded, so the empty-state message appears only when
     * items is still empty after this page is handed over.
     */
    @Override
    public void showItems(List<AlbumAudioHybridBean> items2) {
        onDataLoaded(items2);
        if(items.isEmpty()){
            setupRecyclerView();
        }
    }



    @Override
    public void setupRecyclerView() {
        showEmptyState("尚无收藏的专辑或故事，快去推荐逛逛吧!", R.drawable.story_empty_like);
    }

    /**
     * Removing from items before notifyItemRemoved keeps the adapter's count in step with the
     * list; refreshData then gets offset 10 and whether the list is now empty. A bad position is
     * caught and logged.
     */
    @Override
    public void onItemDeleted(int position) {
        try{
            items.remove(position);
            adapter.notifyItemRemoved(position);
            refreshData(10,items.isEmpty());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setupRefresh() {
        showNoMoreFooter();
    }


    /**
     * 将指定位置的条目替换为 Presenter 提供的条目
     */
    @Override
    public void onMoreClick(int position){
        // Rapid repeat clicks are dropped before the list changes. Otherwise the row at position
        // is replaced by the presenter's getItems2 rows in place: with [A,B,C], position 1 and
        // presenter rows [X,Y], the list becomes [A,X,Y,C], and the whole adapter redraws because
        // the number of rows can change.
        try {
            if(isFastClick()){
                Log.i(TAG,"clickControlPlay isFastClick return");
                return;
            }
            items.remove(position);
            items.addAll(position,((MineCollectionConstract.Presenter)mPresenter).getItems2());
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 播放下一首
     */
    @Override
    public void playNextItem(int nextIndex){
        // The first entry of items2 takes priority; otherwise the row after nextIndex is used.
        // With 3 rows and nextIndex 2, 3 > 3 is false, so nothing plays and no dialog opens.
        try {
            AlbumAudioHybridBean audioHybridBean=null;
            // 获取提前选择播放的音频
            if(items2.size()>0){
                audioHybridBean=items2.get(0);
            }else if(items.size()>nextIndex+1){
                audioHybridBean=items.get(nextIndex+1);
            }
            if(audioHybridBean!=null){
                showDownloadDialog(audioHybridBean);
            }
        }catch (Exception e){
            e.printStackTrace();

        }
    }

    @Override
    protected String getQueueType() {
        return "like";
    }

    @Override
    protected String getBelongPage() {
        return "我的-收藏";
    }


    /**
     * Scroll-to-load is off for this list.
     */
    @Override
    public boolean isScrollLoadEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_refresh_layout_fragment_no_toolbar;
    }
}
