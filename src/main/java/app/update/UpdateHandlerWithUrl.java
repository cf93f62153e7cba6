/*
 * Turns SoftUpdate and MandatoryUpdate info callbacks into UpdateHelper.handleUpdate calls with
 * the matching mandatory flag. Unlike UpdateHandler, detail is passed as the third argument, and
 * other types are ignored.
 */
package app.update;

import android.content.Context;

import app.config3.PlayerListener;
import tg.UpdateHelper;

public class UpdateHandlerWithUrl implements PlayerListener {
    private Context context;

    public UpdateHandlerWithUrl(Context context) {
        this.context = context;
    }

    @Override
    public void onInfo(String type, String message, String detail, String extra) {
        // A null type makes the String switch throw NullPointerException.
        switch (type) {
            case "SoftUpdate":
                UpdateHelper.handleUpdate(context, message, detail, false);
                break;
            case "MandatoryUpdate":
                UpdateHelper.handleUpdate(context, message, detail, true);
                break;
            default:
                break;
        }
    }


    @Override
    public void onPlayChanged(boolean playing) {
        // Any play-state change drops context, so later update callbacks receive null.
        context = null;
    }

    @Override
    public void onMuteChanged(boolean mute) {

    }
}
