/*
 * Hosts no screen of its own: it reads an album id from the intent extras, hands a positive id to
 * the audio router for the album detail page, then closes.
 */
package com.ralbetec.jalnoren.android.story.album;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ralbetec.jalnoren.android.story.AudioPlayHelper;

/**
 * 专辑详情页入口：按专辑id跳转后立即关闭自身
 */
public class AlbumDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        long albumId = bundle != null ? bundle.getLong("album_id", 0) : 0;
        if (albumId > 0) {
            AudioPlayHelper.AudioRouter.openAlbumDetail(albumId);
        }
        // Finishes for any id, so a missing or zero id simply closes the activity.
        finish();
    }
}
