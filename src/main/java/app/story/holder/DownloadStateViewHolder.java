/*
 * Shows one audio item's download state in a list row, reacting to AudioDownloadStateHandler
 * callbacks. It switches a state icon, an optional tip text and a Group that toggles the state
 * views together. The finished state hides the state views. The started, waiting, stopped and
 * error states show them with a matching drawable, and the last two also show a tip. The views are
 * bound in initView, so the other methods depend on it having run first.
 */
package app.story.holder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.ralbetec.jalnoren.android.story.StoryCommonAlbumAudioHybridAdapter;
import com.ralbetec.jalnoren.android.story.download.DownloadInfo;
import com.ralbetec.jalnoren.story.listen.R;

import audiodownload.AudioDownloadStateHandler;

class DownloadStateViewHolder extends AudioDownloadStateHandler {

    private final StoryCommonAlbumAudioHybridAdapter adapter;
    private ImageView stateIcon;
    private TextView stateTip;
    private Group stateGroup;

    public DownloadStateViewHolder(StoryCommonAlbumAudioHybridAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
    }

    @Override
    protected void initView(View itemView) {
        stateIcon = itemView.findViewById(R.id.story_audio_play_item_iv_download_state);
        stateTip = itemView.findViewById(R.id.story_audio_item_tv_download_state_tip);
        stateGroup = itemView.findViewById(R.id.story_audio_play_item_group_download_state);
    }

    /**
     * Passing null, as setStateVisible does, keeps the tip hidden and leaves its earlier text in
     * place. Passing a non-empty tip shows it only when visible is also true.
     */
    private void updateStateTip(boolean visible, String tip) {
        stateGroup.setVisibility(visible ? View.VISIBLE : View.GONE);
        stateTip.setVisibility(visible && !TextUtils.isEmpty(tip) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(tip)) {
            stateTip.setText(tip);
        }
    }

    private void setStateVisible(boolean visible) {
        updateStateTip(visible, null);
    }

    /**
     * A null DownloadInfo leaves the row untouched; otherwise all state views are hidden.
     */
    @Override
    protected void onFinished(DownloadInfo downloadInfo, boolean isLastView) {
        if (downloadInfo == null) {
            return;
        }
        setStateVisible(false);
    }

    /**
     * Makes no view changes, so the row keeps whatever visibility and icon it last had.
     */
    @Override
    protected void onNotDownloaded() {
    }

    /**
     * While a download runs, the icon shows the pause drawable, and the tip stays hidden because
     * no text is passed.
     */
    @Override
    protected void onStarted(DownloadInfo downloadInfo, boolean isLastView) {
        if (downloadInfo == null) {
            return;
        }
        setStateVisible(true);
        stateIcon.setImageResource(R.drawable.story_audio_item_download_pause);
    }

    @Override
    protected void onWaiting(DownloadInfo downloadInfo, boolean isLastView) {
        if (downloadInfo == null) {
            return;
        }
        setStateVisible(true);
        stateIcon.setImageResource(R.drawable.story_audio_item_download_waiting);
    }

    /**
     * Unlike the other state callbacks, this one does not return early on a null DownloadInfo. The
     * tip text comes from a string resource, loaded through the icon's Context.
     */
    @Override
    protected void onError(DownloadInfo downloadInfo, boolean isLastView) {
        updateStateTip(true, stateIcon.getContext().getString(R.string.base_error_view_refresh));
        stateIcon.setImageResource(R.drawable.story_audio_item_download_error);
    }

    /**
     * The tip here is a hard-coded literal rather than a string resource, and it is paired with
     * the resume drawable.
     */
    @SuppressLint("MissingPermission")
    @Override
    protected void onStopped(DownloadInfo downloadInfo, boolean isLastView) {
        if (downloadInfo == null) {
            return;
        }
        updateStateTip(true, "点击继续");
        stateIcon.setImageResource(R.drawable.story_audio_item_download_resume);
    }
}
