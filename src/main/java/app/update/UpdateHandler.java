/*
 * Turns SoftUpdate and MandatoryUpdate info callbacks into UpdateHelper.handleUpdate calls with
 * the matching mandatory flag. message is passed as both text arguments, and other types are
 * ignored.
 */
package app.update;

import android.content.Context;

import app.config3.PlayerListener;
import tg.UpdateHelper;

public class UpdateHandler implements PlayerListener {
    private Context context;

    public UpdateHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onInfo(String type, String message, String detail, String extra) {
        // A null type makes the String switch throw NullPointerException.
        switch (type) {
            case "SoftUpdate":
                UpdateHelper.handleUpdate(context, message, message, false);
                break;
            case "MandatoryUpdate":
                UpdateHelper.handleUpdate(context, message, message, true);
                break;
            default:
                break;
        }
    }
    

    @Override
    public void onPlayChanged(boolean playing) {
        // Any play-state change clears context, so later update callbacks pass null to
        // UpdateHelper.
        context = null;
    }

    @Override
    public void onMuteChanged(boolean mute) {

    }
}
