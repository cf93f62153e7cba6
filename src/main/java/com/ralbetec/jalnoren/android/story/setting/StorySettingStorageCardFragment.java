/*
 * Shows the device's storage locations as a selectable list and applies the one the user picks.
 * loadData reads the cards and the current selection from StorageHelper, updateSelection marks the
 * card whose path matches and points the download config at it, and refreshList rebuilds the
 * adapter rows from the cards. A click maps the row back to a card, stores the choice through
 * StorageHelper and repeats the same mark-and-refresh steps. The storageCards list is the state
 * shared by all these steps and ties each row to its card.
 */
package com.ralbetec.jalnoren.android.story.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.android.modulebase.library.helper.SettingHelper;
import com.ralbetec.jalnoren.android.story.download.DownloadManager;
import com.ralbetec.jalnoren.android.story.setting.info.SettingInfoItem;
import com.ralbetec.jalnoren.android.story.setting.mvp.StorySettingDownloadCacheContract;
import com.ralbetec.jalnoren.android.story.setting.provider.SettingFormAdapter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.story.bean.StorageCardBean;
import com.ralbetec.jalnoren.story.listen.R;

import java.util.ArrayList;
import java.util.List;

import app.toast.ClickThrottle;

import app.download2.StorageHelper;

/**
 * 设置-存储
 */
public class StorySettingStorageCardFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SettingFormAdapter adapter;
    /**
     * Cards in display order; adapter row i belongs to card i / 2 because refreshList emits two
     * rows per card.
     */
    private List<StorageCardBean> storageCards = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.story_new_setting_fragment;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        recyclerView = rootView.findViewById(R.id.rv_form_list);
        adapter = new SettingFormAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            onStorageCardClicked(adapter, view, position);
        });
    }

    @Override
    protected StorySettingDownloadCacheContract.Presenter createPresenter() {
        return null;
    }

    @Override
    public void loadData() {
        loadStorageCards();
    }

    /**
     * 获取存储卡
     */
    private void loadStorageCards() {
        // Cleared first so a repeated load replaces the cards rather than appending to them.
        storageCards.clear();
        StorageCardBean selectedStorageCard = StorageHelper.getSelectedStorageCard();
        List<StorageCardBean> storageCardList = StorageHelper.getStorageCardList();
        if (storageCardList != null && !storageCardList.isEmpty()) {
            storageCards.addAll(storageCardList);
        }

        // Selection is marked before the rows are built, so refreshList reads the updated
        // isSelected flags.
        updateSelection(selectedStorageCard);
        refreshList();

    }

    /**
     * 选中存储卡
     */
    private void onStorageCardClicked(BaseQuickAdapter adapter, View view, int position) {
        if (ClickThrottle.isCalledTooQuickly()) {
            return;
        }
        // Each card owns two rows, its own and a gap, so integer division recovers the card:
        // positions 4 and 5 both give card 2.
        StorageCardBean selectedCard = this.storageCards.get(position / 2);
        updateSelection(selectedCard);
        // updateSelection has already changed the in-memory flags and the download path; this call
        // stores the chosen card's name and path.
        StorageHelper.selectStorage(selectedCard.getName(), selectedCard.getPath());
        refreshList();

    }

    private void updateSelection(StorageCardBean selectedCard) {
        if (storageCards == null || storageCards.isEmpty()) {
            return;
        }
        for (int i = 0; i < storageCards.size(); i++) {
            StorageCardBean card = storageCards.get(i);
            // Cards are compared by path only, and a card with an empty path is always unselected;
            // every matching card also rewrites the SD-first setting (true when its name contains
            // 存储卡) and the download audio path.
            if (!TextUtils.isEmpty(card.getPath()) && card.getPath().equals(selectedCard.getPath())) {
                card.setSelected(true);
                //保存存储卡选择
                SettingHelper.getDefault().setCanSDFirst(card.getName().contains("存储卡"));

                //存储卡选中
                DownloadManager.DownloadConfig.getInstance(getContext())
                        .setAudioPath(card.getPath())
                        .init();
            } else {
                card.setSelected(false);
            }
        }
    }

    private void refreshList() {
        List<SettingInfoItem> items = new ArrayList<>();
        for (StorageCardBean card : storageCards) {
            SettingInfoItem itemValue = new SettingInfoItem();
            // The number picks this row's provider through SettingFormAdapter.getViewType.
            itemValue.viewType = 8;
            itemValue.name = card.getName();
            itemValue.spaceInfo = card.getSpaceInfo(getActivity());
            itemValue.path = card.getPath();
            // Stored as the text "true" or "false", because SettingInfoItem.selected is a String.
            itemValue.selected = card.isSelected() ? "true" : "false";
            items.add(itemValue);

            SettingInfoItem itemGap = new SettingInfoItem();
            // A spacer row follows every card, which is why a click divides its position by two.
            itemGap.viewType = 1;
            items.add(itemGap);
        }
        // Replaces all rows at once; with no cards the form is left empty.
        adapter.setNewData(items);
    }


}
