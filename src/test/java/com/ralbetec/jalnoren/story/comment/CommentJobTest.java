package com.ralbetec.jalnoren.story.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.main.R;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.main.v2.HomeActivity;
import com.ralbetec.jalnoren.story.comment.list.CommentListActivity;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment screens after the start: nothing the app runs opens them (their one host, the older player page,
 * waits in pending/), so the full list is opened through the program's own entry that the embedded list calls,
 * CommentRouter.openCommentList, with the arguments that list hands on, by a signed-in user. The list shows the
 * comment server's comments of the audio; the post button stays off for an empty or blank comment, and a typed
 * one is posted and listed.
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
