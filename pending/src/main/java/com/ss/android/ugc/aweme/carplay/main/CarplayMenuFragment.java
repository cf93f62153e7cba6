/*
 * Drives a left-hand menu that swaps the detail area between five tab fragments keyed 0 to 4:
 * profile, home feed, nearby, settings and discover. Clicks on menu views and TabSwitchEvent
 * messages both end in onClick. onClick checks login and location, picks a key, then calls
 * getOrCreateFragment and runs a fragment transaction on R.id.fragment_details. currentTab,
 * currentFragment, fragmentCache and viewCache are the shared state. viewCache must be filled in
 * onCreateView before onViewCreated calls switchToTab to show the restored or default tab. The
 * menu also fades in and out, loads the avatar, and resets it on logout.
 */
package com.ss.android.ugc.aweme.carplay.main;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindDimen;

import com.bytedance.common.utility.Logger;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.ugc.aweme.R;
import com.ss.android.ugc.aweme.app.config.AppFeatureConfig;
import com.ss.android.ugc.aweme.app.event.LogoutEvent;
import com.ss.android.ugc.aweme.base.FrescoHelper;
import com.ss.android.ugc.aweme.base.fragment.AmeBaseFragment;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.ui.AvatarImageView;
import com.ss.android.ugc.aweme.carplay.util.CarPlayCreateHook;
import com.ss.android.ugc.aweme.carplay.util.CarplayViewInflater;
import com.ss.android.ugc.aweme.carplay.main.home.BackHandleFragment;
import com.ss.android.ugc.aweme.carplay.main.home.HomeFeedFragment;
import com.ss.android.ugc.aweme.carplay.profile.view.ProfileFragment;
import com.ss.android.ugc.aweme.carplay.setting.view.CarplaySettingFragment;
import com.ss.android.ugc.aweme.carplay.view.LeftMenuTextView;
import com.ss.android.ugc.aweme.carplay.nearby.ui.NearbyPageFragment;
import com.ss.android.ugc.aweme.carplay.voicecontrol.TabSwitchEvent;
import com.ss.android.ugc.aweme.debug.DebugConfig;
import com.ss.android.ugc.aweme.discover.ui.DiscoverFragmentFactory;
import com.ss.android.ugc.aweme.feed.listener.FeedPanelListener;
import com.ss.android.ugc.aweme.feed.panel.BaseListFragmentPanel;
import com.ss.android.ugc.aweme.feed.ui.FeedFragment;
import com.ss.android.ugc.aweme.login.LoginHelper;
import com.ss.android.ugc.aweme.login.LoginReporter;
import com.ss.android.ugc.aweme.common.EventTracker;
import com.ss.android.ugc.aweme.common.LocationHelper;
import com.ss.android.ugc.aweme.profile.api.UserManager;
import com.ss.android.ugc.aweme.router.RouterManager;
import com.ss.android.ugc.aweme.shortvideo.anim.AlphaAnimator;
import com.ss.android.ugc.aweme.utils.ActivityUtils;
import com.ss.android.ugc.aweme.utils.experiment.ExperimentConfig;
import com.ss.android.ugc.aweme.utils.PageTracker;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarplayMenuFragment extends AmeBaseFragment implements View.OnClickListener {

    private final String tag = "CarplayMenuFragment";
    private AvatarImageView avatarView;
    private LeftMenuTextView feedTab;
    private LeftMenuTextView searchTab;
    private LeftMenuTextView nearbyTab;
    private LeftMenuTextView myTab;
    private View settingView;
    private View backView;


    private View rootView;
    /**
     * The fragment now shown in the detail container; null until the first switch, and compared by
     * identity so that re-choosing the showing tab runs no transaction.
     */
    Fragment currentFragment;

    /**
     * Avatar edge length in pixels, used as both width and height in loadAvatar.
     */
    @BindDimen(R.dimen.bg_row_padding_bottom)
    int size;

    /**
     * Tab key to fragment, filled lazily by getOrCreateFragment; a null stored for an unknown key
     * is looked up again on the next call, since get returns null.
     */
    private SparseArray<Fragment> fragmentCache = new SparseArray(5);
    /**
     * Tab key to menu view, filled in onCreateView; selectTab reads it, so the settings icon under
     * key 3 is highlighted like the text tabs.
     */
    private SparseArray<View> viewCache = new SparseArray(5);
    /**
     * Set from CarPlayCreateHook in onCreateView. When true, the settings container is hidden, the
     * avatar gets no click listener, and a newly added profile fragment receives a from_main
     * argument.
     */
    private boolean isFromMain = false;

    @Override
    protected int configDefaultRegisterFlags() {
        return 1;
    }

    /**
     * Tab key to show: 1, the home feed, by default; overwritten from the saved bundle in onCreate
     * and by each switch.
     */
    private int currentTab = 1;

    public CarplayMenuFragment() {
    }

    /**
     * Runs the shared settings long-press handler and, with debug config open, also routes to the
     * test settings page; returning true consumes the press so no click follows.
     */
    private boolean onSettingLongClick(View v) {
        ActivityUtils.handleSettingLongPress(getActivity());
        if (DebugConfig.isOpen()) {
            RouterManager.getInstance().open(getActivity(), "aweme://test_setting");
        }

        return true;
    }

    /**
     * Marks only the cached view whose key equals tab as selected and clears all others. For
     * example, tab 3 selects settingView, while a key absent from viewCache leaves every view
     * unselected.
     */
    private void selectTab(int tab) {
        Logger.d(tag, "selectTab: " + tab);
        for (int i = 0;i < viewCache.size(); i++) {
            int key = viewCache.keyAt(i);
            View view = viewCache.get(key);
            if (view != null) {
                view.setSelected(key == tab);
            }
        }
    }

    /**
     * Pauses playback only when the current fragment is a FeedFragment with both a list panel and
     * a panel listener; any missing link makes this a no-op.
     */
    private void pauseFeedPanel() {
        if (currentFragment instanceof FeedFragment) {
            BaseListFragmentPanel panel = ((FeedFragment) currentFragment).listPanel;
            if (panel != null) {
                FeedPanelListener listener = panel.panelListener;
                if (listener != null) {
                    listener.pause();
                }
            }
        }
    }

    /**
     * Skipped when embedded in the super app, as in loadAvatar, so the avatar keeps whatever it
     * already shows.
     */
    private void loadDefaultAvatar() {
        if (AppFeatureConfig.isEmbeddedInSuperApp()) {
            return;
        }
        FrescoHelper.bindDrawableResource(avatarView, R.drawable.icon_carplay_default_avatar);
    }

    /**
     * Programmatic switch used from onViewCreated. It updates currentTab and the selection first,
     * then runs the same transaction steps as onClick, but without the from_main argument or the
     * image pipeline call.
     */
    public final void switchToTab(int tab) {
        Fragment fragment = getOrCreateFragment(tab);
        currentTab = tab;
        selectTab(currentTab);

        if (fragment != null && fragment != currentFragment) {
            try {
                FragmentTransaction ft = getFragmentManager().i();

                if (currentFragment != null) {
                    // The outgoing fragment is told it is no longer user-visible before it goes
                    // into the transaction.
                    currentFragment.setUserVisibleHint(false);
                    ft.o(currentFragment);
                }

                // A fragment not yet added goes into R.id.fragment_details under its tag, which
                // lets getOrCreateFragment find it again by tag after recreation.
                if (!fragment.isAdded()) {
                    ft.b(R.id.fragment_details, fragment, getFragmentTag(currentTab));
                } else {
                    ft.v(fragment);
                }

                ft.h();
                // currentFragment changes only after the transaction call returns. If anything
                // throws, the catch leaves it on the old fragment while the selection already
                // shows the new tab.
                currentFragment = fragment;
                fragment.setUserVisibleHint(true);
                // Hides the soft keyboard from the window, so a keyboard opened on the previous
                // page does not stay over the new one.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Logger.d("DevUser", "onClick() called with: v = [" + v + "]");

        // tab stays -1 and fragment stays null when no branch picks a page. The transaction below
        // is then skipped, but selectTab still reapplies the old currentTab.
        int tab = -1;
        Fragment fragment = null;

        if (v.getId() == R.id.txt_feed) {
            tab = 1;
            fragment = getOrCreateFragment(tab);
            currentTab = 1;
        } else if (v.getId() == R.id.txt_search) {
            PageTracker.currentPage = "search_page";
            tab = 4;
            fragment = getOrCreateFragment(tab);
            currentTab = 4;
        } else if (v.getId() == R.id.txt_nearby) {
            LocationHelper locationHelper = LocationHelper.getInstance();
            boolean locationValid;
            FragmentActivity activity = getActivity();
            Context context = getContext();

            // Uses the installed locate callback when present, otherwise asks LocationHelper
            // directly; only a true result opens the nearby page.
            LocationHelper.LocateCallback callback = locationHelper.locateCallback;
            if (callback == null) {
                locationValid = locationHelper.requestLocation(activity);
            } else {
                locationValid = callback.tryLocate(activity, context);
            }

            if (locationValid) {
                PageTracker.currentPage = "fresh_page";
                EventTracker.sendEvent("enter_homepage_fresh", null, null, null, null);
                tab = 2;
                fragment = getOrCreateFragment(tab);
                currentTab = 2;
            }
        } else if (v.getId() == R.id.iv_icon) {
            // When embedded in the super app, the avatar acts as a back button and hands the press
            // to the activity instead of opening the profile.
            if (AppFeatureConfig.isEmbeddedInSuperApp() && v.getId() == R.id.iv_icon) {
                getActivity().onBackPressed();
                return;
            }
            // If not logged in, this reports the entry point, shows the login toast and returns
            // before selectTab, so the highlighted tab does not change.
            if (!UserManager.inst().isLogin()) {
                LoginReporter.report(null, "personal_homepage_icon");
                LoginHelper.showLoginToast(getActivity());
                return;
            }
            // In limited mode the profile is not opened, though selectTab below still runs with
            // the unchanged currentTab.
            if (!ExperimentConfig.getInstance().limitedMode) {
                PageTracker.currentPage = "personal_homepage_icon";
                tab = 0;
                fragment = getOrCreateFragment(tab);
                currentTab = 0;
            }
        } else if (v.getId() == R.id.txt_my) {
            if (!UserManager.inst().isLogin()) {
                LoginReporter.report(null, "personal_homepage_mine");
                LoginHelper.showLoginToast(getActivity());
                return;
            }
            PageTracker.currentPage = "personal_homepage_mine";
            tab = 0;
            fragment = getOrCreateFragment(tab);
            currentTab = 0;
        } else if (v.getId() == R.id.iv_setting) {
            if (!UserManager.inst().isLogin()) {
                LoginReporter.report(null, "settings");
                LoginHelper.showLoginToast(getActivity());
                return;
            }
            PageTracker.currentPage = "settings";
            tab = 3;
            fragment = getOrCreateFragment(tab);
            currentTab = 3;
        }

        selectTab(currentTab);

        if (fragment != null && fragment != currentFragment) {
            try {
                FragmentTransaction ft = getFragmentManager().i();

                if (currentFragment != null) {
                    currentFragment.setUserVisibleHint(false);
                    ft.o(currentFragment);
                }

                if (!fragment.isAdded()) {
                    // The from_main argument is set only when the profile fragment is first added;
                    // an already added fragment keeps its existing arguments.
                    if (tab == 0 && isFromMain) {
                        Bundle bundle = new Bundle();
                        bundle.putString("from", "from_main");
                        fragment.setArguments(bundle);
                    }
                    ft.b(R.id.fragment_details, fragment, getFragmentTag(tab));
                } else {
                    ft.v(fragment);
                }

                ft.h();
                currentFragment = fragment;
                fragment.setUserVisibleHint(true);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                Fresco.getImagePipeline().a();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the tab saved in onSaveInstanceState; -1 marks a missing key, so the default
        // tab 1 stays.
        if (savedInstanceState != null) {
            int tab = savedInstanceState.getInt("tab_position", -1);
            if (tab != -1) {
                currentTab = tab;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // isFromMain is read first because the layout choices below depend on it;
        // CarplayViewInflater is also passed the existing rootView, which is null on the first
        // call.
        isFromMain = CarPlayCreateHook.isFromMain();
        rootView = CarplayViewInflater.inflate(rootView, R.layout.fragment_carplay_menu, inflater, container);
        if (isFromMain) {
            rootView.findViewById(R.id.setting_container).setVisibility(View.GONE);
        }
        View view = rootView;
        if (!isFromMain) {
            // Avatar setup is skipped when opened from main. Any exception while finding or
            // styling the avatar is printed and ignored, so the rest of the menu still binds.
            try {
                avatarView = view.findViewById(R.id.iv_icon);
                avatarView.setOnClickListener(this);
                if (AppFeatureConfig.showBackToSuperAppArrow()) {
                    avatarView.getHierarchy().u(R.drawable.back_to_superapp_arrow_backgroud);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        settingView = view.findViewById(R.id.iv_setting);
        feedTab = (LeftMenuTextView) view.findViewById(R.id.txt_feed);
        searchTab = (LeftMenuTextView) view.findViewById(R.id.txt_search);
        nearbyTab = (LeftMenuTextView) view.findViewById(R.id.txt_nearby);
        myTab = (LeftMenuTextView) view.findViewById(R.id.txt_my);

        // findViewById may return null here, so the back listener is attached only when the view
        // exists; it finishes the activity directly rather than going through onClick.
        backView = view.findViewById(R.id.txt_back);
        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        settingView.setOnClickListener(this);
        settingView.setOnLongClickListener(v -> onSettingLongClick(v));
        feedTab.setOnClickListener(this);
        feedTab.setOnLongClickListener(v -> onFeedLongClick(v));
        searchTab.setOnClickListener(this);
        nearbyTab.setOnClickListener(this);
        myTab.setOnClickListener(this);

        // These keys must match those in onClick and getOrCreateFragment: 0 profile, 1 feed, 2
        // nearby, 3 settings, 4 search.
        viewCache.append(1, feedTab);
        viewCache.append(2, nearbyTab);
        viewCache.append(4, searchTab);
        viewCache.append(0, myTab);
        viewCache.append(3, settingView);

        // Limited mode hides three tabs with INVISIBLE, which keeps their space in the layout;
        // feed and settings stay usable.
        if (ExperimentConfig.getInstance().limitedMode) {
            searchTab.setVisibility(View.INVISIBLE);
            nearbyTab.setVisibility(View.INVISIBLE);
            myTab.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }

    /**
     * Returns false, so a long press on the feed tab is not consumed.
     */
    private boolean onFeedLongClick(View v) {
        return false;
    }


    /**
     * On logout, resets the avatar to the default image, but only while the fragment's view is
     * still valid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        if (isViewValid() && event != null) {
            loadDefaultAvatar();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to reopen the same tab after recreation.
        outState.putInt("tab_position", currentTab);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs here rather than in onCreate because selectTab needs the menu views cached in
        // onCreateView.
        switchToTab(currentTab);

        // A logged-in user gets their avatar thumbnail when the current user is known; a logged-in
        // state with no user object leaves the avatar untouched.
        if (UserManager.inst().isLogin()) {
            if (UserManager.inst().getCurUser() != null) {
                loadAvatar(UserManager.inst().getCurUser().getAvatarThumb());
            }
        } else {
            loadDefaultAvatar();
        }
    }

    /**
     * Turns a switch_tab action into a click on the matching menu view, so the login, location and
     * tracking steps in onClick all apply. The local index only picks the view and differs from
     * the tab keys: "nearby" gives 1 and clicks txt_nearby, which onClick maps to key 2. Unknown
     * or missing tab names do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TabSwitchEvent event) {
        if (event.action.equals("switch_tab") && event.params != null) {
            String tab = event.params.get("tab");
            if (tab == null) {
                return;
            }

            int tabIndex = -1;
            switch (tab) {
                case "main":
                    tabIndex = 0;
                    break;
                case "nearby":
                    tabIndex = 1;
                    break;
                case "search":
                    tabIndex = 2;
                    break;
                case "profile":
                    tabIndex = 3;
                    break;
                case "setting":
                    tabIndex = 4;
                    break;
                default:
                    break;
            }

            switch (tabIndex) {
                case 0:
                    // Views are looked up through the activity, so this needs the menu to be
                    // attached to the activity's hierarchy.
                    getActivity().findViewById(R.id.txt_feed).performClick();
                    break;
                case 1:
                    getActivity().findViewById(R.id.txt_nearby).performClick();
                    break;
                case 2:
                    getActivity().findViewById(R.id.txt_search).performClick();
                    break;
                case 3:
                    getActivity().findViewById(R.id.txt_my).performClick();
                    break;
                case 4:
                    getActivity().findViewById(R.id.iv_setting).performClick();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Finds a tab's fragment in three steps: the local cache, then the fragment manager by tag,
     * which finds fragments restored after recreation, then a new instance. The result is cached
     * either way. For a key outside 0 to 4, null is cached and returned, and callers then show
     * nothing new.
     */
    private Fragment getOrCreateFragment(int tab) {
        Fragment fragment = fragmentCache.get(tab);
        if (fragment == null) {
            fragment = getFragmentManager().findFragmentByTag(getFragmentTag(tab));

            if (fragment == null) {
                Logger.d(tag, "createFragment: type:" + tab);

                fragment = null;
                if (tab == 0) {
                    fragment = new ProfileFragment();
                } else if (tab == 1) {
                    fragment = new HomeFeedFragment();
                } else if (tab == 4) {
                    fragment = DiscoverFragmentFactory.newInstance();
                } else if (tab == 2) {
                    // The nearby page is configured only through its arguments: feed type 7, event
                    // type homepage_fresh, and the surface view flag set to true.
                    fragment = new NearbyPageFragment();
                    Bundle bundle = new Bundle();
                    Logger.d("debugsv", "NearbyPageFragment newInstanceWithFeedType");
                    bundle.putInt("com.ss.android.ugc.aweme.intent.extra.FEED_TYPE", 7);
                    bundle.putString("com.ss.android.ugc.aweme.intent.extra.EVENT_TYPE", "homepage_fresh");
                    bundle.putBoolean("com.ss.android.ugc.aweme.intent.extra.SURFACE_VIEW_TYPE", true);
                    fragment.setArguments(bundle);
                } else if (tab == 3) {
                    fragment = new CarplaySettingFragment();
                }
            }

            fragmentCache.put(tab, fragment);
        }

        return fragment;
    }

    /**
     * The same tag is used to add fragments and to find them again; for example, tab 2 gives
     * menu_fragment_2.
     */
    private static String getFragmentTag(int tab) {
        return "menu_fragment_" + tab;
    }

    /**
     * Makes the root visible before animating alpha from its current value to 1, so a fade-in that
     * interrupts a fade-out continues from the current alpha.
     */
    public final void fadeIn() {
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
            AlphaAnimator.animateAlpha(rootView, rootView.getAlpha(), 1);
        }
    }

    /**
     * Pauses feed playback first, then animates alpha to 0; visibility is left unchanged, so the
     * faded menu stays in the layout.
     */
    public final void fadeOut() {
        pauseFeedPanel();
        if (rootView != null) {
            AlphaAnimator.animateAlpha(rootView, rootView.getAlpha(), 0);
        }
    }

    /**
     * Returns true only if the current fragment is a BackHandleFragment still attached to an
     * activity and it handled the press; false tells the caller to handle back itself.
     */
    public final boolean handleBackPressed() {
        if (currentFragment instanceof BackHandleFragment && currentFragment.getActivity() != null) {
            return ((BackHandleFragment)currentFragment).handleBackPressed();
        }

        return false;
    }

    /**
     * Does nothing when embedded in the super app. In limited mode it binds a fixed drawable
     * instead of the user's image; both images are sized size by size pixels.
     */
    public final void loadAvatar(UrlModel model) {
        if (AppFeatureConfig.isEmbeddedInSuperApp()) {
            return;
        }
        if (!ExperimentConfig.getInstance().limitedMode) {
            FrescoHelper.bindImage(avatarView, model, size, size);
        } else {
            FrescoHelper.bindDrawableResource(avatarView, R.drawable.panda_avatar, size, size);
        }
    }
}
