/*
 * Holds one video core control, lets callers replace it under a type code, and releases the
 * player.
 */
package player.control;

import com.ralbetec.android.video.interfaces.IVideoCoreControl;

public interface VideoCoreHolder {

    void releasePlayer();

    IVideoCoreControl getVideoCoreControl();

    void setVideoCoreControl(int type, IVideoCoreControl iVideoCoreControl);
    
}
