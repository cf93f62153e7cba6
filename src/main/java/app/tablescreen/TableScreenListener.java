/*
 * Callback for the table screen configuration: a result with its success flag and config, and a
 * button event carrying the config.
 */
package app.tablescreen;

import com.ralbetec.android.businessconfig.bean.tablescreen.TableScreenConfigBean;

public interface TableScreenListener {

    void onScreenResult(boolean success, TableScreenConfigBean config);

    void onScreenButton(TableScreenConfigBean config);
}
