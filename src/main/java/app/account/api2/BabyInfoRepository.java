/*
 * Lists, adds and edits baby profiles for the current account. Add and update serialise their
 * arguments into a JsonObject and POST it, while the list call is a GET with no body. All three
 * prefix their path with getUserId() and return the BabyInfoApi proxy's Observable unchanged. The
 * avatar is passed as a string address, not as a file.
 */
package app.account.api2;

import com.google.gson.JsonObject;
import com.ralbetec.android.account.personalcenter.bean.BabyInfoList;
import com.ralbetec.android.account.personalcenter.bean.BabyInfoModify;

import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

import network.response.UserInfoProvider;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 宝宝信息相关的网络请求
 */
public class BabyInfoRepository extends UserInfoProvider {
    private BabyInfoApi api;

    public BabyInfoRepository(){
        api = ApiClient.getRetrofit().create(BabyInfoApi.class);
    }

    /**
     * 编辑宝宝信息
     * @param birthday      出生日期
     * @param nickName      输入的昵称
     * @param sex           性别
     * @param avatarUrl     头像
     */
    public Observable<ApiResponse<BabyInfoModify>> updateBabyInfo(long babyId, long birthday, String nickName, int sex, String avatarUrl) {
        // Unlike the OAuthApi calls, these paths sit under BabyInfo, still joined directly onto
        // getUserId().
        String url = getUserId() + "BabyInfo/UpdateBabyInfo";

        // The update body uses lower-camel keys (babyID, birthday, nickName, sex) plus AvatarUrl.
        // These exact spellings are what goes over the wire, so renaming one changes the request.
        JsonObject body = new JsonObject();
        // babyId picks the record to edit; it is the one field that addBabyInfo does not send.
        body.addProperty("babyID", babyId);
        // birthday is sent as a plain JSON number in whatever unit the caller used; nothing here
        // converts it.
        body.addProperty("birthday", birthday);
        body.addProperty("nickName", nickName);
        body.addProperty("sex", sex);
        body.addProperty("AvatarUrl", avatarUrl);
        return api.updateBabyInfo(url, body);
    }

    /**
     * 添加宝宝信息
     * @param birthday      出生日期
     * @param nickName      输入的昵称
     * @param sex           性别
     * @param avatarUrl     头像
     */
    public Observable<ApiResponse<BabyInfoModify>> addBabyInfo(long birthday, String nickName, int sex, String avatarUrl) {

        String url = getUserId() + "BabyInfo/AddBabyInfo";

        JsonObject body = new JsonObject();
        // Add sends capitalised keys and no ID, and the created record comes back typed as
        // BabyInfoModify, just as the update does.
        body.addProperty("Birthday", birthday);
        body.addProperty("NickName", nickName);
        body.addProperty("Sex", sex);
        body.addProperty("AvatarUrl", avatarUrl);

        return api.addBabyInfo(url, body);
    }

    /**
     * 获取宝宝列表
     */
    public Observable<ApiResponse<BabyInfoList>> getBabyInfoList() {
        // The list request has no body, so the address alone drives it.
        String url = getUserId()+"BabyInfo/GetBabyInfoList";
        return api.getBabyInfoList(url);
    }

    /**
     * getBabyInfoList is a GET, while addBabyInfo and updateBabyInfo are POSTs with JSON bodies;
     * all three share the dynamic-header header.
     */
    public interface BabyInfoApi {

        /**
         * 获取宝宝列表
         */
        @GET
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<BabyInfoList>> getBabyInfoList(@Url String url);

        /**
         * 添加宝宝信息
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<BabyInfoModify>> addBabyInfo(@Url String url, @Body JsonObject body);

        /**
         * 修改宝宝信息
         */
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<BabyInfoModify>> updateBabyInfo(@Url String url, @Body JsonObject body);
    }
}
