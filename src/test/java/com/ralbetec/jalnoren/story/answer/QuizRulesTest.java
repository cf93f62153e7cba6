/*
 * Checks the quiz's rules without opening any screen. QuestionCardMapper turns a server question
 * into a page bean, and ChosenOption compares a chosen index with that bean's right position.
 * Checkpoint's companion stores star counts, and the two presenters toggle background music under
 * Robolectric's ShadowMediaPlayer.
 */
package com.ralbetec.jalnoren.story.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralbetec.jalnoren.story.answer.bean.Checkpoint;
import com.ralbetec.jalnoren.story.answer.checkpoint.mvp.CheckpointPresenter;
import com.ralbetec.jalnoren.story.answer.questions.ChosenOption;
import com.ralbetec.jalnoren.story.answer.questions.QuestionCardListServerBean;
import com.ralbetec.jalnoren.story.answer.questions.QuestionItem;
import com.ralbetec.jalnoren.story.answer.questions.bean.QuestionCardMapper;
import com.ralbetec.jalnoren.story.answer.questions.bean.QuestionCardPageBean;
import com.ralbetec.jalnoren.story.answer.questions.mvp.QuestionCardPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** The rules the quiz rests on: which option is right, and the stars a checkpoint keeps. */
@RunWith(RobolectricTestRunner.class)
public class QuizRulesTest {

    @Test
    public void theOptionAtTheAnswersLetterIsTheRightOneAndOnlyItCountsAsRight() {
        // Answer letter C with three items: letters count A, B, C as 0, 1, 2, so the right item is
        // the third, z.
        QuestionItem question = new QuestionItem("C", 3000, "1", List.of(new QuestionItem.Item("x", 1000),
                new QuestionItem.Item("y", 2000), new QuestionItem.Item("z", 3000)), "?", "");
        // The mapper yields one page bean per server question, and get(0) is the only one here.
        QuestionCardPageBean page = QuestionCardMapper.INSTANCE.toPageList(new QuestionCardListServerBean(List.of(question))).get(0);

        assertEquals("z", page.getCorrectAnswerBean().getAnswerInfo());
        // The right position is zero-based, so C gives 2.
        assertEquals(2, page.getCorrectAnswerPosition());
        assertFalse(page.getAnswerOptionBeanList().get(0).isCorrectAnswer());
        // ChosenOption takes the chosen index first and the right index second, and counts as
        // right only when they are equal.
        assertTrue(new ChosenOption(2, page.getCorrectAnswerPosition(), null, null).isCorrect());
        assertFalse(new ChosenOption(0, page.getCorrectAnswerPosition(), null, null).isCorrect());
        // no right option known: no choice is right
        assertFalse(new ChosenOption(0, -1, null, null).isCorrect());
    }

    @Test
    public void aCheckpointKeepsItsBestStarsAndAnUnlistedOneGetsNone() {
        // Seeds a stored checkpoint under id c1 and key 7, the pair that updateStarCount and
        // findCheckpoint look it up by.
        Checkpoint.Companion.saveCheckpoint(new Checkpoint("c1", "第一关", "", "", "", "", 3, 0, 7, 1));

        // The sequence 2, then 1 (kept at 2), then 3 shows the stored count only ever rises.
        Checkpoint.Companion.updateStarCount("c1", 7, 2);
        assertEquals(2, Checkpoint.Companion.findCheckpoint("c1", 7).getUserStarCount());
        // a weaker replay does not lower it
        Checkpoint.Companion.updateStarCount("c1", 7, 1);
        assertEquals(2, Checkpoint.Companion.findCheckpoint("c1", 7).getUserStarCount());
        Checkpoint.Companion.updateStarCount("c1", 7, 3);
        assertEquals(3, Checkpoint.Companion.findCheckpoint("c1", 7).getUserStarCount());
        // stars of a checkpoint the list never held are not stored
        Checkpoint.Companion.updateStarCount("c1", 8, 3);
        // Key 8 was never saved for c1, so the update finds nothing to change and the lookup
        // returns null.
        assertNull(Checkpoint.Companion.findCheckpoint("c1", 8));
    }

    @Test
    public void theBackgroundMusicToggleReportsStartedThenStopped() {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://localhost/bg.mp3";
        // The address is never fetched: ShadowMediaPlayer takes it as a 10000 ms clip with no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));

        QuestionCardPresenter cards = new QuestionCardPresenter();
        // The first call starts playback and returns true. Idling the main looper lets the
        // player's queued preparation finish, and the second call with the same address then turns
        // playback off and returns false.
        assertTrue(cards.play(context, url));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(cards.play(context, url));

        CheckpointPresenter checkpoints = new CheckpointPresenter();
        // CheckpointPresenter's playAudio keeps the same toggle: true on start, false on the next
        // call once the looper has run.
        assertTrue(checkpoints.playAudio(context, url));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(checkpoints.playAudio(context, url));
    }
}
