package com.ralbetec.jalnoren.story.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.story.answer.checkpoint.CheckpointActivity;
import com.ralbetec.jalnoren.story.answer.questions.QuestionCardListActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The quiz job from the app's start: the home page's 答题闯关 item opens the album's checkpoints (/qa/common) from
 * the content server; the first checkpoint, unlocked, opens its question cards; a wrong and a right answer are
 * marked as such, and the result (one right of two: one star) is shown and sent to the server, which keeps it:
 * the checkpoint list then counts the checkpoint as passed, also when opened again from the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizJobTest {

    private Application app;

    @Test
    public void homeQuizItemIsAnsweredThroughToItsStars() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        app = RuntimeEnvironment.getApplication();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity
                && activity.findViewById(R.id.rv) instanceof RecyclerView);
        assertTrue(home instanceof HomeActivity);

        CheckpointActivity checkpoints = openQuizFromHome(home);
        TextView passed = checkpoints.findViewById(R.id.answer_checkpoint_tv_checkpoint_number);
        waitFor(() -> "0 / 2".equals(passed.getText().toString()));
        assertEquals("小熊过河", ((TextView) checkpoints.findViewById(R.id.answer_common_activity_tv_title)).getText().toString());
        // the first checkpoint is unlocked once the list shows
        waitFor(() -> unlocked(checkpoints, 0) != null);
        unlocked(checkpoints, 0).performClick();

        Activity cards = start(QuestionCardListActivity.class);
        TextView question = cards.findViewById(R.id.answer_tv_question);
        waitFor(() -> "小熊要过的是什么？".equals(question.getText().toString()));
        assertEquals("第 1 关", ((TextView) cards.findViewById(R.id.answer_common_activity_tv_title)).getText().toString());
        // a wrong answer (the right one is A): marked wrong
        View optionB = cards.findViewById(R.id.answer_option_view_B);
        optionB.performClick();
        assertEquals(R.drawable.answer_question_icon_error, icon(optionB));
        // the next question follows; a right answer is marked right
        waitFor(() -> "小熊是怎么过河的？".equals(question.getText().toString()));
        View rightB = cards.findViewById(R.id.answer_option_view_B);
        rightB.performClick();
        assertEquals(R.drawable.answer_question_icon_correct, icon(rightB));

        // one right of two: the result window shows one star
        View[] result = new View[1];
        waitFor(() -> (result[0] = shownWindow(R.id.answer_complete_iv_stars)) != null);
        assertNotNull(result[0]);
        assertEquals(R.drawable.answer_checkpoint_star_1,
                shadowOf(((ImageView) result[0].findViewById(R.id.answer_complete_iv_stars)).getDrawable()).getCreatedFromResId());
        result[0].findViewById(R.id.answer_complete_iv_close).performClick();
        waitFor(() -> "1 / 2".equals(passed.getText().toString()));
        assertEquals("1 / 2", passed.getText().toString());

        // the server kept the star: opened again from the home page, the list counts the checkpoint as passed, also
        // once the page's own event has unlocked the next one
        checkpoints.finish();
        CheckpointActivity reopened = openQuizFromHome(home);
        TextView again = reopened.findViewById(R.id.answer_checkpoint_tv_checkpoint_number);
        waitFor(() -> unlocked(reopened, 1) != null);
        assertNotNull(unlocked(reopened, 1));
        assertEquals("1 / 2", again.getText().toString());
        server.stop();
    }

    /**
     * The tap on the home page's quiz item, which opens the checkpoints of its album (tapped again while the page
     * rebinds its rows, a tap on a row being rebound finding no item).
     */
    private CheckpointActivity openQuizFromHome(Activity home) throws Exception {
        RecyclerView list = home.findViewById(R.id.rv);
        long[] lastTap = {0};
        int[] position = {0};
        return start(CheckpointActivity.class, () -> {
            if (System.currentTimeMillis() - lastTap[0] > 1500) {
                // the user scrolls down the page to the quiz's area
                int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
                list.scrollToPosition(count == 0 ? 0 : position[0]++ % count);
                View item = list.findViewById(R.id.cl_route_icon_2);
                if (item != null) {
                    item.performClick();
                    lastTap[0] = System.currentTimeMillis();
                }
            }
        });
    }

    /** The checkpoint at that index of the list's first page once it shows unlocked, or null. */
    private static View unlocked(Activity checkpoints, int index) {
        ViewGroup grid = checkpoints.findViewById(R.id.answer_checkpoint_grid_layout);
        View checkpoint = grid == null ? null : grid.getChildAt(index);
        return checkpoint != null && checkpoint.findViewById(R.id.answer_checkpoint_item_iv_question_number_unlock)
                .getVisibility() == View.VISIBLE ? checkpoint : null;
    }

    private <T extends Activity> T start(Class<T> type) throws Exception {
        return start(type, () -> { });
    }

    /** The activity of that type that the app asked to start (the start's own late starts passed over). */
    private <T extends Activity> T start(Class<T> type, Runnable meanwhile) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            for (Intent started = shadowOf(app).getNextStartedActivity(); started != null && next[0] == null;
                    started = shadowOf(app).getNextStartedActivity()) {
                next[0] = started.getComponent() != null && type.getName().equals(started.getComponent().getClassName()) ? started : null;
            }
            if (next[0] == null) {
                meanwhile.run();
            }
            return next[0] != null;
        });
        assertNotNull(next[0]);
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    private static int icon(View option) {
        return shadowOf(((ImageView) option.findViewById(R.id.answer_option_iv)).getDrawable()).getCreatedFromResId();
    }

    /** The root view of a shown window (a popup) that holds the view id, or null. */
    private static View shownWindow(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root != null && root.findViewById(id) != null) {
                return root;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
