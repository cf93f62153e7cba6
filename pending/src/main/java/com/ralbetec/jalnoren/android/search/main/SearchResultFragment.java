/*
 * Shows search results as swipeable tabs holding a video result fragment and an app result
 * fragment, both given this fragment's own arguments. The "front" argument decides which type
 * comes first, and a "column" value of 1 keeps only that type and hides the tab strip. titleArray
 * and fragmentList are filled together in initView; the inner pager adapter reads both, and the
 * page listener uses titleArray for tab-switch analytics. Requires arguments carrying a "front"
 * value.
 */
package com.ralbetec.jalnoren.android.search.main;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.ralbetec.jalnoren.android.search.R;
import com.ralbetec.jalnoren.android.search.app.SearchAppResultFragment;
import com.ralbetec.jalnoren.android.search.video.SearchVideoResultFragment;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.analysis.AnalysisManager;
import com.ralbetec.jalnoren.core.service.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表fragment
 */

public class SearchResultFragment extends BaseFragment{
    private SlidingTabLayout tl_search;
    private ViewPager vp_search;
    private SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * Pages in tab order, filled once in initView.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles; their count also sets the pager's page count, so the array must match
     * fragmentList.
     */
    private String titleArray[];

    @Override
    protected int getLayoutId() {
        return R.layout.search_fragment_search_result;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        tl_search = (SlidingTabLayout) view.findViewById(R.id.search_tl_search);
        vp_search = (ViewPager) view.findViewById(R.id.search_vp_search);
        SearchVideoResultFragment searchVideoResultFragment = new SearchVideoResultFragment();
        // Both result fragments receive the same bundle as this fragment.
        searchVideoResultFragment.setArguments(getArguments());
        SearchAppResultFragment searchAppResultFragment = new SearchAppResultFragment();
        searchAppResultFragment.setArguments(getArguments());
        // Default titles; the two-page "video" case keeps them, since that branch does not
        // reassign the array.
        titleArray = getResources().getStringArray(R.array.search_tab_video_app);

        Bundle bundle = getArguments();
        // "app" puts app results first, "video" puts video first, and any other value gives video
        // then app; with column 1 only the first type is kept and the tab strip is hidden.
        switch(bundle.getString("front")) {
            case "app":
                if(1 == bundle.getInt("column")) {
                    titleArray = getResources().getStringArray(R.array.search_tab_app);
                    tl_search.setVisibility(View.GONE);

                    fragmentList.add(searchAppResultFragment);
                } else {
                    titleArray = getResources().getStringArray(R.array.search_tab_app_video);

                    fragmentList.add(searchAppResultFragment);
                    fragmentList.add(searchVideoResultFragment);
                }
                break;

            case "video":
                if(1 == bundle.getInt("column")) {
                    titleArray = getResources().getStringArray(R.array.search_tab_video);
                    tl_search.setVisibility(View.GONE);

                    fragmentList.add(searchVideoResultFragment);
                } else {
                    fragmentList.add(searchVideoResultFragment);
                    fragmentList.add(searchAppResultFragment);
                }
                break;

            default:
                titleArray = getResources().getStringArray(R.array.search_tab_video_app);

                fragmentList.add(searchVideoResultFragment);
                fragmentList.add(searchAppResultFragment);
                break;
        }

        // Uses the child fragment manager, so the result pages belong to this fragment.
        sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());

        tl_search.setupWithViewPager(vp_search);
        vp_search.setAdapter(sectionsPagerAdapter);
        /**
         * 设置缓存中的 Fragment 数量为页面总数
         */
        vp_search.setOffscreenPageLimit(fragmentList.size());
    }

    @Override
    protected void bindEventListener() {
        vp_search.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the drag position and offset to the tab strip so it follows the swipe.
                tl_search.scrollToTab(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the title lookup within titleArray before recording the tab-switch event.
                if(position<titleArray.length) {
                    AnalysisManager.getInstance().recordEvent(mActivity, mActivity.getResources().getString(R.string.search_analyse_search), "search_tab_switch", titleArray[position]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Fragment适配Adapter
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Inner class, so it reads this fragment's fragmentList and titleArray directly.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the prebuilt instances; FragmentPagerAdapter calls this only when no fragment is
         * yet stored for that position.
         */
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Page count comes from the titles, so fragmentList must hold at least that many
            // entries.
            return titleArray.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns null for a position past the titles, leaving that tab without a label.
            if(position<titleArray.length) {
                return titleArray[position];
            }
            return null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same label as in onPause, so the analytics page start and end pair up.
        AnalysisManager.getInstance().onPageStart("搜索结果页");
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalysisManager.getInstance().onPageEnd("搜索结果页");
    }

    @Override
    public void loadData() {
        // No presenter is used here; the content view is shown at once.
        showContentView();
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }
}
