package com.ralbetec.jalnoren.story.comment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.core.util.PathUtils;
import com.ralbetec.jalnoren.story.comment.list.CommentListActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The comment screens after the start: nothing the app runs opens them (their one host, the older player page,
 * waits in pending/), so the full list is opened through the program's own entry that the embedded list calls,
 * CommentRouter.openCommentList, with the arguments that list hands on, by a signed-in user. The list shows the
 * comment server's comments of the audio; the post button stays off for an empty or blank comment, and a typed
 * one is posted and listed; a voice comment is uploaded to the storage and listed with its length.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentJobTest {

    @Test
    public void commentListShowsAndATypedCommentIsPostedAndListed() throws Exception {
        ContentServer server = StartSteps.startContentServer();
        Application app = RuntimeEnvironment.getApplication();
        StartSteps.bindMediaBrowserServices(app);
        StartSteps.consent(app);
        Activity home = StartSteps.runUntil(app, 90, activity -> activity instanceof HomeActivity);
        assertTrue(home instanceof HomeActivity);
        assertTrue(StartSteps.signIn(app, home, StartSteps.EMAIL, StartSteps.PASSWORD));

        Bundle audio = new Bundle();
        audio.putLong("albumId", 1001L);
        audio.putString("albumName", "小熊过河");
        audio.putInt("audioId", 2001);
        audio.putString("audioName", "小熊过河（上）");
        audio.putBoolean("isAboveAge7", true);
        CommentRouter.openCommentList(audio);
        Activity page = StartSteps.runUntil(app, 10, activity -> activity instanceof CommentListActivity);
        assertTrue(page instanceof CommentListActivity);

        RecyclerView list = page.findViewById(R.id.comment_crlf_recyclerView);
        assertTrue(StartSteps.waitFor(20, () -> texts(list).contains("孩子每天睡前都要听小熊过河")));

        // an empty or blank comment cannot be posted
        EditText input = page.findViewById(R.id.comment_cf_et_comment);
        TextView post = page.findViewById(R.id.comment_cf_tv_post);
        StartSteps.tap(input);
        assertFalse(post.isEnabled());
        StartSteps.type(input, "   ");
        assertFalse(post.isEnabled());

        StartSteps.type(input, "小熊真勇敢");
        assertTrue(post.isEnabled());
        StartSteps.tap(post);
        assertTrue(StartSteps.waitFor(20, () -> texts(list).contains("小熊真勇敢")));
        assertTrue(texts(list).contains("孩子每天睡前都要听小熊过河"));
        assertEquals("", input.getText().toString());

        // a younger child's list takes voice comments: held to record, the recording is uploaded to the storage and
        // its address posted (the microphone is allowed; Robolectric's recorder writes no sound, so the recording is
        // put where the recorder writes it)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        audio.putBoolean("isAboveAge7", false);
        CommentRouter.openCommentList(audio);
        Activity voicePage = StartSteps.runUntil(app, 10, activity -> activity != page && activity instanceof CommentListActivity);
        RecyclerView voiceList = voicePage.findViewById(R.id.comment_crlf_recyclerView);
        StartSteps.tap(voicePage.findViewById(R.id.comment_cf_rl_voice));
        View hold = voicePage.findViewById(R.id.comment_cf_iv_voice);
        assertTrue(StartSteps.waitFor(5, hold::isShown));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        byte[] recording = new byte[2048];
        new Random(7).nextBytes(recording);
        Files.write(new File(PathUtils.getTempDir(), "record.mp3").toPath(), recording);
        TextView timer = voicePage.findViewById(R.id.comment_cf_tv_timer);
        assertTrue(StartSteps.waitFor(10, () -> "2".contentEquals(timer.getText())));
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(StartSteps.waitFor(20, () -> texts(voiceList).contains("2''")));
        Map<String, byte[]> stored = StartSteps.storageServer.objects();
        assertEquals(1, stored.size());
        assertTrue(stored.keySet().iterator().next().startsWith("/media-audio/user_record/"));
        assertArrayEquals(recording, stored.values().iterator().next());
        server.stop();
    }

    /** The texts of the list's rows as bound now. */
    private static List<String> texts(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collect(list.getChildAt(i), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
