package com.ralbetec.jalnoren.android.story.picbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.main.RealTimeAudioTrack;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.privacy.LaunchActivity;
import com.ralbetec.jalnoren.android.story.picbook.book.album.PicBookAlbumDetailActivity;
import com.ralbetec.jalnoren.android.story.picbook.book.landscape.view.PicBookPlayEndActivity;
import com.ralbetec.jalnoren.android.story.picbook.book.landscape.view.PicBookPlayLrcLandscapeActivity;
import com.ralbetec.jalnoren.android.story.picbook.flipview.widget.FlipLayoutManager;
import com.ralbetec.jalnoren.story.picbook.R;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture-book job from the app's start: the scheme link to a picture-book album (as the deep link opens
 * it) leads, after the consent, to the album page with the album's books from the server; a tap on a book
 * downloads it and opens the reader, whose pages turn with the book's sound from the cover to its last page,
 * and at the sound's end the end page shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeAudioTrack.class)
public class PicBookJobTest {
    private static final String LINK = "exampleapp://story.example/main?target=BookAlbumDetail&data="
            + Uri.encode("{\"PBAlbumID\":5001,\"PBAlbumName\":\"小兔绘本\"}");

    @Test
    public void bookOpensFromItsAlbumTurnsItsPagesWithItsSoundAndReachesItsEnd() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.bindMediaBrowserServices(app);
        Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(LINK)).setClassName(app, LaunchActivity.class.getName())).setup();
        shadowOf(Looper.getMainLooper()).idle();
        StartSteps.tapConsent();

        Activity album = StartSteps.runUntil(app, 60, activity -> activity instanceof PicBookAlbumDetailActivity
                && text(activity.getWindow().getDecorView(), "小兔找妈妈") != null);
        System.out.println("DBG shown " + album + " " + dump(album == null ? null : album.getWindow().getDecorView()));
        assertTrue(album instanceof PicBookAlbumDetailActivity);
        assertNotNull(text(album.getWindow().getDecorView(), "小兔回家"));

        row(text(album.getWindow().getDecorView(), "小兔找妈妈")).performClick();
        List<Integer> pages = new ArrayList<>();
        Activity end = StartSteps.runUntil(app, 60, activity -> {
            if (activity instanceof PicBookPlayLrcLandscapeActivity) {
                RecyclerView.LayoutManager layout = ((RecyclerView) activity.findViewById(R.id.picbook_rv)).getLayoutManager();
                int page = ((FlipLayoutManager) layout).getCurrentPosition();
                com.ralbetec.jalnoren.android.story.picbook.audio.media.AudioMediaManager m = com.ralbetec.jalnoren.android.story.picbook.audio.media.AudioMediaManager.getInstance();
                System.out.println("DBG page=" + page + " playing=" + m.isPlaying() + " pos=" + m.getCurrentPositionMs() + " resume=" + m.shouldResume() + " t=" + System.currentTimeMillis() % 100000 + " sim=" + android.os.SystemClock.uptimeMillis());
                if (pages.isEmpty() || pages.get(pages.size() - 1) != page) {
                    pages.add(page);
                }
                if (page == 0) {
                    // the cover shows the downloaded book
                    assertNotNull(text(activity.getWindow().getDecorView(), "小兔找妈妈"));
                }
            }
            return activity instanceof PicBookPlayEndActivity;
        });
        server.stop();

        // the cover, then the book's three pages, each at its time on the sound's time line
        assertEquals(List.of(0, 1, 2, 3), pages);
        assertTrue(end instanceof PicBookPlayEndActivity);
        assertTrue(end.findViewById(R.id.picbook_play_end_default_ll_replay).isShown()
                || end.findViewById(R.id.picbook_play_end_ll_replay).isShown());
    }

    private static String dump(View view) {
        if (view == null) return "";
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView) b.append('[').append(((TextView) view).getText()).append(view.isShown() ? "" : "(hidden)").append(']');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) b.append(dump(((ViewGroup) view).getChildAt(i)));
        return b.toString();
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row that holds the view. */
    private static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }
}
