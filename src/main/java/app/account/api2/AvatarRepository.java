/*
 * Uploads a local image file as a multipart form part, either as the user's avatar or a baby's
 * avatar, and returns the server's AvatarInfo wrapped in an ApiResponse Observable. Both methods
 * share the same steps. Each builds the address from getUserId() plus a fixed path, wraps the file
 * in an OkHttp RequestBody, and names the part "image" using the file's own name. It then hands
 * the part to the AvatarApi proxy. The two differ only in the path and the proxy method they call.
 */
package app.account.api2;

import com.ralbetec.android.account.personalcenter.bean.AvatarInfo;

import com.ralbetec.jalnoren.network.ApiClient;
import com.ralbetec.jalnoren.network.ApiResponse;

import io.reactivex.Observable;

import java.io.File;

import network.response.UserInfoProvider;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * 用户头像相关的网络请求
 */
public class AvatarRepository extends UserInfoProvider {
    private AvatarApi api;

    public AvatarRepository(){
        api = ApiClient.getRetrofit().create(AvatarApi.class);
    }

    /**
     * 上传用户头像
     */
    public Observable<ApiResponse<AvatarInfo>> updateAvatarUrl(String filePath) {
        String url = getUserId()+"OAuthApi/UpdateAvatarUrl";
        // The path is not checked here; OkHttp reads the file only when the body is written, so a
        // missing file shows up when the request is sent, not at this line.
        File file = new File(filePath);
        // The part's content type is MultipartBody.FORM, that is multipart/form-data, rather than
        // an image type.
        RequestBody avatar = RequestBody.create(MultipartBody.FORM, file);
        // The form field is "image" and the filename is the path's last segment, so
        // photos/face.png is sent as face.png.
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), avatar);
        return api.updateAvatar(url,  part);
    }

    /**
     * 上传宝宝头像
     */
    public Observable<ApiResponse<AvatarInfo>> uploadBabyAvatarUrl(String filePath) {
        // Same steps as updateAvatarUrl, but under the BabyInfo path instead of OAuthApi.
        String url = getUserId()+"BabyInfo/UploadBabyAvatarUrl";
        File file = new File(filePath);
        RequestBody avatar = RequestBody.create(MultipartBody.FORM, file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), avatar);
        return api.uploadBabyAvatar(url, part);
    }

    public interface AvatarApi {
        /**
         * 上传用户头像
         */
        @Multipart
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<AvatarInfo>> updateAvatar(@Url String url, @Part MultipartBody.Part file);

        /**
         * 上传宝宝头像
         */
        @Multipart
        @POST
        @Headers("dynamic-header:com.ralbetec.jalnoren.android.header.BusinessXXTeaHeader")
        Observable<ApiResponse<AvatarInfo>> uploadBabyAvatar(@Url String url, @Part MultipartBody.Part file);
    }
}
