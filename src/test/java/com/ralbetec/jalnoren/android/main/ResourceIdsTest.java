package com.ralbetec.jalnoren.android.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The aapt-built resource APK gives resources the numbers of the first commit's R tables. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void firstCommitIdsNameTheSameResourcesInTheApk() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // R$id of com.ralbetec.android.perftrace.base: view_tree_lifecycle_owner = 2131365266
        assertEquals(2131365266, androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner);
        assertEquals("view_tree_lifecycle_owner", res.getResourceEntryName(2131365266));
        // R$drawable of com.ralbetec.jalnoren.story: abc_ab_share_pack_mtrl_alpha = 0x7f080051
        assertEquals("abc_ab_share_pack_mtrl_alpha", res.getResourceEntryName(0x7f080051));
        assertNotNull(res.getDrawable(0x7f080051, null));
    }
}
