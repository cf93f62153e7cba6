/*
 * Sends game backend requests through a Retrofit service: it fetches a game's package info,
 * fetches price policy info for a set of game ids, and uploads error reports. One shared instance
 * holds the service created from ApiClient's Retrofit. Package and price requests pick their base
 * host at call time from BBGame's server type, so a change to that type affects only later calls.
 * checkUpdateRemote and upError subscribe themselves and report outcomes through IRequestListener,
 * while getPriceInfo returns the unsubscribed request for the caller to compose and subscribe.
 */
package com.ralbetec.android.game.presenter;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.ralbetec.android.game.BBGame;
import com.ralbetec.android.game.bean.GameErrorBean;
import com.ralbetec.android.game.bean.PackageBean;
import com.ralbetec.android.game.bean.ServicePriceInfoResponseBean;
import com.ralbetec.android.game.interfaces.IRequestListener;
import com.ralbetec.android.util.GsonUtils;
import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.AlbumTipPlayer;
import com.ralbetec.jalnoren.network.ApiResponse;
import com.ralbetec.jalnoren.network.RxCachePolicies;

import errors.ApiError;

import io.reactivex.l_2;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class BBGamePresenter {
    private static final String TAG = "自研--BBGamePresenter";
    /**
     * Volatile so that, with the double-checked locking below, a thread that sees a non-null value
     * also sees a fully constructed presenter.
     */
    private static volatile BBGamePresenter instance;
    private final GameModelService service;

    public final static String HOST_DEVELOPMENT="https://spg.Development.platform.vendor.example/";
    public final static String HOST_STAGING="https://spg.staging.platform.vendor.example/";
    public final static String HOST_PROD="https://spg.vendor.example/";

    /**
     * Creates the shared instance lazily; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static BBGamePresenter getDefault() {
        if (instance == null) {
            synchronized (BBGame.class) {
                if (instance == null) {
                    instance = new BBGamePresenter();
                }
            }
        }
        return instance;
    }

    public BBGamePresenter() {
        service = ApiClient.getRetrofit().create(GameModelService.class);
    }

    /**
     * "staging" gives the staging host, "prod" the production host, and any other value gives the
     * development host; because equals is called on the literal, a null server type also falls
     * through to development.
     */
    private String getHost(){
        if ("staging".equals(BBGame.getInstance().getServerType()))
            return HOST_STAGING;
        if ("prod".equals(BBGame.getInstance().getServerType())){
            return HOST_PROD;
        }else {
            return HOST_DEVELOPMENT;
        }
    }

    /**
     * Every method posts to a full URL supplied by the caller, so the Retrofit base URL is
     * bypassed per call, and each carries the same dynamic-header entry.
     */
    public interface GameModelService {

        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST()
        l_2<ApiResponse<PackageBean>> getPackage(@Url String url,@Body JsonObject body);

        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST()
        l_2<ApiResponse<ServicePriceInfoResponseBean>> getPriceInfo(@Url String url,
                    @Body JsonObject jsonObject);

        @Headers({"dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader"})
        @POST()
        l_2<ApiResponse<Object>> upError(@Url String url, @Body List<GameErrorBean> body);
    }

    /**
     * The listener gets true only when both the response and its data are non-null; a service that
     * was never created fails at once without any network call.
     */
    public void checkUpdateRemote(String gameID, IRequestListener listener) {
        if (service == null) {
            if (listener != null) {
                listener.result(false, "网络请求未初始化", null);
            }
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("ProgramID", gameID);
        l_2<ApiResponse<PackageBean>> observable;
        // The motivate-ad endpoint is used only when the reward ad service exists, is in free
        // model and has a non-empty token, which is then added to the body next to ProgramID;
        // otherwise the plain package endpoint is called.
        if (BBGame.getInstance().getGameRewardAdService() != null&& BBGame.getInstance().getGameRewardAdService().isInFreeModel()
                && !TextUtils.isEmpty(BBGame.getInstance().getGameRewardAdService().getMotivateAdToken())){
            body.addProperty("motivateAdToken",BBGame.getInstance().getGameRewardAdService().getMotivateAdToken());
            observable = service.getPackage(getHost()+"MiniProgram/Product/GetPackage4MotivateAd", body);
        }else {
            observable = service.getPackage(getHost()+"MiniProgram/Product/GetPackage", body);
        }

        observable.compose(RxCachePolicies.loadingTransformer())
                .subscribe(new AlbumTipPlayer<PackageBean>() {
                    @Override
                    public void onData(ApiResponse<PackageBean> reason) {
                        if (reason != null && reason.getData() != null) {
                            if (listener != null) {
                                listener.result(true, "成功", reason.getData());
                            }
                        } else {
                            if (listener != null) {
                                if (reason != null) {
                                    listener.result(false, "返回数据为空,code:" + reason.getCode() + " msg:" + reason.getMsg(), null);
                                } else {
                                    listener.result(false, "响应体为空", null);
                                }
                            }
                            // An empty result is also reported through upUmeng, whether or not a
                            // listener was given.
                            BBGame.getInstance().upUmeng("z020", "PackageInfo", TAG + "请求包信息返回数据为空");
                        }
                        logging.Logger2.debug(TAG, GsonUtils.toJson(reason));
                    }

                    @Override
                    public void onError(ApiError reason) {
                        if (listener != null) {
                            if (reason != null) {
                                // Code and message are joined with no separator.
                                listener.result(false, reason.code + reason.msg, null);
                            } else {
                                listener.result(false, "错误信息为空", null);
                            }
                        }
                        logging.Logger2.error(TAG, "检查更新失败: " + GsonUtils.toJson(reason));
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }

    /**
     * Builds the request for one or more ids as a comma-joined ProgramID, e.g. {"a","b","c"}
     * becomes ",a,b,c" in the loop and "a,b,c" after trimming; a null or empty array sends "0".
     * PolicyType is always 1, and service is not null-checked here.
     */
    public l_2<ApiResponse<ServicePriceInfoResponseBean>> getPriceInfo(String[] gameIds) {
        JsonObject body = new JsonObject();
        if (gameIds == null || gameIds.length == 0) {
            body.addProperty("ProgramID", "0");
        } else {
            String gameIdsStr = "";
            int length = gameIds.length;
            for (int i = 0; i < length; i++) {
                gameIdsStr = gameIdsStr + "," + gameIds[i];
            }
            // For a non-empty array the loop always adds a leading comma, so this removes exactly
            // that one character.
            if (!TextUtils.isEmpty(gameIdsStr) && gameIdsStr.startsWith(",")) {
                gameIdsStr = gameIdsStr.substring(1);
            }
            body.addProperty("ProgramID", gameIdsStr);
        }
        body.addProperty("PolicyType", 1);
        return service.getPriceInfo(getHost()+"MiniProgram/Policy/Get", body);
    }

    public void upError(List<GameErrorBean> error, IRequestListener listener) {
        if (service == null) {
            if (listener != null) {
                listener.result(false, "网络请求未初始化", null);
            }
            return;
        }
        // A null or empty list returns silently, without calling the listener, unlike the
        // uninitialized-service case above.
        if (error == null || error.isEmpty())return;
        // This fixed address does not go through getHost, so the server type has no effect on
        // error uploads.
        String url = "https://buglogapi.vendor.example/Bug/ErrorData";
        service.upError(url, error)
                .compose(RxCachePolicies.loadingTransformer())
                .subscribe(new AlbumTipPlayer<Object>() {
                    @Override
                    public void onData(ApiResponse<Object> reason) {
                        if (reason == null) {
                            if (listener != null) {
                                listener.result(false, "响应体为空", null);
                            }
                        } else {
                            if (listener != null) {
                                // Success follows the response's own isSuccess flag, and its msg
                                // and data are passed on unchanged.
                                listener.result(reason.isSuccess(), reason.msg, reason.getData());
                            }
                        }
                        logging.Logger2.debug(TAG, GsonUtils.toJson(reason));
                    }

                    @Override
                    public void onError(ApiError reason) {
                        if (listener != null) {
                            if (reason != null) {
                                listener.result(false, reason.code + reason.msg, null);
                            } else {
                                listener.result(false, "错误信息为空", null);
                            }
                        }
                        logging.Logger2.error(TAG, "上报错误信息失败: " + GsonUtils.toJson(reason));
                    }

                    @Override
                    public void onAfter() {
                    }
                });
    }
}
