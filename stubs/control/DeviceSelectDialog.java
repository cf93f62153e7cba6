/*
 * Stand-in for the H5 game SDK (com.ralbetec.android.game and its renamed packages), which no registry serves: a listener of the anti-addiction timer: told when a play-time or rest check is due and when a rest check has passed.
 */
package control;

public interface DeviceSelectDialog {

    void showZenvaRioCheck(String type);

    void antiAdditionCheckSleepPass(String type);
}
