/*
 * Puts a HiCarCommonAlbumAudioHybridAdapter on a RecyclerView in a bare activity and feeds it
 * three AlbumAudioHybridBean rows whose item type picks each row's view. It lets the main looper
 * run the layout pass, then checks that every row became a child view and that the audio row shows
 * its AudioInfo's name.
 */
package com.ralbetec.jalnoren.story.hicar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The HiCar list adapter shows each row type that it binds: a section header, a played-audio row and a divider.
 */
@RunWith(RobolectricTestRunner.class)
public class HiCarCommonAlbumAudioHybridAdapterTest {

    @Test
    public void showsSectionHeaderPlayedAudioAndDividerRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // Without a layout manager a RecyclerView lays out no children, and the child count would
        // stay 0.
        list.setLayoutManager(new LinearLayoutManager(activity));
        // As the activity's content the list is attached and sized, which the layout pass needs.
        activity.setContentView(list);

        List<AlbumAudioHybridBean> rows = new ArrayList<>();
        rows.add(row(AlbumAudioHybridBean.ITEM_ALBUM_HEADER, null));
        rows.add(row(AlbumAudioHybridBean.ITEM_AUDIO_PLAY_RECORD, "砖房子"));
        rows.add(row(AlbumAudioHybridBean.ITEM_DIVIDER, null));
        list.setAdapter(new HiCarCommonAlbumAudioHybridAdapter(rows));
        // Idling runs the pending layout that creates and binds the rows.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, list.getChildCount());
        assertEquals("砖房子", ((TextView) list.findViewById(R.id.hicar_audio_item_tv_name)).getText().toString());
    }

    /**
     * Header and divider rows get no AudioInfo, so only the played-audio row carries a name, and
     * the adapter must bind the other types without one.
     */
    private static AlbumAudioHybridBean row(int type, String audioName) {
        AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
        bean.setItemType(type);
        if (audioName != null) {
            AudioInfo audio = new AudioInfo();
            audio.setName(audioName);
            bean.setAudioInfo(audio);
        }
        return bean;
    }
}
