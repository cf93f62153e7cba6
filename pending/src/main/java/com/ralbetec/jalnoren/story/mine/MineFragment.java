/*
 * Hosts the three tabs of the personal section, shown as child fragments in a ViewPager linked to
 * a SlidingTabLayout. initView registers with the parent MainFragment for visibility changes,
 * loads the tab titles from resources and creates the pages. The page listener keeps the tab
 * indicator in step with swipes and reports each selected page to StoryAnalytics by its tab title.
 * Other screens can choose a tab through selectTabFromBundle.
 */
package com.ralbetec.jalnoren.story.mine;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ralbetec.jalnoren.android.main.MainFragment;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;
import com.ralbetec.jalnoren.core.service.widget.SlidingTabLayout;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.analysis.StoryAnalytics;

import java.util.ArrayList;
import java.util.List;

public class MineFragment extends BaseVisibilityFragment {

    @BindView(R.id.story_mine_stl_main)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.story_mine_vp_main)
    ViewPager viewPager;
    private SectionsPagerAdapter adapter;
    /**
     * True when the view was built from saved state. It is cleared after the first page selection
     * has moved the indicator to the right tab.
     */
    private boolean isRestoring;

    /**
     * These defaults are replaced by the story_mine_tab array in initView. The adapter's page
     * count is the array's length, so the array needs exactly as many entries as there are
     * fragments.
     */
    private String[] tabTitles = {"最近播放", "收藏", "下载"};

    /**
     * Filled only in initView's else branch; getItem indexes it by page position.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.story_mine_fragment_main;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ((MainFragment) getParentFragment()).addOnVisibilityChangedListener(this);
        tabTitles = getResources().getStringArray(R.array.story_mine_tab);
        adapter = new SectionsPagerAdapter(getChildFragmentManager());
        slidingTabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        // With saved state and pages already in the list, instantiateItem makes the
        // FragmentPagerAdapter pick up the three pages again. Otherwise three new pages are
        // created.
        isRestoring = savedInstanceState != null;
        if (isRestoring && fragments.size() > 0) {
            adapter.instantiateItem(viewPager, 0);
            adapter.instantiateItem(viewPager, 1);
            adapter.instantiateItem(viewPager, 2);
        } else {
            Fragment recentlyPlayedFragment = new MineRecentlyPlayedFragment();
            Fragment collectionFragment = new MineCollectionFragment();
            Fragment downloadFragment = new MineDownloadFragment();
            fragments.add(recentlyPlayedFragment);
            fragments.add(collectionFragment);
            fragments.add(downloadFragment);
            // A limit equal to the page count, 3, keeps all pages alive while switching tabs.
            viewPager.setOffscreenPageLimit(fragments.size());
        }
    }

    public void selectTabFromBundle(Bundle bundle) {
        // The "action" string must be non-empty before "secondary" is read. getInt returns 0 when
        // the key is absent, and values outside 0 to 2 are ignored.
        String action = bundle != null ? bundle.getString("action") : null;
        if (bundle != null && !TextUtils.isEmpty(action)) {
            int secondary = bundle.getInt("secondary");
            if (secondary >= 0 && secondary <= 2) {
                viewPager.setCurrentItem(secondary);
            }
        }
    }

    @Override
    protected void bindEventListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (slidingTabLayout != null) {
                    slidingTabLayout.setScrollPosition(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // After a restore, the indicator is set once to the selected page; after that,
                // onPageScrolled keeps it in step.
                if (isRestoring) {
                    slidingTabLayout.setScrollPosition(position, 0f);
                    isRestoring = false;
                }
                // The analytics page name is built from tabTitles[position], so the titles and
                // pages must line up one to one.
                StoryAnalytics.getInstance().trackPage("我的-" + tabTitles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public String getCurrentTabTitle() {
        // Falls back to the first title while the pager is unbound. If indexing throws, the stack
        // trace is printed and defaults are restored when the array is null, then the first title
        // is returned.
        try {
            if(viewPager != null){
                return tabTitles[viewPager.getCurrentItem()];
            }else{
                return tabTitles[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (tabTitles == null) {
                tabTitles = new String[]{"最近播放", "收藏", "下载"};
            }
        }
        return tabTitles[0];
    }

    @Override
    public void loadData() {

    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages come from the fragments list, while getCount uses tabTitles.length.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A position beyond the title array gets a null title instead of an exception.
            if (position < tabTitles.length) {
                return tabTitles[position];
            }

            return null;
        }
    }
}
