/*
 * Loads, adds and edits baby records and keeps UserCache's baby list matched to the server's
 * answers. Loading replaces the cached list, a failed load clears it, and adding or updating
 * changes the cached list in place. Input checks reject a call with error code 3001 before any
 * request is sent.
 */
package com.ralbetec.android.account.personalcenter.mvp.persent;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.ralbetec.android.account.base.bean.BabyInfo;
import com.ralbetec.android.account.personalcenter.bean.BabyInfoList;
import com.ralbetec.android.account.personalcenter.bean.BabyInfoModify;
import com.ralbetec.android.account.personalcenter.mvp.BasePersonalCenterPresenter;
import com.ralbetec.jalnoren.network.ApiResponse;

import network.response.BaseResponseObserver;

import app.account.api2.BabyInfoRepository;

import account.view.BabyView;

import java.util.ArrayList;
import java.util.List;

import errors.ApiError;

import cache.UserCache;

public class BabyInfoPersonalCenterPresenter extends BasePersonalCenterPresenter {

    private BabyInfoRepository babyInfoModel = new BabyInfoRepository();

    public BabyInfoPersonalCenterPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    public void loadBabyInfoList(BabyView resultView) {
        showLoading(resultView);
        addSubscription(babyInfoModel.getBabyInfoList(), new BaseResponseObserver<BabyInfoList>() {
            @Override
            public void onData(ApiResponse<BabyInfoList> response) {
                // On success with data the cache is replaced by the server list. On success
                // without data the cache is left alone and the view receives null.
                if (response.isSuccess()) {
                    List<BabyInfo> babyList = null;
                    if (response.data != null) {
                        babyList = response.data.getBabyList();
                        UserCache.getInstance().setBabyList(babyList);
                    }
                    if (resultView != null) {
                        resultView.showBabyList(babyList);
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                //清除缓存
                UserCache.getInstance().setBabyList(null);
                showError(error, resultView);
            }

            @Override
            public void onAfter() {
                finishRequest(resultView);
            }
        });
    }

    /**
     * 新增宝宝信息
     */
    public void addBabyInfo(long userId, String babyName, int babyGender, String babyAvatarUrl,
                            BabyView babyView) {
        // Rejects the call only when all four values are empty or not positive. For example, an
        // empty name with userId 5 still goes ahead.
        if (TextUtils.isEmpty(babyName) && userId <= 0 && babyGender <= 0
            && TextUtils.isEmpty(babyAvatarUrl)) {
            showError(new ApiError("3001", "参数不能为空，请检查", ""), babyView);
            return;
        }
        showLoading(babyView);
        addSubscription(
            babyInfoModel.addBabyInfo(userId, babyName, babyGender, babyAvatarUrl),
            new BaseResponseObserver<BabyInfoModify>() {
                @Override
                public void onData(ApiResponse<BabyInfoModify> response) {
                    if (response.isSuccess() && response.getData() != null) {
                        List<BabyInfo> babyList = UserCache.getInstance().getBabyList();
                        if (babyList == null) {
                            babyList = new ArrayList<>();
                        }
                        // The returned record is added to the cached list without checking for
                        // duplicates, and the list is then stored back.
                        babyList.add(response.getData().getBabyInfo());
                        UserCache.getInstance().setBabyList(babyList);
                        babyView.showLoading();
                    }
                }

                @Override
                public void onAfter() {
                    finishRequest(babyView);
                }

                @Override
                public void onError(ApiError error) {
                    showError(error, babyView);
                }
            });
    }

    public void updateBabyInfo(long babyId, long userId, String babyName, int babyGender,
                               String babyAvatarUrl, BabyView babyView) {
        // Needs a positive babyId plus at least one field to change. A babyId of 0 is rejected
        // even when a name is given.
        if (babyId > 0 && (!TextUtils.isEmpty(babyName) || userId > 0 || babyGender > 0
            || !TextUtils.isEmpty(babyAvatarUrl))) {
            showLoading(babyView);
            addSubscription(
                babyInfoModel.updateBabyInfo(babyId, userId, babyName, babyGender, babyAvatarUrl),
                new BaseResponseObserver<BabyInfoModify>() {
                    @Override
                    public void onAfter() {
                        finishRequest(babyView);
                    }

                    @Override
                    public void onData(ApiResponse<BabyInfoModify> response) {
                        if (response.isSuccess() && response.getData() != null) {
                            List<BabyInfo> babyList = UserCache.getInstance().getBabyList();
                            BabyInfo babyInfoNew = response.getData().getBabyInfo();
                            if (babyList != null) {
                                BabyInfo babyInfoOld = null;
                                // The first cached entry with a matching ID is removed and the new
                                // record is added at the end, so the order of the list changes
                                // after an edit.
                                for (BabyInfo babyInfo : babyList) {
                                    if (babyInfo.getBabyID() == babyId) {
                                        babyInfoOld = babyInfo;
                                        break;
                                    }
                                }
                                if (babyInfoOld != null) {
                                    babyList.remove(babyInfoOld);
                                }
                            } else {
                                babyList = new ArrayList<>();
                            }
                            babyList.add(babyInfoNew);
                            UserCache.getInstance().setBabyList(babyList);
                            babyView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(ApiError error) {
                        showError(error, babyView);
                    }
                });
        } else {
            showError(new ApiError("3001", "参数不能为空，请检查", ""), babyView);
        }

    }
}
