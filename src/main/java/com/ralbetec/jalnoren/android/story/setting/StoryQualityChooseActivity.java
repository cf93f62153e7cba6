/*
 * Lets the user pick one of four playback sound qualities from a list, with three of them gated
 * behind VIP. initWidget reads the current PlaybackMode from the launching intent, sets up a
 * toolbar titled from that mode, and fills the adapter with spacer and option rows; loadData then
 * marks the row that matches the current quality. A row tap passes a click throttle and reaches
 * selectQuality, which maps the row name to a quality index. For non-VIP users on gated rows it
 * shows a VIP prompt; otherwise it stores the new default and redraws the selection marks.
 */
package com.ralbetec.jalnoren.android.story.setting;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.android.story.device.claimvip.ClaimVipPromptDialog;
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem;
import com.ralbetec.jalnoren.android.story.setting.provider.SettingFormAdapter;
import com.ralbetec.jalnoren.base.BaseActivity;
import app.toast.ToastUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.story.account.vip.dlg.VipPopupManager;
import com.ralbetec.jalnoren.story.account.vip.dlg.VipTipType;
import com.ralbetec.jalnoren.story.listen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import app.toast.ClickThrottle;

import kotlin.Unit;

import app.keys.StatusBarUtils;


import navigation.AccountHelper;

import vip.VipIconProvider;

import app.view.ViewStyleKt;

import playback.PlaybackMode;

public class StoryQualityChooseActivity extends BaseActivity {
    /**
     * Intent extra key under which callers pass a serializable PlaybackMode; when it is missing,
     * initWidget falls back to PlaybackMode.PLAY.
     */
    public static final String EXTRA_QUALITY_TYPE = "quality_type";

    /**
     * Mode received at launch; its getQuality() index drives the initial selection and the change
     * check in selectQuality, and its message becomes the toolbar title.
     */
    private PlaybackMode quality;

    private RecyclerView recyclerView;
    private SettingFormAdapter formAdapter;

    private TextView leftTextView;
    private TextView titleTextView;
    private TextView rightTextView;


    @Override
    protected void beforeSetContentView() {
        super.beforeSetContentView();
        // Status-bar styling failures are swallowed so they never stop the screen from being
        // built.
        try {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtils.applyStatusBarMode(this, StatusBarUtils.setStatusBarDarkMode(this));
        } catch (Exception ignored) {
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_new_setting_fragment;
    }

    @Override
    protected int setCustomToolbarLayout() {
        return R.layout.setting_common_include_toolbar;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Read before initToolbar because the toolbar title calls quality.getMessage(), which
        // needs a non-null mode.
        PlaybackMode q = (PlaybackMode) getIntent().getSerializableExtra(EXTRA_QUALITY_TYPE);
        if (q == null) {
            q = PlaybackMode.PLAY;
        }
        quality = q;
        initToolbar();

        recyclerView = findViewById(R.id.rv_form_list);
        formAdapter = new SettingFormAdapter();
        formAdapter.bindToRecyclerView(recyclerView);
        // Child clicks from any row are routed through onItemChildClick, which throttles them
        // before acting.
        formAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
            onItemChildClick(adapter1, view, position);
        });

