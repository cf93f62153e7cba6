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
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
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

        // the home page opens the link's target once the start has reached it
        boolean[] home = new boolean[1];
        Activity album = StartSteps.runUntil(app, 60, activity -> (home[0] |= activity instanceof HomeActivity)
                && activity instanceof PicBookAlbumDetailActivity && text(activity.getWindow().getDecorView(), "小兔找妈妈") != null);
        assertTrue(album instanceof PicBookAlbumDetailActivity);
        assertNotNull(text(album.getWindow().getDecorView(), "小兔回家"));

        row(text(album.getWindow().getDecorView(), "小兔找妈妈")).performClick();
        // the reader's page each time its pages come to rest, and as it stands at each look
        List<Integer> pages = new ArrayList<>();
        RecyclerView[] watched = new RecyclerView[1];
        Activity end = StartSteps.runUntil(app, 60, activity -> {
            if (activity instanceof PicBookPlayLrcLandscapeActivity) {
                RecyclerView list = activity.findViewById(R.id.picbook_rv);
                FlipLayoutManager layout = (FlipLayoutManager) list.getLayoutManager();
                if (watched[0] != list) {
                    watched[0] = list;
                    list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView view, int state) {
                            note(pages, layout.getCurrentPosition());
                        }
                    });
                    // the cover shows the downloaded book
                    assertNotNull(text(activity.getWindow().getDecorView(), "小兔找妈妈"));
                }
                note(pages, layout.getCurrentPosition());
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

    private static void note(List<Integer> pages, int page) {
        if (pages.isEmpty() || pages.get(pages.size() - 1) != page) {
            pages.add(page);
        }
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
