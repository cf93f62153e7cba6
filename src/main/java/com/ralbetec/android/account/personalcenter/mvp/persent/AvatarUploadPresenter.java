/*
 * Sends a new avatar to the server, either as base64 image data or as a URL, and returns the
 * resulting URL and review status to the view. Both methods follow the same order: showLoading,
 * subscribe through addSubscription, then onData or onError, with finishRequest in onAfter.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.mvp.BasePresenter;
import com.ralbetec.android.account.personalcenter.bean.AvatarInfo;
import com.ralbetec.jalnoren.network.ApiResponse;

import network.response.BaseResponseObserver;

import app.account.api2.AvatarRepository;

import account.view.ResultView;

import errors.ApiError;

public class AvatarUploadPresenter extends BasePresenter {

    private AvatarRepository avatarModel = new AvatarRepository();

    public AvatarUploadPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * The view gets the avatar URL and status straight from response.getData(); no isSuccess check
     * is made first.
     */
    public void uploadAvatar(String base64Img, @NonNull ResultView resultView) {
        showLoading(resultView);
        addSubscription(avatarModel.updateAvatarUrl(base64Img),
            new BaseResponseObserver<AvatarInfo>() {
                @Override
                public void onData(ApiResponse<AvatarInfo> response) {
                    resultView.onResult(response.getData().getAvatarUrl(),
                        response.getData().getAvatarStatus());
                }

                @Override
                public void onError(ApiError error) {
                    showError(error, resultView);
                }

                @Override
                public void onAfter() {
                    finishRequest(resultView);
                }
            });
    }

    /**
     * Same flow as uploadAvatar, but sends an existing image URL through uploadBabyAvatarUrl
     * instead of base64 data.
     */
    public void uploadAvatarUrl(String url, @NonNull ResultView resultView) {
        showLoading(resultView);
        addSubscription(avatarModel.uploadBabyAvatarUrl(url),
            new BaseResponseObserver<AvatarInfo>() {
                @Override
                public void onData(ApiResponse<AvatarInfo> response) {
                    resultView.onResult(response.getData().getAvatarUrl(),
                        response.getData().getAvatarStatus());
                }

                @Override
                public void onError(ApiError error) {
                    showError(error, resultView);
                }

                @Override
                public void onAfter() {
                    finishRequest(resultView);
                }
            });
    }
}
