/*
 * Shows one tab of an author page. The "author_pos" argument selects the tab: 0 for long videos,
 * 49 for short videos in a 3-column grid, 60 for audio, and any other value for the mixed list.
 * onActivityCreated builds the adapter, observes the matching LiveData of AuthorViewModel and
 * requests the first page with the current time as offset. Every update passes through loadData,
 * which switches between the empty view and the refresh layout. The refresh callback asks for the
 * next page, and row taps start video playback or the audio player through deep links. A reload
 * signal shows a loading message and defers clearing and refetching to the next onResume.
 */
package com.bytedance.auto.lite.author.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.d0;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.auto.lite.audiobar.AudioBarViewModel;
import com.bytedance.auto.lite.author.R;
import com.bytedance.auto.lite.author.databinding.FragmentAuthorBinding;
import com.bytedance.auto.lite.author.ui.adapter.AuthorAdapter;
import com.bytedance.auto.lite.author.ui.vm.AuthorViewModel;
import com.bytedance.auto.lite.base.applog.EventReporter;
import com.bytedance.auto.lite.base.util.LogUtils;
import com.bytedance.auto.lite.dataentity.author.Content;
import com.bytedance.auto.lite.dataentity.author.Detail;
import com.bytedance.auto.lite.player.data.Audio;
import com.bytedance.auto.lite.player.data.Video;
import com.bytedance.auto.lite.player.utils.VideoUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthorFragment extends Fragment {
    private static final String TAG = "AuthorFragment";
    private static final int GRID_SIZE = 3;
    private AuthorViewModel mAuthorViewModel;
    private FragmentAuthorBinding mBinding;
    private AuthorAdapter authorAdapter;
    /**
     * authorState holds the tab code read in onAttach; it picks the observer, the paging rule and
     * the reload query, and setItemViewClick also compares it with 1111.
     */
    private int authorState = 0;
    private AudioBarViewModel mAudioBarViewModel;
    
    /**
     * Set by setReloadData and consumed in onResume, so a reload that arrives while the fragment
     * is in the background runs when it is resumed.
     */
    private boolean mIsNeedReloadData = false;

    /**
     * Three cases: a null list shows the empty view; an empty page leaves existing rows in place
     * or, when there are none, shows the empty view; a non-empty list replaces the adapter's list.
     */
    private void loadData(List<Content> list) {
        if (list == null) {
            this.mBinding.authorRefreshLayout.s(false);
            // 0 is View.VISIBLE and 8 is View.GONE, so the empty message is shown and the refresh
            // layout is hidden.
            showEmptyView(0, 8, R.string.author_empty);
        } else if (list.isEmpty()) {
            if (this.authorAdapter != null && this.authorAdapter.getItemCount() > 0) {
                this.mBinding.authorRefreshLayout.t();
            } else {
                showEmptyView(0, 8, R.string.author_empty);
            }
        } else {
            // The visibility is only toggled back when the empty view is not already gone.
            if (this.mBinding.includeEmpty.emptyView.getVisibility() != 8) {
                showEmptyView(8, 0, R.string.author_empty);
            }
            // The raw cast requires the posted list to be an ArrayList at runtime; any other List
            // type throws ClassCastException.
            this.authorAdapter.setList((ArrayList) list);
            this.mBinding.authorRefreshLayout.s(true);
        }
    }

    /**
     * authorPos is read back in onAttach as authorState, so it must be one of the tab codes; any
     * unknown value gives the mixed list.
     */
    public static Fragment newInstance(int authorPos) {
        Fragment fragment = new AuthorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("author_pos", authorPos);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** 所有作者视频音频列表 */
    private void observeAll() {
        // The observer's lifecycle owner is this fragment's view, so the observer is removed when
        // the view is destroyed.
        mAuthorViewModel.getAllLiveData().observe(getViewLifecycleOwner(), (list) -> {
            loadData(list);
        });
        // The first page uses the current time as its offset.
        AuthorViewModel authorViewModel = this.mAuthorViewModel;
        authorViewModel.loadAuthorAll(authorViewModel.getUserId(), System.currentTimeMillis());
    }

    private void observeAudioViewModel() {
        mAuthorViewModel.getAudioLiveData().observe(getViewLifecycleOwner(), (list) -> {
            loadData(list);
        });
        AuthorViewModel authorViewModel = this.mAuthorViewModel;
        authorViewModel.loadAudioList(authorViewModel.getUserId(), System.currentTimeMillis());
    }

    private void observeReload() {
        // The posted boolean goes straight to setReloadData.
        mAuthorViewModel.getReloadLiveData().observe(getViewLifecycleOwner(), this::setReloadData);
    }

    private void observeShortVideoViewModel() {
        // This replaces the linear layout manager set in onActivityCreated, which runs first, so
        // only the short-video tab shows a 3-column grid.
        this.mBinding.authorRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAuthorViewModel.getShortVideoLiveData().observe(getViewLifecycleOwner(), (list) -> {
            loadData(list);
        });
        AuthorViewModel authorViewModel = this.mAuthorViewModel;
        authorViewModel.loadVideoList(authorViewModel.getUserId(), System.currentTimeMillis(), 1);
    }

    private void observeVideoViewModel() {
        mAuthorViewModel.getVideoLiveData().observe(getViewLifecycleOwner(), (list) -> {
            loadData(list);
        });
        AuthorViewModel authorViewModel = this.mAuthorViewModel;
        // The third argument 0 requests regular videos; the short-video tab passes 1.
        authorViewModel.loadVideoList(authorViewModel.getUserId(), System.currentTimeMillis(), 0);
    }

    /**
     * The offset for the next page depends on the tab: both video tabs use the last row's
     * authorVideo.behotTime, audio uses the view model's audio offset, and the mixed tab uses its
     * all offset.
     */
    private void refreshListener() {
        this.mBinding.authorRefreshLayout.H(refreshLayout -> {
            long videoOffset;
            long audioOffset;
            int position = authorAdapter.getItemCount() - 1;
            // With no rows, position is -1, so the callback returns without loading anything.
            if (position < 0 || position >= authorAdapter.getItemCount()) {
                mBinding.authorRefreshLayout.s(true);
                return;
            }
            long time = System.currentTimeMillis();
            Content content = authorAdapter.getList().get(position);
            int i = authorState;
            if (i == 0) {
                if (authorAdapter.getItemCount() > 0) {
                    // With 10 rows, row 9's behotTime becomes the next max_behot_time; that row's
                    // authorVideo must be non-null.
                    time = content.authorVideo.behotTime;
                }
                AuthorViewModel authorViewModel = mAuthorViewModel;
                authorViewModel.loadVideoList(authorViewModel.getUserId(), time, 0);
            } else if (i != 49) {
                if (i == 60) {
                    if (authorAdapter.getItemCount() > 0) {
                        audioOffset = mAuthorViewModel.getAudioOffset();
                    } else {
                        audioOffset = time;
                    }
                    AuthorViewModel authorViewModel2 = mAuthorViewModel;
                    authorViewModel2.loadAudioList(authorViewModel2.getUserId(), audioOffset);
                } else if (authorAdapter.getItemCount() > 0) {
                    long allOffset = mAuthorViewModel.getAllOffset();
                    AuthorViewModel authorViewModel3 = mAuthorViewModel;
                    authorViewModel3.loadAuthorAll(authorViewModel3.getUserId(), allOffset);
                }
            } else {
                if (authorAdapter.getItemCount() > 0) {
                    videoOffset = content.authorVideo.behotTime;
                } else {
                    videoOffset = time;
                }
                AuthorViewModel authorViewModel4 = mAuthorViewModel;
                authorViewModel4.loadVideoList(authorViewModel4.getUserId(), videoOffset, 1);
            }
        });
    }

    private void reloadData() {
        LogUtils.d(TAG, "reloadData(), type: " + authorState);
        // The adapter's list is cleared in place and the adapter notified, so the old rows
        // disappear before the new page arrives.
        authorAdapter.getList().clear();
        authorAdapter.notifyDataSetChanged();
        int i = authorState;
        // This uses the same tab dispatch as onActivityCreated, restarting from the current time.
        if (i == 0) {
            AuthorViewModel authorViewModel = this.mAuthorViewModel;
            authorViewModel.loadVideoList(authorViewModel.getUserId(), System.currentTimeMillis(), 0);
        } else if (i == 49) {
            AuthorViewModel authorViewModel2 = this.mAuthorViewModel;
            authorViewModel2.loadVideoList(authorViewModel2.getUserId(), System.currentTimeMillis(), 1);
        } else if (i == 60) {
            AuthorViewModel authorViewModel3 = this.mAuthorViewModel;
            authorViewModel3.loadAudioList(authorViewModel3.getUserId(), System.currentTimeMillis());
        } else {
            AuthorViewModel authorViewModel4 = this.mAuthorViewModel;
            authorViewModel4.loadAuthorAll(authorViewModel4.getUserId(), System.currentTimeMillis());
        }
    }

    /**
     * Types 0, 49 and 149 open the video player, and type 60 plays audio when the view model
     * returns an audio list; any other type, or an out-of-range position, does nothing.
     */
    private void setItemViewClick(int position) {
        List<Audio> audioList;
        Video buildVideo;
        ArrayList<Content> list = this.authorAdapter.getList();
        if (list != null && position < list.size() && position >= 0) {
            Content content = list.get(position);
            int type = content.type;
            if (type != 0 && 49 != type && 149 != type) {
                if (60 == type && (audioList = this.mAuthorViewModel.getAudioList(list)) != null) {
                    // In state 1111 the adapter position is replaced by the index of the entry in
                    // audioList whose groupId matches the tapped row. If audioList's second entry
                    // matches, position becomes 1; with no match the adapter position is kept.
                    if (this.authorState == 1111) {
                        if (content.authorAudio == null) {
                            return;
                        }
                        int i = 0;
                        while (true) {
                            if (i >= audioList.size()) {
                                break;
                            }
                            Audio audio = audioList.get(i);
                            if (audio != null && TextUtils.equals(content.authorAudio.groupId, audio.groupId)) {
                                position = i;
                                break;
                            }
                            i++;
                        }
                    }
                    // The playlist is set before playAudio, because position indexes into it.
                    this.mAudioBarViewModel.setPlayList(audioList);
                    this.mAudioBarViewModel.playAudio(position);
                    Intent localIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("byted://link/audio_detail"));
                    startActivity(localIntent);
                    EventReporter.report("event_author_page", 3, params -> {
                        params.put("action", "play");
                        params.put("type", "audio");
                        params.put("play_list_size", audioList.size());
                    });
                    return;
                }
                return;
            }
            // LiveData.getValue returns null until author detail has been posted, and that value
            // is passed to buildVideo as is.
            Detail detail = this.mAuthorViewModel.getAuthorLiveData().getValue();
            buildVideo = VideoUtils.buildVideo(content.authorVideo, detail);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("byted://link/video"));
            intent.putExtra("video_list", buildVideo);
            startActivity(intent);
            EventReporter.report("event_author_page", 2, params -> {
                params.put("action", "play");
                params.put("type", "video");
            });
        }
    }

    private void setListener() {
        // The listener ignores the view and passes only the adapter position.
        this.authorAdapter.setItemClickListener((view, position) -> setItemViewClick(position));
        refreshListener();
    }

    /**
     * The first two arguments are View visibility constants for the empty view and the refresh
     * layout, and the third is a string resource for the message.
     */
    private void showEmptyView(int emptyViewVisibility, int visibility, int messageId) {
        this.mBinding.includeEmpty.emptyView.setVisibility(emptyViewVisibility);
        this.mBinding.authorRefreshLayout.setVisibility(visibility);
        this.mBinding.includeEmpty.messageText.setText(messageId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Linear layout is the default; observeShortVideoViewModel replaces it for tab 49.
        this.mBinding.authorRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.authorAdapter = new AuthorAdapter(getActivity());
        this.mBinding.authorRecycler.setAdapter(this.authorAdapter);
        int i = this.authorState;
        if (i == 0) {
            observeVideoViewModel();
        } else if (i == 49) {
            observeShortVideoViewModel();
        } else if (i == 60) {
            observeAudioViewModel();
        } else {
            observeAll();
        }
        // observeReload and setListener run after the adapter exists, since setListener registers
        // on it.
        observeReload();
        setListener();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the arguments set by newInstance; a missing key yields Bundle's default of 0,
        // which selects the long-video tab.
        this.authorState = getArguments().getInt("author_pos");
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are obtained in onCreate, before onActivityCreated starts observing
        // them.
        this.mAuthorViewModel = new d0(requireActivity()).a(AuthorViewModel.class);
        this.mAudioBarViewModel = new d0(requireActivity()).a(AudioBarViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated with attachToRoot false; the fragment system adds the returned
        // root to the container.
        this.mBinding = FragmentAuthorBinding.inflate(inflater, container, false);
        return this.mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mIsNeedReloadData) {
            reloadData();
            // The flag is cleared after reloading, so each signal causes one reload.
            mIsNeedReloadData = false;
        }
        // Each resume reports a page view with the tab code as a string.
        EventReporter.report("event_author_page", 1, params -> params.put("tab", String.valueOf(authorState)));
    }

    public void setReloadData(boolean isReload) {
        // The loading message appears at once, but the refetch only happens on resume and only
        // when isReload is true.
        showEmptyView(View.VISIBLE, View.GONE, R.string.empty_loading);
        mIsNeedReloadData = isReload;
    }
}
