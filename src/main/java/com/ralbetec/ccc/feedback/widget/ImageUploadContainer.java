/*
 * Horizontal strip of feedback image slots in which a slot whose URI has no scheme acts as the add
 * button. Tapping an image slot first asks for storage permission. If granted, a filled slot opens
 * a full-screen viewer of all filled images when canUpload is set, while an empty slot records its
 * index and launches the content picker. The host hands the picked URI back through setNextImage,
 * which fills the slot at the recorded index and caps the strip at three slots. Deleting from a
 * full strip of three appends a fresh add slot.
 */
package com.ralbetec.ccc.feedback.widget;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toast.ToastUtils;
import app.upload.ImageUploadBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralbetec.ccc.core.permission.FeedbackPermission;
import com.ralbetec.ccc.feedback.adapter.ImageUploadAdapter;
import com.ralbetec.ccc.mall.R;

import app.imageviewer.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class ImageUploadContainer extends RecyclerView implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * When false, tapping a filled slot after permission is granted does nothing; the flag gates
     * only the preview viewer.
     */
    public boolean canUpload;

    private ImageUploadAdapter adapter;
    private FeedbackPermission feedbackPermission;
    private ActivityResultLauncher<String[]> activityResultLauncher;
    private UploadImageClickListener uploadImageClickListener;
    /**
     * Index of the empty slot tapped most recently, defaulting to 0. setNextImage places the next
     * picked image at this index, so a tap should come before the picker result arrives.
     */
    private int selectedIndex;

    public ImageUploadContainer(Context context) {
        this(context, null);
    }

    public ImageUploadContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageUploadContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.mall_view_image_upload_container, this);
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setScrollBarSize(0);
        feedbackPermission = new FeedbackPermission(context);
        // Read and write storage permissions are requested together each time an image slot is
        // tapped.
        feedbackPermission.withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setTopTips("APP需要您的同意，使用手机的存储权限，用于访问手机相册和保存图片到手机");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The adapter is created here rather than in the constructor, so it stays null until
        // inflation finishes; setNextImage and setUriList depend on it.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        setLayoutManager(manager);
        adapter = new ImageUploadAdapter();
        adapter.setOnItemChildClickListener(this);
        adapter.bindToRecyclerView(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_feed_back) {
            // The tapped position and view are captured so the permission outcome can be routed to
            // onPermissionResult for that slot.
            feedbackPermission.start(isGranted -> onPermissionResult(position, view, isGranted));
        }
        if (view.getId() == R.id.cl_delete || view.getId() == R.id.iv_delete) {
            List<ImageUploadBean> data = this.adapter.getData();
            // Three slots whose last path is non-empty form a full strip with no add slot. After
            // removing one, an empty add slot is inserted at index 2 to bring it back to three.
            // Otherwise the removal alone is enough.
            if (data.size() == 3 && !TextUtils.isEmpty(data.get(data.size() - 1).getUri().getPath())) {
                this.adapter.remove(position);
                this.adapter.addData(2, new ImageUploadBean(Uri.parse("")));
            } else {
                this.adapter.remove(position);
            }
        }
    }

    public void setActivityResultLauncher(ActivityResultLauncher<String[]> activityResultLauncher) {
        this.activityResultLauncher = activityResultLauncher;
    }

    private Unit onPermissionResult(int position, View view, Boolean isGranted) {
        // Denial only shows a toast asking the user to allow access in settings.
        if (!isGranted) {
            ToastUtils.showShortToast("无法访问手机相册，请在设置中打开允许权限");
        } else {
            ImageUploadBean item = this.adapter.getItem(position);
            // A URI with a scheme marks a filled slot; add slots are built from Uri.parse("") and
            // have no scheme.
            if (!TextUtils.isEmpty(item.getUri().getScheme())) {
                if (this.canUpload) {
                    // Only filled slots' URIs go to the viewer. It opens at position, which
                    // matches this list's index when every slot before the tapped one is filled.
                    List<Object> list = new ArrayList<>();
                    for (ImageUploadBean imageUploadBean : this.adapter.getData()) {
                        Uri uri = imageUploadBean.getUri();
                        if (!TextUtils.isEmpty(uri.getScheme())) {
                            list.add(uri);
                        }
                    }
                    com.lxj.xpopup.XPopup.Builder popupBuilder = new com.lxj.xpopup.XPopup.Builder(getContext());
                    popupBuilder.asImageViewer(position, list, new ImageLoader() {
                        @Override
                        public File getCacheFile(@NonNull Context context, @NonNull Object obj) {
                            try {
                                // Blocks until Glide has downloaded the image into its cache; any
                                // failure is printed and yields null.
                                return Glide.with(context).downloadOnly().load(obj).submit().get();
                            } catch (Exception e) {
                                e.printStackTrace();
                                return null;
                            }
                        }

                        @Override
                        public void loadImage(int index, @NonNull Object obj, @NonNull ImageView imageView) {
                            Glide.with(ImageUploadContainer.this.getContext()).load(obj).into(imageView);
                        }
                    }).show();
                    return null;
                }
            } else {
                // Remembered so the image returned by the picker lands in this slot.
                selectedIndex = position;
                if (activityResultLauncher != null) {
                    activityResultLauncher.launch(new String[]{"image/*"});
                }
                if (uploadImageClickListener != null) {
                    // Receives the tapped empty slot's bean after the picker launch.
                    uploadImageClickListener.onImageClick(adapter.getData().get(position));
                }
            }
        }
        return null;
    }

    public void setNextImage(Uri uri) {
        if (uri == null) {
            return;
        }
        ImageUploadBean imageUploadBean = new ImageUploadBean(uri);
        // With three slots the recorded slot is replaced, so the strip never grows past three;
        // otherwise the image is inserted at that index and pushes the add slot right. For
        // example, [a, add] with index 1 and pick b gives [a, b, add], and a later pick c at index
        // 2 gives [a, b, c].
        if (adapter.getData().size() == 3) {
            adapter.setData(selectedIndex, imageUploadBean);
        } else {
            adapter.addData(selectedIndex, imageUploadBean);
        }
    }

    public void setUriList(List<Uri> uriList) {
        // An empty list resets the strip to a single add slot.
        if (uriList.isEmpty()) {
            List<ImageUploadBean> list = new ArrayList<>();
            list.add(new ImageUploadBean(Uri.parse("")));
            adapter.setNewData(list);
        } else {
            // Each URI overwrites the slot at the same index, so the adapter must already hold at
            // least uriList.size() items; no add slot is appended.
            for (int i = 0; i < uriList.size(); i++) {
                adapter.setData(i, new ImageUploadBean(uriList.get(i)));
            }
        }
    }

    public void setUploadImageClickListener(UploadImageClickListener uploadImageClickListener) {
        this.uploadImageClickListener = uploadImageClickListener;
    }

    /**
     * Called after a permission-granted tap on an empty slot, alongside the picker launch.
     */
    public interface UploadImageClickListener {
        void onImageClick(ImageUploadBean imageUploadBean);
    }
}
