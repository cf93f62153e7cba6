/*
 * Builds the request parameters for the author page's four queries (mixed list, audio list, author
 * detail, video list) and passes each map to the matching endpoint on the shared API server. It
 * returns the server's reactive result without subscribing to it. Every map is first filled by
 * ApiUtils.addLingZhiParams, and the keys added afterwards overwrite any key of the same name. A
 * single shared instance is reached through getInstance.
 */
package com.bytedance.auto.lite.author.data;

import com.bytedance.auto.lite.base.util.ApiUtils;
import com.bytedance.auto.lite.dataentity.author.Audio;
import com.bytedance.auto.lite.dataentity.author.AuthorAll;
import com.bytedance.auto.lite.dataentity.author.Detail;
import com.bytedance.auto.lite.dataentity.author.Video;
import com.bytedance.auto.lite.dataentity.base.BaseResponse;
import com.bytedance.auto.lite.network.apiservice.ApiServer;

import h.a.l_2;

import java.util.HashMap;
import java.util.List;

public class AuthorRepository {
    /**
     * The holder idiom creates the instance when AuthorSingleHolder is first initialized, which
     * happens on the first call here, and the JVM's class-initialization locking makes that
     * creation happen once.
     */
    public static AuthorRepository getInstance() {
        return AuthorSingleHolder.instance;
    }

    public l_2<BaseResponse<List<AuthorAll>>> getAllList(long userId, long behortTime, String token) {
        HashMap<String, Object> paramMap = new HashMap<>();
        ApiUtils.addLingZhiParams(paramMap);
        paramMap.put("access_token", token);
        paramMap.put("user_id", userId);
        // The caller's paging value is sent as "offset", and the mixed list asks for pages of 10
        // under the "profile_all" category.
        paramMap.put("offset", behortTime);
        paramMap.put("category", "profile_all");
        paramMap.put("limit", 10);
        return ApiServer.getInstance().getServer().getAllList(paramMap);
    }

    public l_2<BaseResponse<List<Audio>>> getAudioList(long userId, long behortTime, String token) {
        HashMap<String, Object> paramMap = new HashMap<>();
        ApiUtils.addLingZhiParams(paramMap);
        paramMap.put("access_token", token);
        paramMap.put("user_id", userId);
        paramMap.put("offset", behortTime);
        // Audio pages hold 20 entries, twice the size of the mixed and video pages.
        paramMap.put("limit", 20);
        return ApiServer.getInstance().getServer().getAudioList(paramMap);
    }

    public l_2<BaseResponse<Detail>> getAuthorInfo(long userId, String token) {
        HashMap<String, Object> paramMap = new HashMap<>();
        ApiUtils.addLingZhiParams(paramMap);
        paramMap.put("access_token", token);
        paramMap.put("user_id", userId);
        return ApiServer.getInstance().getServer().getAuthorInfo(paramMap);
    }

    /**
     * AuthorFragment passes i = 0 for the long-video tab and i = 1 for the short-video tab; the
     * value goes out as "hotsoon".
     */
    public l_2<BaseResponse<List<Video>>> getVideoList(long userId, long behortTime, int i, String token) {
        HashMap<String, Object> paramMap = new HashMap<>();
        ApiUtils.addLingZhiParams(paramMap);
        paramMap.put("access_token", token);
        paramMap.put("user_id", userId);
        // Video paging uses "max_behot_time" instead of "offset"; the fragment fills it with the
        // behotTime of the last shown video.
        paramMap.put("max_behot_time", Long.valueOf(behortTime));
        paramMap.put("hotsoon", Integer.valueOf(i));
        paramMap.put("limit", 10);
        return ApiServer.getInstance().getServer().getVideoList(paramMap);
    }

    private static class AuthorSingleHolder {
        private static final AuthorRepository instance = new AuthorRepository();
    }
}
