/*
 * Hosts the downloaded audio and album lists as two pages of a ViewPager2 that only the tabs can
 * switch, with audio at index 0 and albums at index 1. Tab clicks are ignored while the visible
 * page is in edit mode. isEditMode and toggle both forward to whichever page is current, so
 * selection always acts on the visible list. toggle also registers that page as the activity's
 * selection action listener when both sides support it. The count setters let other code update
 * the tab badges.
 */
package com.ralbetec.jalnoren.android.story.mine.download;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.ralbetec.jalnoren.android.story.album.adapter.SectionsPager2Adapter;
import com.ralbetec.jalnoren.android.story.mine.BaseEditableFragment;
import com.ralbetec.jalnoren.base.widget.SecondaryTabItemView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;
import com.ralbetec.jalnoren.story.listen.R;

import app.selection.SelectionActionListener;
import app.selection.SelectionController;
import app.selection.Selectable;

import java.util.ArrayList;
import java.util.List;

public class MineDownloadFragment extends BaseVisibilityFragment implements Selectable {

    private ViewPager2 viewPager;

    private SecondaryTabItemView albumTab;
    private SecondaryTabItemView audioTab;

    private MineAudioDownloadFragment audioFragment;

    /**
     * Page order fixes the tab mapping: index 0 is the audio list and index 1 the album list,
     * matching the two click handlers.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_tab_fragment_v2;
    }

    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        viewPager = contentView.findViewById(R.id.story_common_vp);
        // Swiping is disabled, so pages change only through the tab handlers, which also keep the
        // tab highlight in step.
        viewPager.setUserInputEnabled(false);
        albumTab = contentView.findViewById(R.id.story_tab_two);
        audioTab = contentView.findViewById(R.id.story_tab_one);
        SectionsPager2Adapter sectionsPagerAdapter = new SectionsPager2Adapter(getChildFragmentManager(), fragments, getLifecycle());
        audioFragment = new MineAudioDownloadFragment();
        MineAudioAlbumDownloadFragment albumFragment = new MineAudioAlbumDownloadFragment();
        fragments.add(audioFragment);
        fragments.add(albumFragment);
        // The limit equals the page count, so both pages stay attached offscreen once they are
        // created.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(sectionsPagerAdapter);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Editable pages refresh their own toolbar each time they become the visible page.
                if (fragments.get(position) instanceof BaseEditableFragment){
                    ((BaseEditableFragment) fragments.get(position)).updateToolbarVisibility();
                }
            }
        });
        initTabs();
    }

    private void initTabs() {
        albumTab.setOnClickListener(this::onAlbumTabClick);
        audioTab.setOnClickListener(this::onAudioTabClick);
        albumTab.setLabel("专辑");
        albumTab.setCount(0);
        audioTab.setLabel("声音");
        audioTab.setCount(0);
        // Audio starts highlighted because the pager opens on index 0.
        audioTab.setSelected(true);
    }

    private void onAlbumTabClick(View v){
        // Tabs stay locked while the current page is in edit mode.
        if (isEditMode()) return;
        if (viewPager.getCurrentItem()!=1) {
            viewPager.setCurrentItem(1);
            albumTab.setSelected(true);
            audioTab.setSelected(false);

        }
    }
    private void onAudioTabClick(View v){
        if (isEditMode()) return;
        if (viewPager.getCurrentItem()!=0) {
            viewPager.setCurrentItem(0);
            albumTab.setSelected(false);
            audioTab.setSelected(true);

        }
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isEditMode() {
        Fragment currentFragment = fragments.get(viewPager.getCurrentItem());
        return (currentFragment instanceof Selectable) && ((Selectable) currentFragment).isEditMode();
    }

    @Override
    public boolean toggle() {
        Fragment currentFragment = fragments.get(viewPager.getCurrentItem());
        // The current page is registered before toggling, so the activity's selection actions
        // reach it. A page that is not Selectable makes toggle return false.
        if (activity instanceof SelectionController && currentFragment instanceof SelectionActionListener){
            ((SelectionController) activity).setActionListener((SelectionActionListener) currentFragment);
        }
        if (currentFragment instanceof Selectable){
            return ((Selectable)currentFragment).toggle();
        }
        return false;
    }

    public int getAudioCount(){
        // Returns 0 before the audio page exists or before it has an item list.
        if (audioFragment==null||audioFragment.getItems()==null) return 0;
        return audioFragment.getItems().size();
    }

    public void setAlbumCount(int count){
        if (albumTab!=null) albumTab.setCount(count);
    }
    public void setAudioCount(int count){
        if (audioTab!=null) audioTab.setCount(count);
    }
}
