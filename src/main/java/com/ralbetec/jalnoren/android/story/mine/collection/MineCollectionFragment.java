/*
 * Shows four collection lists as pages of a ViewPager2, with swiping turned off and four tab views
 * acting as the only page switch. The page order is fixed when the list is filled in initView, and
 * the tab handlers and setupTabs rely on it. The first page comes from the activity intent extra
 * "key_default_tab", which defaults to 0. Edit mode and selection toggling are handed to whichever
 * child fragment is showing, and tab clicks are ignored while that child is in edit mode.
 * Package-private setters write per-tab counts and are null-checked against views that are not yet
 * bound.
 */
package com.ralbetec.jalnoren.android.story.mine.collection;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.selection.SelectionActionListener;
import app.selection.SelectionController;
import app.selection.Selectable;

import com.ralbetec.jalnoren.android.story.album.adapter.SectionsPager2Adapter;
import com.ralbetec.jalnoren.android.story.mine.BaseEditableFragment;
import com.ralbetec.jalnoren.base.widget.SecondaryTabItemView;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;
import com.ralbetec.jalnoren.story.listen.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的收藏
 */
public class MineCollectionFragment extends BaseVisibilityFragment implements Selectable {

    /**
     * The position of each child in this list is its page number. The pager adapter,
     * isCurrentFragment, isEditMode, toggle and the page callback all look children up by that
     * index.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private ViewPager2 viewPager;
    private SecondaryTabItemView soundTab;
    private SecondaryTabItemView radioTab;
    private SecondaryTabItemView albumTab;
    private SecondaryTabItemView jalrivelTab;

    @Override
    protected IPresenter createPresenter() {
        // This host has no presenter of its own, because all loading happens in the child
        // fragments.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_tab_fragment_v2;
    }

    /**
     * Called once from initView, after the pager has been moved to the requested page. Each tab
     * gets its label and a count of 0 until a real count is set. Any index outside 0 to 3 selects
     * the sound tab.
     */
    private void setupTabs(int index) {
        soundTab.setOnClickListener(this::onSoundTabClick);
        radioTab.setOnClickListener(this::onRadioTabClick);
        albumTab.setOnClickListener(this::onAlbumTabClick);
        jalrivelTab.setOnClickListener(this::onJalrivelTabClick);
        this.albumTab.setLabel("专辑");
        this.albumTab.setCount(0);

        this.soundTab.setLabel("声音");
        this.soundTab.setCount(0);

        this.jalrivelTab.setLabel("熏听");
        this.jalrivelTab.setCount(0);

        this.radioTab.setLabel("电台");
        this.radioTab.setCount(0);

        // Index order must match the fragments list built in initView: 0 sound, 1 radio, 2 album,
        // 3 jalrivel.
        if (index == 0) {
            soundTab.setSelected(true);
        } else if (index == 1) {
            radioTab.setSelected(true);
        } else if (index == 2) {
            albumTab.setSelected(true);
        } else if (index == 3) {
            jalrivelTab.setSelected(true);
        } else {
            soundTab.setSelected(true);
        }
    }


    /**
     * Each tab handler does nothing in edit mode, so the page cannot change during a selection.
     * Otherwise it moves the pager and marks only its own tab as selected.
     */
    private void onSoundTabClick(View view) {
        if (isEditMode()) {
            return;
        }
        int page = 0;
        // Tapping the tab of the page already shown changes nothing.
        if (viewPager.getCurrentItem() != page) {
            viewPager.setCurrentItem(page);
            this.albumTab.setSelected(false);
            this.jalrivelTab.setSelected(false);
            this.soundTab.setSelected(true);
            this.radioTab.setSelected(false);
        }
    }

    private void onRadioTabClick(View view) {
        if (isEditMode()) {
            return;
        }
        int page = 1;
        if (viewPager.getCurrentItem() != page) {
            viewPager.setCurrentItem(page);
            this.albumTab.setSelected(false);
            this.soundTab.setSelected(false);
            this.jalrivelTab.setSelected(false);
            this.radioTab.setSelected(true);
        }
    }


    private void onAlbumTabClick(View view) {
        if (isEditMode()) {
            return;
        }
        int page = 2;
        if (viewPager.getCurrentItem() != page) {
            viewPager.setCurrentItem(page);
            this.albumTab.setSelected(true);
            this.soundTab.setSelected(false);
            this.jalrivelTab.setSelected(false);
            this.radioTab.setSelected(false);
        }
    }

