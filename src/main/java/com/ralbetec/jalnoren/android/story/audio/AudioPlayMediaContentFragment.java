/*
 * Shows one text section of an audio item's detail (story summary, literacy material, or lyrics),
 * or an empty-state placeholder when there is nothing to show. The detail arrives as a JSON string
 * in the fragment arguments under "audioDetail". loadData parses it and hands the result to
 * updateMediaContent, which picks the section from cateId. That method toggles the three container
 * views bound in bindViews, so those views must exist before it runs. Whenever the chosen section
 * has no text, and on any parse or display error, showEmptyState replaces the content with a fixed
 * message and image.
 */
package com.ralbetec.jalnoren.android.story.audio;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.jalnoren.android.listen.R;
import app.keys.JsonUtils;
import com.ralbetec.jalnoren.core.util.LogUtils;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.mvp.MvpView;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.core.service.widget.state.EmptyStateCallback;
import com.ralbetec.jalnoren.core.widget.state.loadsir.core.Transport;
import com.ralbetec.jalnoren.story.bean.AudioDetail;

import org.apache.commons.lang3.StringUtils;

/**
 * 音频播放器-媒体信息
 */
public class AudioPlayMediaContentFragment extends BaseFragment<IPresenter<MvpView>, MvpView> {

    /**
     * Container for the cateId 10 branch; it is shown or hidden as a whole.
     */
    View           storyContainer;
    TextView       storyLabel;        // [ 故事简介 ]
    TextView       storySummary;      // 故事简介内容

    /**
     * Container for the cateId 8 branch; its inner label/content pairs are shown one by one,
     * depending on which data is present.
     */
    View           sinologyContainer;
    View           sinologyLabelContent;      // [ 识字内容 ]
    TextView       sinologyContent;           // 识字内容
    TextView       sinologyLabelCheckList;    // [ 拼音对照 ]
    TextView       sinologyCheckList;         // 拼音对照内容
    TextView       sinologyLabelTranslation;  // [ 参考译文]
    TextView       sinologyTranslation;       // 参考译文内容

    /**
     * Container for lyrics, used both by cateId 2 and by the cateId 8 fallback when only a lyric
     * exists.
     */
    View           songContainer;
    TextView       songLabel;         // [ 歌词 ]
    TextView       songLrc;        // 歌词内容

    /**
     * Holds the most recent parsed detail; it keeps a blank instance when parsing fails or the
     * argument is empty.
     */
    private AudioDetail            audioDetail;

    @Override
    protected IPresenter initPresenter() {
        // No presenter is created; the fragment only renders the data passed in its arguments.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_audio_play_item_media_content;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // updateMediaContent dereferences every view field, so it can only run after this binding
        // has happened.
        bindViews();
    }

    private void bindViews() {

        storyContainer = rootView.findViewById(R.id.story_audio_play_item_media_content_cl_story_container);
        storyLabel = (TextView) rootView.findViewById(R.id.story_audio_play_item_media_content_tv_story_label);
        storySummary = (TextView) rootView.findViewById(R.id.story_audio_play_item_media_content_tv_story_summary);

        sinologyContainer = rootView.findViewById(R.id.story_audio_play_item_media_content_cl_sinology_container);
        sinologyLabelContent = rootView.findViewById(R.id.story_audio_play_item_media_content_tv_sinology_label_content);
        sinologyContent = (TextView) rootView.findViewById(R.id.story_audio_play_item_media_content_tv_sinology_content);

        sinologyLabelCheckList = (TextView) rootView.findViewById(R.id.story_audio_play_item_media_content_tv_sinology_label_check_list);
        sinologyCheckList = (TextView) rootView.findViewById(R.id.story_audio_play_item_media_content_tv_sinology_check_list);

        sinologyLabelTranslation = (TextView) rootView.findViewById(R.id.story_audio_play_item_media_content_tv_sinology_label_translation);
        sinologyTranslation = (TextView) rootView.findViewById(R.id.story_audio_play_item_media_content_tv_sinology_translation);

        songContainer = rootView.findViewById(R.id.story_audio_play_item_media_content_cl_song_container);
        songLabel = (TextView) rootView.findViewById(R.id.story_audio_play_item_media_content_tv_song_label);
        songLrc = (TextView) rootView.findViewById(R.id.story_audio_play_item_media_content_tv_song_lrc);
    }

    @Override
    public void loadData() {
        // Reset before parsing, so an empty argument or a failed parse leaves a blank detail
        // instead of an earlier one.
        audioDetail = new AudioDetail();
        Bundle bundle = getArguments();
        String strDetail = bundle.getString("audioDetail");
        // A null or empty string skips parsing entirely and goes straight to the placeholder.
        if (TextUtils.isEmpty(strDetail)) {
            showEmptyState("小编还没来得及编辑o(╯□╰)o", R.drawable.story_empty_introduction);
            return;
        }
        try {
            // Both parse failures and exceptions thrown while filling the views fall into the
            // catch below and end in the same placeholder.
            audioDetail = JsonUtils.fromJson(strDetail, AudioDetail.class);
            updateMediaContent(audioDetail);
        } catch (Exception e) {
            e.printStackTrace();
            showEmptyState("小编还没来得及编辑o(╯□╰)o", R.drawable.story_empty_introduction);
        }
    }

