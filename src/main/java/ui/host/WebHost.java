/*
 * The set of operations a web page host offers to the code around it: its activity, fragment and
 * context, the page URL and title, opening windows and tabs, permission checks, and playback
 * controls such as stopping, mute and position. It also covers full-screen mode, named events and
 * intent creation.
 */
package ui.host;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.webview.WebPage;
import app.webview.ViewAttacher;

import app.lifecycle.FragmentEventListener;

import app.permission.PermissionHost;

public interface WebHost{
    /**
     * 打开一个页面
     */
    void openNewWindow(String url, String title);

    boolean hasTab(String url);

    boolean checkPermission(String url);

    void stopPlayback();

    FragmentEventListener getPageConfig();

    Activity getActivity();

    WebPage getWindow();

    PermissionHost getAdController();

    ViewAttacher getPlayerInfo();

    int getPageIndex();

    void sendEvent(String name, String url);

    void setFullScreen(boolean status);

    Intent createIntent(String action, String data);

    String getTitle();

    void setTitle(String title);

    boolean isMuted();

    void setMuted(boolean muted);

    /**
     * Paired with setPosition, which stores a position value in the same long form.
     */
    long getPosition();

    void setPosition(long pos);

    Context getContext();

    String getUrl();

    Fragment getFragment();
}
