/*
 * Lazily created singleton that reads and writes three display-visibility flags in a CacheStore
 * named "setting", built on the application context.
 */
package app.settings;

import com.ralbetec.jalnoren.core.BaseApplication;

import app.keys.CacheStore;

public class DisplaySettings {

    static private DisplaySettings instance;

    /**
     * Static, yet assigned in the private constructor, so it holds a store only after the first
     * getInstance call.
     */
    static private CacheStore settings;

    private  DisplaySettings(){
        // Takes the application context rather than any shorter-lived context, so the store can
        // outlive screens.
        settings = new CacheStore(BaseApplication.getContext().getApplicationContext(),"setting");
    }

    static public DisplaySettings getInstance(){
        if (null == instance) {
            synchronized (DisplaySettings.class) {
                // The second check, made under the class lock, skips construction when another
                // thread created the instance while this one waited.
                if (null == instance) {
                    instance = new DisplaySettings();
                }
            }
        }
        return instance;
    }

    public boolean isShowInAlbum(){
       return settings.getBoolean("show_in_album", false);
    }

    public boolean isShowInDownload(){
        return settings.getBoolean("show_in_download",false);
    }

    public boolean isShowInPlay(){
        // Unlike the album and download flags, this one reads as true when the key was never
        // written.
        return settings.getBoolean("show_in_play",true);
    }

    public void setShowInAlbum(boolean show){
        settings.putBoolean("show_in_album", show);
    }

    public void setShowInDownload(boolean show){
        settings.putBoolean("show_in_download", show);
    }

    public void setShowInPlay(boolean show){
        settings.putBoolean("show_in_play", show);
    }

}