    /**
     * 简介：cateId=10
     * 识字内容：cateId=8
     * 歌词：cateId=2
     */
    public void updateMediaContent(AudioDetail audioDetail) {
        // Each supported cateId sets the visibility of all three containers, so a view reused from
        // an earlier call shows no stale section. Any other cateId changes no visibility and
        // leaves shouldShowEmpty false, so no placeholder is shown.
        LogUtils.d(TAG, "updateMediaContent audioDetail.cateId: " + audioDetail.getCateId());
        boolean shouldShowEmpty = false;
        if (audioDetail.getCateId() == 10) {
            // 有简介则显示简介
            storyContainer.setVisibility(View.VISIBLE);
            sinologyContainer.setVisibility(View.GONE);
            songContainer.setVisibility(View.GONE);

            // 简介
            storyLabel.setText("[ 故事简介 ]");  // 标签
            storySummary.setText(audioDetail.getSummary());   // 简介内容

            // The container stays visible even when the summary is empty; the placeholder is then
            // shown on top of it through the state view.
            shouldShowEmpty = TextUtils.isEmpty(audioDetail.getSummary());

        } else if (audioDetail.getCateId() == 8) {
            // 有识字内容则显示识字内容（包括checkList和translation）
            storyContainer.setVisibility(View.GONE);
            sinologyContainer.setVisibility(View.VISIBLE);
            songContainer.setVisibility(View.GONE);

            // 先隐藏全部的label和content
            sinologyLabelContent.setVisibility(View.GONE);
            sinologyContent.setVisibility(View.GONE);
            sinologyLabelCheckList.setVisibility(View.GONE);    // 拼音对照
            sinologyCheckList.setVisibility(View.GONE);         // 拼音对照，内容
            sinologyLabelTranslation.setVisibility(View.GONE);  // 参考译文
            sinologyTranslation.setVisibility(View.GONE);       // 参考译文，内容

            /* 拼音对照 */
            boolean hasCheckList = audioDetail.getCheckList() != null && audioDetail.getCheckList().size() > 0 ? true : false;
            // At this point the placeholder is pending unless a check list exists; a translation
            // or a lyric below can still clear it.
            shouldShowEmpty = !hasCheckList;
            if (hasCheckList) {
                sinologyLabelCheckList.setVisibility(View.VISIBLE);
                sinologyCheckList.setVisibility(View.VISIBLE);
                sinologyLabelCheckList.setText("[ 拼音对照 ]");  // 标签
                // Elements are joined by their string form with one per line; all square brackets
                // are then removed. For example, elements "[a b]" and "c" become "a b\nc".
                String checkList = StringUtils.join(audioDetail.getCheckList(),"\n");  // List转带换行的字符串
                sinologyCheckList.setText(checkList.replaceAll("\\[|\\]", ""));
                shouldShowEmpty = false;
            }

            /* 参考译文 */
            boolean hasTranslation = !TextUtils.isEmpty(audioDetail.getTranslation());
            if (hasTranslation) {
                sinologyLabelTranslation.setVisibility(View.VISIBLE);
                sinologyTranslation.setVisibility(View.VISIBLE);
                sinologyLabelTranslation.setText("[ 参考译文 ]");  // 标签
                sinologyTranslation.setText(audioDetail.getTranslation());   // 参考译文内容
                shouldShowEmpty = false;
            }

            /* 识字歌词 */
            boolean hasLyric = !TextUtils.isEmpty(audioDetail.getLyric());
            // Example: no check list, translation "", lyric "x". Both earlier flags are false, so
            // the whole view switches to the lyrics container and no placeholder is shown. The
            // placeholder stays only when all three fields are absent.
            if (!hasCheckList && !hasTranslation && hasLyric) {
                // cateId=8时没有checkList和translation数据，但有lyric数据
                // 显示歌词
                storyContainer.setVisibility(View.GONE);
                sinologyContainer.setVisibility(View.GONE);
                songContainer.setVisibility(View.VISIBLE);
                songLabel.setText("[ 歌词 ]"); // 标签
                songLrc.setText(audioDetail.getLyric());    // 歌词内容
                shouldShowEmpty = false;
            }

        } else if (audioDetail.getCateId() == 2) {
            // 有歌词则显示歌词
            storyContainer.setVisibility(View.GONE);
            sinologyContainer.setVisibility(View.GONE);
            songContainer.setVisibility(View.VISIBLE);

            // 歌词
            songLabel.setText("[ 歌词 ]"); // 标签
            songLrc.setText(audioDetail.getLyric());    // 歌词内容

            // Same rule as the summary case: an empty lyric keeps the container visible but
            // triggers the placeholder.
            shouldShowEmpty = TextUtils.isEmpty(audioDetail.getLyric());
        }

        if (shouldShowEmpty) {
            showEmptyState("小编还没来得及编辑o(╯□╰)o", R.drawable.story_empty_introduction);
        }
    }

    public void showEmptyState(String message, int img) {
        // Copied into final locals so the anonymous Transport can read them.
        final String message1 = message;
        final int img1 = img;
        // order() customises the empty-state view when it is set up. A null message leaves the
        // default text, and an img of zero or less leaves the default image.
        mStateView.setupCallback(new EmptyStateCallback(), new Transport() {
            @Override
            public void order(Context context, View view) {
                if (message1 != null) {
                    ((TextView) view.findViewById(R.id.common_tv_empty_describe)).setText(message1);      // 空状态文字
                    // An empty listener still makes the view clickable, so taps on the text are
                    // consumed here and do not reach enclosing views.
                    view.findViewById(R.id.common_tv_empty_describe).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
                if (img1 > 0) {
                    ((ImageView) view.findViewById(R.id.common_iv_empty_default)).setImageResource(img1);    // 空状态图片
                    view.findViewById(R.id.common_iv_empty_default).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            }
        });
        // Shown only after the callback has been set up, so the customised text and image are in
        // place.
        mStateView.showCallback(EmptyStateCallback.class);
    }

}
