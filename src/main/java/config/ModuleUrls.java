package config;

/**
 * Paths of the story service's audio list endpoints, relative to the API client's base URL.
 */
public final class ModuleUrls {

    private ModuleUrls() {
    }

    /** Audio list by go type, tag or word (POST body). */
    public static final String audioListUrl = "/v2/audio/list";
    /** Audio tags under the given parent tag ids. */
    public static final String audioTagUrl = "/v3/AudioTag/GetAudioTagList";

    public static final String BY_MODULE_ID = "/v2/audio/listByModuleId";
    public static final String BY_HIGH_QUALITY_ALBUM_ID = "/v2/album/GetPassageAudioList";
    public static final String BY_SEARCH_KEYWORD_TAGS = "/V3/SearchData/GetTagAudioList";
    public static final String BY_WEEKLY_RANKING = "/v2/home/rank";
    public static final String BY_USER_COLLECTION = "/V3/UserData/GetAudioLikes";
    public static final String BY_AREA = "/v3/PageInfoData/AreaInfoData";
    public static final String BY_COLLECT = "/v3/PageInfoData/CollectData";
    public static final String BY_COLUMN_DATA_PAGE = "/v3/PageInfoData/ColumnDataPage";
}
