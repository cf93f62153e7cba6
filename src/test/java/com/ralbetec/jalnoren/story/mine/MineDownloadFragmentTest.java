package com.ralbetec.jalnoren.story.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.jalnoren.android.download.DownloadState;
import com.ralbetec.jalnoren.android.main.StartSteps;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseActivity;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.bean.AlbumAudioHybridBean;
import com.ralbetec.jalnoren.story.bean.AudioInfo;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloads page: deleting a downloaded audio row, once the user confirms, updates the storage line with the
 * rows that are left.
 */
@RunWith(RobolectricTestRunner.class)
public class MineDownloadFragmentTest {

    /** Hosts the page as an activity of the app does. */
    public static class Host extends BaseActivity {
        @Override
        protected boolean isUseToolbar() {
            return false;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.story_common_fragment_activity;
        }

        @Override
        protected IPresenter initPresenter() {
            return null;
        }

        @Override
        protected void initWidget(Bundle savedInstanceState) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.story_common_activity_fragment, new MineDownloadFragment()).commitNow();
        }

        @Override
        public void loadData() {
        }
    }

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    @Test
    public void confirmedDeleteUpdatesTheStorageLine() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        // the app set up as after its start, where the user gave the privacy consent
        StartSteps.consent(RuntimeEnvironment.getApplication());
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MineDownloadFragment page = (MineDownloadFragment) host.getSupportFragmentManager()
                .findFragmentById(R.id.story_common_activity_fragment);
        // the page's own first load (nothing is downloaded here) ends before the rows come
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // two downloaded audios, as the presenter hands them over
        List<AlbumAudioHybridBean> rows = new ArrayList<>();
        rows.add(row(2001, "小熊过河（上）"));
        rows.add(row(2002, "小熊过河（下）"));
        page.showContentView();
        page.showDownloads(rows, 2048);
        shadowOf(Looper.getMainLooper()).idle();
        TextView memory = host.findViewById(R.id.story_mine_download_tv_memory);
        // the stand-in adapter answers no row type past its rows, where the library answers its footer's, for the
        // grid's spacing at a removed row's old place: rows leave without animation here
        ((RecyclerView) host.findViewById(R.id.story_common_refresh_layout_fragment_recyclerView)).setItemAnimator(null);
        assertTrue(memory.getText().toString(), memory.getText().toString().startsWith("共2首"));

        page.onDeleteItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_btn_confirm).performClick();
        // the row's delete goes on 200 ms later
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(new ArrayList<Throwable>(), errors);
        assertTrue(memory.getText().toString(), memory.getText().toString().startsWith("共1首"));
    }

    private static AlbumAudioHybridBean row(int id, String name) {
        DownloadInfo download = new DownloadInfo();
        download.setAudioId(String.valueOf(id));
        download.setAudioName(name);
        download.setType(DownloadInfo.MediaType2.AUDIO);
        download.setState(DownloadState.FINISHED);
        download.setFileLength(1024);
        AudioInfo audio = new AudioInfo();
        audio.setId(id);
        audio.setName(name);
        audio.setDownloadInfo(download);
        AlbumAudioHybridBean bean = new AlbumAudioHybridBean();
        bean.setItemType(40);
        bean.setAudioInfo(audio);
        return bean;
    }
}