        buildSettingItems();
    }

    /**
     * Returns Unit.INSTANCE so it can serve as the body of a Kotlin callback that expects a Unit
     * result.
     */
    private Unit showVipDialog(VipTipType type) {
        VipPopupManager.getInstance().showWithWakeup(this,
                "播放音质设置",
                "",
                "",
                "切换音质",
                type);
        return Unit.INSTANCE;
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Rapid repeat taps are dropped before any lookup, so one gesture cannot trigger two
        // switches or two popups.
        if (ClickThrottle.isCalledTooQuickly()) {
            return;
        }
        SettingInfoItem item = formAdapter.getItem(position);
        selectQuality(item, view);
    }

    // 切换音质, 选择的item
    private void selectQuality(SettingInfoItem item, View v) {
        // A null row ends the call with no effect.
        if (item == null) {
            return;
        }
        String name = item.name;
        int q;

        // Maps the row label to a quality index by comparing it with the same string resources
        // used to build the rows: intelligent 0, standard 1, higher 2, lossless 3. An unmatched
        // label falls back to 0; for example, tapping the lossless row yields q = 3.
        if (getString(R.string.new_setting_intelligent_choice).equals(name)) {
            q = 0;
        } else if (getString(R.string.new_setting_standard_sound_quality).equals(name)) {
            q = 1;
        } else if (getString(R.string.new_setting_higher_sound_quality).equals(name)) {
            q = 2;
        } else if (getString(R.string.new_setting_lossless_sound_quality).equals(name)) {
            q = 3;
        } else {
            q = 0;
        }

        //如果音质需要会员
        if (item.vipRequired && !AccountHelper.AccountState.Companion.isVipUser()) {
            // The prompt type starts as the higher-quality unlock and only cases 2 and 3 replace
            // it, so indices 0 and 1 both keep it; for example, q = 3 ends with
            // UnlockLosslessType.
            VipTipType which = new VipTipType.UnlockHigherQualityType();
            switch (q) {
                case 0:
                    which = new VipTipType.UnlockHigherQualityType();
                    break;
                case 1:
                    break;
                case 2:
                    which = new VipTipType.UnlockHighQualityType();
                    break;
                case 3:
                    which = new VipTipType.UnlockLosslessType();
                    break;
            }

            // Copied into an effectively final local so the lambda below can capture it.
            VipTipType finalWhich = which;
            // Logged-in users go through ClaimVipPromptDialog, which is handed a callback that
            // opens the same VIP popup; logged-out users get the popup directly.
            if (AccountHelper.AccountState.Companion.isLoggedIn()) {
                ClaimVipPromptDialog.showPromptOrFallback(3,
                        null,
                        () -> {
                            return showVipDialog(finalWhich);
                        });
            } else {
                VipPopupManager.getInstance()
                        .showWithWakeup(StoryQualityChooseActivity.this,
                                "播放音质设置",
                                "",
                                "",
                                "切换音质",
                                finalWhich);
            }

            // Returning here leaves the stored default and the selection marks unchanged while the
            // VIP prompt is shown.
            return;
        }

        // Compared with the quality field set in initWidget; tapping the row whose index equals it
        // does nothing, with no toast and no store.
        if (quality.getQuality() != q) {
            ToastUtils.showMessage(this, "已切换至" + name);
            // Persists the new index as the player's default; the loop below then moves the "true"
            // mark to the tapped row by name and sets every other named row to "false".
            MediaManager.obtainInstance().setQualityDefault(q);
            List<SettingInfoItem> itemList = formAdapter.getData();
            for (SettingInfoItem li : itemList) {
                // Rows with no name, such as the spacer, are skipped and keep whatever selected
                // value they had.
                if (TextUtils.isEmpty(li.name)) {
                    continue;
                }
                if (li.name.equals(name)) {
                    li.selected = "true";
                } else {
                    li.selected = "false";
                }
            }

            formAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {
        // getQuality() is used as an index into the quality_list string array; for example, an
        // index of 2 picks the third entry, and only the row whose name equals that entry is
        // marked "true". An index outside the array throws.
        final int quality = this.quality.getQuality();
        String string;
        Resources resources = getResources();
        Collection all = Arrays.asList(resources.getStringArray(R.array.quality_list));
        string = (String) ((List) all).get(quality);

        List<SettingInfoItem> itemList = formAdapter.getData();
        for (SettingInfoItem item : itemList) {
            if (TextUtils.isEmpty(item.name)) {
                continue;
            }

            if (item.name.equals(string)) {
                item.selected = "true";
            } else {
                item.selected = "false";
            }
        }

        // Every row is redrawn, since any of them may have flipped its selected flag.
        formAdapter.notifyDataSetChanged();
    }

    private void initToolbar() {
        getToolbar().setVisibility(View.VISIBLE);
        getToolbar().setBackgroundResource(com.ralbetec.jalnoren.story.listen.R.color.story_bg_secondary_setting);
        // The toolbar height is fixed to the shared title-bar dimension and then adjusted for the
        // status bar, since the toolbar fits system windows.
        toolbarView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(com.ralbetec.jalnoren.story.base.R.dimen.common_title_bar_size)));
        toolbarView.setFitsSystemWindows(true);
        StatusBarUtils.adjustViewForStatusBar(toolbarView);
        setSupportActionBar(toolbarView);
        leftTextView = toolbarView.findViewById(R.id.common_toolbar_tv_left);
        titleTextView = toolbarView.findViewById(R.id.common_toolbar_tv_title);

        rightTextView = toolbarView.findViewById(R.id.common_toolbar_tv_right);


        ((View) titleTextView.getParent())
                .setBackgroundResource(com.ralbetec.jalnoren.story.listen.R.color.story_bg_secondary_setting);

        titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        if (leftTextView != null) {

            // setCompoundDrawables draws nothing unless bounds are set, so the back icon gets
            // bounds from its minimum size first; the padding of 12 is in pixels.
            Drawable back = ContextCompat.getDrawable(this, com.ralbetec.jalnoren.story.listen.R.drawable.setting_drawable_back);
            back.setBounds(0, 0, back.getMinimumWidth(), back.getMinimumHeight());
            leftTextView.setCompoundDrawablePadding(12);
            leftTextView.setCompoundDrawables(back, null, null, null);

            leftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        if (titleTextView != null) {
            titleTextView.setTextColor(ContextCompat.getColor(this, com.ralbetec.jalnoren.story.listen.R.color.story_font_primary));
            titleTextView.setText(quality.getMessage());

            // On tablets the title size is set in raw pixels from the swdp_32px dimension.
            if (ViewStyleKt.isTablet()) {
                titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.swdp_32px));
            }
        }
    }

    /**
     * Rows alternate a spacer of view type 1 and an option of view type 6, ordered intelligent,
     * lossless, higher, standard. This order differs from the 0–3 quality indices, so both
     * selectQuality and loadData match rows by name, not by position.
     */
    private void buildSettingItems() {
        List<SettingInfoItem> items = new ArrayList<>();

        // spacer row, reused between the quality options
        SettingInfoItem emptyItem = new SettingInfoItem();
        emptyItem.viewType = 1;
        items.add(emptyItem);

        SettingInfoItem intelligentItem = new SettingInfoItem();
        intelligentItem.viewType = 6;
        intelligentItem.imageRes = VipIconProvider.getVipIcon();
        intelligentItem.vipRequired = true;
        intelligentItem.name = getString(R.string.new_setting_intelligent_choice);
        intelligentItem.spaceInfo = getString(R.string.new_setting_intelligent_choice_content);
        items.add(intelligentItem);

        items.add(emptyItem);
        SettingInfoItem losslessItem = new SettingInfoItem();
        losslessItem.viewType = 6;
        losslessItem.imageRes = VipIconProvider.getVipIcon();
        losslessItem.vipRequired = true;
        losslessItem.name = getString(R.string.new_setting_lossless_sound_quality);
        losslessItem.spaceInfo = getString(R.string.new_setting_lossless_sound_quality_content);
        items.add(losslessItem);

        items.add(emptyItem);
        SettingInfoItem higherItem = new SettingInfoItem();
        higherItem.viewType = 6;
        higherItem.imageRes = VipIconProvider.getVipIcon();
        higherItem.vipRequired = true;
        higherItem.name = getString(R.string.new_setting_higher_sound_quality);
        higherItem.spaceInfo = getString(R.string.new_setting_higher_sound_quality_content);
        items.add(higherItem);

        items.add(emptyItem);
        // Standard is the only option without vipRequired or a VIP icon, so it can be chosen
        // without any VIP prompt.
        SettingInfoItem standardItem = new SettingInfoItem();
        standardItem.viewType = 6;
        standardItem.name = getString(R.string.new_setting_standard_sound_quality);
        standardItem.spaceInfo = getString(R.string.new_setting_standard_sound_quality_content);
        items.add(standardItem);

        // setNewData replaces any earlier rows; the selection marks are set separately in
        // loadData.
        formAdapter.setNewData(items);
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter is used, and all logic lives in the activity.
        return null;
    }


}
