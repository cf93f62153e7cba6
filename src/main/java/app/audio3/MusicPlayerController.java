/*
 * Sends a pause command to the music service by action name.
 */
package app.audio3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class MusicPlayerController {

    public static final String ACTION = "com.ralbetec.jalnoren.story.audio.MusicService";//服务action
    public static final String MUSIC_CMD = "music_cmd";//命令


    /**
     * 暂停音乐服务
     *
     * @param context
     */
    public static void pauseMusic(Context context) {
        Intent intent;
        try {
            intent = new Intent();
            intent.setAction(ACTION);
            // 16 is only an initial capacity hint.
            Bundle bundle = new Bundle(16);
            bundle.putString(MUSIC_CMD, "music_pause");
            intent.putExtras(bundle);
            // The implicit intent is made explicit first. Any exception from resolving or starting
            // is caught and printed, so callers never see it.
            Intent explicitIntent = new Intent(ServiceIntentResolver.resolveServiceIntent(context, intent));
            context.startService(explicitIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
