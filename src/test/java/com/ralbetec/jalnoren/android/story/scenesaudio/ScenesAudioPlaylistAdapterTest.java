/*
 * Binds two audios in turn onto one inflated row, as a recycled row would be bound, and watches
 * the same subtitle view go from hidden to shown.
 */
package com.ralbetec.jalnoren.android.story.scenesaudio;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ralbetec.jalnoren.android.listen.R;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A row that showed an audio without a subtitle, reused for an audio with one, shows that subtitle.
 */
@RunWith(RobolectricTestRunner.class)
public class ScenesAudioPlaylistAdapterTest {

    private static AudioInfo audio(String name, String subName) {
        AudioInfo audio = new AudioInfo();
        audio.setName(name);
        audio.setSubName(subName);
        return audio;
    }

    @Test
    public void aReusedRowShowsTheNextAudiosSubtitle() {
        Application app = RuntimeEnvironment.getApplication();
        int layout = R.layout.story_audio_common_item_right_gif;
        // The adapter gets an empty list because rows are bound directly through bindAudioItem,
        // not through the adapter's data.
        ScenesAudioPlaylistAdapter adapter = new ScenesAudioPlaylistAdapter(app, layout, new ArrayList<>());
        // Inflated from the adapter's own layout with attachToRoot false, so the row has the ids
        // bindAudioItem looks up but no parent.
        BaseViewHolder row = new BaseViewHolder(LayoutInflater.from(app).inflate(layout, new FrameLayout(app), false));
        View subtitle = row.getView(R.id.story_audio_item_tv_subname);

        adapter.bindAudioItem(row, audio("小兔晚安", ""));
        assertEquals(View.GONE, subtitle.getVisibility());
        // A bind that only ever hid the subtitle would leave it GONE here.
        adapter.bindAudioItem(row, audio("星星睡了", "睡前听的故事"));
        assertEquals(View.VISIBLE, subtitle.getVisibility());
    }
}
