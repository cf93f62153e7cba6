/*
 * Reaches the SMS login the way a signed-out user does: from a home audio row, through the
 * player's more menu, to its download item. MediaSessionRelay and RealTimeAudioTrack shadows stand
 * in for the player's media and audio classes under Robolectric. A connected Wi-Fi network is
 * declared before the app starts. The home list is scrolled until an audio row is attached. On the
 * login page, the phone, the code and the protocol box are filled before submit. Success is read
 * from AccountHelper's logged-in state and user bean.
 */
package com.ralbetec.jalnoren.story.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.main.MediaSessionRelay;
import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.RealTimeAudioTrack;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.audio2.AudioPlayActivityV2;

import navigation.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * Phone login: a signed-out user's 下载 in the player's more menu opens the SMS login; the code the account
 * server sends to the typed phone, typed back with the protocol agreed, signs in to the account of that phone.
 * Runs after the app's start, in its own JVM (the player's media session joined by MediaSessionRelay).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionRelay.Session.class, MediaSessionRelay.Controller.class, MediaSessionRelay.Transport.class,
        RealTimeAudioTrack.class})
public class PhoneLoginJobTest {

    @Test
    public void smsCodeSignsInToThePhonesAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.startContentServer();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Declares an active, connected Wi-Fi network in the shadow ConnectivityManager before
        // start-up, so any code reading the active network sees one. The arguments are detailed
        // state, network type, subtype 0, available, and state.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        // Also waits for the rv list, since the rows are searched in it right after.
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity
                && activity.findViewById(R.id.rv) instanceof RecyclerView);
        // The home dialogs are closed first so that the list's rows can take the taps.
        StartSteps.closeHomeDialogs(app);
        RecyclerView list = home.findViewById(R.id.rv);
        // A one-element array, because the lambda below may only capture effectively final locals;
        // it carries the found row out.
        View[] audioRow = new View[1];
        assertTrue(StartSteps.waitFor(30, () -> {
            // Each poll scrolls to the last item: with 5 items, position 4. With no adapter, or an
            // item count of 0, Math.max keeps the position at 0 instead of -1.
            list.scrollToPosition(list.getAdapter() == null ? 0 : Math.max(0, list.getAdapter().getItemCount() - 1));
            // findViewById only searches attached children, so the row is found once scrolling has
            // brought it on screen.
            audioRow[0] = list.findViewById(R.id.rm_v2_item_audio_fill_line_cl);
            return audioRow[0] != null;
        }));
        StartSteps.tap(audioRow[0]);
        Activity player = StartSteps.runUntil(app, 30, activity -> activity instanceof AudioPlayActivityV2);
        StartSteps.tap(player.findViewById(R.id.v_click_more_btn));
        // The user is signed out, so the download item leads to LoginActivity instead of a
        // download.
        StartSteps.tap(StartSteps.shownView(R.id.more_download_layout));

        Activity login = StartSteps.runUntil(app, 10, activity -> activity instanceof LoginActivity);
        StartSteps.type(login.findViewById(R.id.et_phoneNum), "13800138000");
        StartSteps.tap(login.findViewById(R.id.btn_getSmsCode));
        assertTrue(StartSteps.waitFor(10, () -> "短信验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast())));
        StartSteps.type(login.findViewById(R.id.et_smsCode), StartSteps.CODE);
        // The protocol must be ticked before submit, or the code alone does not sign in.
        StartSteps.tap(login.findViewById(R.id.login_cb_protocol_check));
        StartSteps.tap(login.findViewById(R.id.phone_btn_loginSubmit));

        // Sign-in finishes asynchronously, so the logged-in flag is polled.
        assertTrue(StartSteps.waitFor(10, AccountHelper.AccountState::isLoggedIn));
        // The phone's account is the one that StartSteps.EMAIL names, so both ways of signing in
        // reach the same user.
        assertEquals(StartSteps.EMAIL, AccountHelper.AccountState.Companion.getUserBean().getEmail());
    }
}