    private void onJalrivelTabClick(View view) {
        if (isEditMode()) {
            return;
        }

        int page = 3;
        if (viewPager.getCurrentItem() != page) {
            viewPager.setCurrentItem(page);
            this.albumTab.setSelected(false);
            this.soundTab.setSelected(false);
            this.jalrivelTab.setSelected(true);
            this.radioTab.setSelected(false);
        }
    }

    /**
     * indexOf returns -1 for a fragment that is not in the list, so such a fragment is never
     * reported as current.
     */
    public boolean isCurrentFragment(Fragment fragment) {
        return fragments.indexOf(fragment) == viewPager.getCurrentItem();
    }

    /**
     * The tab fields are only assigned in initView, so a count set before that is dropped.
     */
    void setAlbumCount(int count) {
        if (this.albumTab != null) {
            this.albumTab.setCount(count);
        }
    }

    void setSoundCount(int count) {
        if (this.soundTab != null) {
            this.soundTab.setCount(count);
        }
    }

    void setJalrivelCount(int count) {
        if (this.jalrivelTab != null) {
            this.jalrivelTab.setCount(count);
        }
    }

    void setRadioCount(int count) {
        if (this.radioTab != null) {
            this.radioTab.setCount(count);
        }
    }


    @Override
    protected void initView(View contentView, Bundle savedInstanceState) {
        viewPager = contentView.findViewById(R.id.story_common_vp);
        // Tab selection is only updated by the click handlers, so turning off swipes keeps the
        // highlighted tab matching the page.
        viewPager.setUserInputEnabled(false);
        soundTab = contentView.findViewById(R.id.story_tab_one);
        radioTab = contentView.findViewById(R.id.story_tab_two);
        albumTab = contentView.findViewById(R.id.story_tab_three);
        jalrivelTab = contentView.findViewById(R.id.story_tab_four);
        jalrivelTab.setVisibility(View.VISIBLE);
        albumTab.setVisibility(View.VISIBLE);

        // The adapter is created over the list while it is still empty, and it is attached to the
        // pager only after the four children are added.
        SectionsPager2Adapter frag_pagerAdapter = new SectionsPager2Adapter(getChildFragmentManager(), fragments, getLifecycle());

        MineAudioCollectionFragment soundFragment = new MineAudioCollectionFragment();
        MineAudioAlbumCollectionFragment albumFragment = new MineAudioAlbumCollectionFragment();
        MineJalrivelCollectionFragment jalrivelFragment = new MineJalrivelCollectionFragment();
        MineAudioRadioCollectionFragment radioCollectionFragment = new MineAudioRadioCollectionFragment();
        // Add order fixes page numbers: 0 sound, 1 radio, 2 album, 3 jalrivel, as used by the tab
        // handlers and setupTabs.
        fragments.add(soundFragment);
        fragments.add(radioCollectionFragment);
        fragments.add(albumFragment);
        fragments.add(jalrivelFragment);
        // A limit of 4 covers every page on either side, so all children are created and kept
        // alive rather than rebuilt when their tab is chosen.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(frag_pagerAdapter);
        // When a page becomes current, editable children refresh their toolbar. The jalrivel
        // child's override checks isCurrentFragment, which sees the new current item by this
        // point.
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (fragments.get(position) instanceof BaseEditableFragment) {
                    BaseEditableFragment<?, ?> fragment = (BaseEditableFragment<?, ?>) fragments.get(position);
                    fragment.updateToolbarVisibility();
                }
            }
        });
        // The pager jumps to the requested page without animation. For example, an extra of 2
        // opens the album page and selects its tab.
        int defaultTab = requireActivity().getIntent().getIntExtra("key_default_tab", 0);
        viewPager.setCurrentItem(defaultTab, false);
        setupTabs(defaultTab);
    }


    @Override
    public void loadData() {

    }

    @Override
    public boolean isEditMode() {
        // The current page's child decides edit mode, and a child that is not Selectable counts as
        // not editing.
        Fragment fragment = fragments.get(viewPager.getCurrentItem());
        return fragment instanceof Selectable && ((Selectable) fragment).isEditMode();
    }

    @Override
    public boolean toggle() {
        // When the host activity is a SelectionController, the visible child is registered as its
        // action listener before toggling, so selection actions reach that page. The method
        // returns the child's toggle result, or false if the child is not Selectable.
        Fragment fragment = fragments.get(viewPager.getCurrentItem());
        if (activity instanceof SelectionController && fragment instanceof SelectionActionListener) {
            ((SelectionController) activity).setActionListener((SelectionActionListener) fragment);
        }
        if (fragment instanceof Selectable) {
            return ((Selectable) fragment).toggle();
        }
        return false;
    }
}
