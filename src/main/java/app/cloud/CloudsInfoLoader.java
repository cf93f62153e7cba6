/*
 * Reads the cloud server list as a JSON string from the key-value store, passing a built-in
 * two-entry JSON array as the default value, and logs what it returns.
 */
package app.cloud;

import common.KeyValueStore;
import com.ralbetec.jalnoren.core.util.Logger;

/**
 * 加载服务器Url 信息
 */
public class CloudsInfoLoader {
    public static String load(){
        String cloudsInfo = KeyValueStore.getInstance("ProcessGameSP").getString("sp_game_cloudsinfo","[{\"index\":1,\"id\":5,\"retry\":2,\"url1\":\"node1.example\",\"url2\":\"node2.example\"},"+
                "{\"index\":2,\"id\":3,\"retry\":2,\"url1\":\"node3.example\",\"url2\":\"node4.example\"}]");
        Logger.debug("CloudsInfoLoader","load:"+cloudsInfo);
        return cloudsInfo;
    }
}
