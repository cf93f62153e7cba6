/*
 * Saves two AppInfoBean records with the same app key through LitePal, then queries by AppKey. It
 * expects one row holding the second save's name under the first save's id, so a save whose key is
 * already stored overwrites that row.
 */
package com.ralbetec.jalnoren.core.service.apk.appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppInfoBeanTest {

    @Test
    public void savingAnAppWhoseKeyIsStoredUpdatesThatRowInsteadOfAddingOne() {
        AppInfoBean stored = new AppInfoBean();
        stored.setAppKey("story.app");
        stored.setAppName("old name");
        assertTrue(stored.save());

        AppInfoBean fresh = new AppInfoBean();
        fresh.setAppKey("story.app");
        fresh.setAppName("new name");
        assertTrue(fresh.save());

        List<AppInfoBean> rows = DataSupport.where("AppKey = ?", "story.app").find(AppInfoBean.class);
        assertEquals(1, rows.size());
        assertEquals("new name", rows.get(0).getAppName());
        // The matching base id shows that the existing row was changed, rather than a second row
        // being added and the first one dropped.
        assertEquals(stored.getBaseObjId(), rows.get(0).getBaseObjId());
    }
}
