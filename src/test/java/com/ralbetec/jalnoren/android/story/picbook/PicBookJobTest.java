package com.ralbetec.jalnoren.android.story.picbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.main.RealTimeAudioTrack;
import com.ralbetec.jalnoren.android.main.Screen;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.android.story.album.AlbumListActivity;
import com.ralbetec.jalnoren.android.story.picbook.book.album.PicBookAlbumDetailActivity;
import com.ralbetec.jalnoren.android.story.picbook.book.event.AlbumCollectEvent;
import com.ralbetec.jalnoren.android.story.picbook.book.landscape.view.PicBookPlayEndActivity;
import com.ralbetec.jalnoren.android.story.picbook.book.landscape.view.PicBookPlayLrcLandscapeActivity;
import com.ralbetec.jalnoren.android.story.picbook.flipview.widget.FlipLayoutManager;
import com.ralbetec.jalnoren.story.picbook.R;

import contentserver.ContentServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture-book job from the app's start: after the consent, "更多" of the home page's 精选故事 area opens the
 * area's album list, where the picture-book album (albumType 1) opens the picture-book album page with the
 * album's books from the server (a subscribe posted while it still loads them finds no fault); a tap on a
 * book downloads it and opens the reader, whose pages turn with the book's sound from the cover to its last
 * page; at the sound's end the end page shows, and its "下一本" opens the album's next book in the reader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealTimeAudioTrack.class)
public class PicBookJobTest {

    @Test
    public void bookOpensFromItsAlbumTurnsItsPagesWithItsSoundAndReachesItsEnd() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity
                && activity.findViewById(com.ralbetec.jalnoren.story.listen.R.id.rv) instanceof RecyclerView);
        View[] more = new View[1];
        Screen.waitFor(() -> (more[0] = home.findViewById(com.ralbetec.jalnoren.story.listen.R.id.recommend_common_column_cl_more)) != null
                && more[0].isShown());
        StartSteps.tap(more[0]);
        Activity albums = StartSteps.runUntil(app, 30, activity -> activity instanceof AlbumListActivity
                && StartSteps.shownText(activity, "小兔绘本") != null);
        row(StartSteps.shownText(albums, "小兔绘本")).performClick();

        // a subscribe posted by the reader (as it posts it) while the album page still loads its album
        EventErrors errors = new EventErrors();
        EventBus.getDefault().register(errors);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityPostStarted(Activity activity) {
                if (activity instanceof PicBookAlbumDetailActivity) {
                    EventBus.getDefault().post(new AlbumCollectEvent());
                }
            }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        Activity album = StartSteps.runUntil(app, 60, activity -> activity instanceof PicBookAlbumDetailActivity
                && text(activity.getWindow().getDecorView(), "小兔找妈妈") != null);
        assertEquals(List.of(), errors.thrown);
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

        // the cover, then the book's three pages, each at its time on the sound's time line
        assertEquals(List.of(0, 1, 2, 3), pages);
        assertTrue(end instanceof PicBookPlayEndActivity);
        // the end page lists the album's books: the next one after this book
        assertTrue(StartSteps.waitFor(10, () -> end.findViewById(R.id.picbook_play_end_ll_next) != null
                && end.findViewById(R.id.picbook_play_end_ll_next).isShown()));
        StartSteps.tap(end.findViewById(R.id.picbook_play_end_ll_next));
        // the next book (小兔回家: two pictures, no lyric, so no cover page) opens in the reader with its pages
        Activity next = StartSteps.runUntil(app, 30, activity -> activity instanceof PicBookPlayLrcLandscapeActivity
                && activity.getIntent().getIntExtra("book_id", 0) == 5102
                && ((RecyclerView) activity.findViewById(R.id.picbook_rv)).getAdapter().getItemCount() == 2);
        server.stop();
        assertEquals(5102, next.getIntent().getIntExtra("book_id", 0));
        assertEquals(2, ((RecyclerView) next.findViewById(R.id.picbook_rv)).getAdapter().getItemCount());
    }

    /** What the event bus caught from its subscribers. */
    public static class EventErrors {
        final List<Throwable> thrown = new ArrayList<>();

        @Subscribe
        public void onEvent(SubscriberExceptionEvent event) {
            thrown.add(event.throwable);
        }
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
