/*
 * Checks how ModuleControlManager answers from the module versions a device reported: versions,
 * levels, availability, and whether a control is intercepted with a toast.
 */
package app.module.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.ralbetec.ccc.core.model.ModuleInfo;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModuleControlManagerTest {

    @Test
    public void onlyModulesTheDeviceReportedCanBeUsed() {
        ModuleControlManager manager = ModuleControlManager.getInstance();
        // dev-1 reports NIGHT_MODE at version 2 and AD at version 1. hasModuleVersion with the
        // string "AD" shows that modules are also found by name.
        manager.updateDeviceModuleInfo("dev-1", Arrays.asList(new ModuleInfo("NIGHT_MODE", 2), new ModuleInfo("AD", 1)));

        assertEquals(2, manager.getDeviceModuleVersion("dev-1", ModuleType.NIGHT_MODE));
        assertEquals(VersionLevel.BETWEEN_LEVEL, manager.getModuleLevel("dev-1", ModuleType.NIGHT_MODE));
        assertTrue(manager.hasModuleVersion("dev-1", "AD"));
        // false means a reported module is let through without being intercepted.
        assertFalse(manager.interceptModuleSilently(RuntimeEnvironment.getApplication(), "dev-1", ModuleType.NIGHT_MODE));
        // A control that names no module (the volume) is gated by none.
        assertTrue(manager.isModuleAvailable("dev-1", null));

        // A module the device does not report, or an unknown device, needs an upgrade first.
        assertEquals(VersionLevel.NONE, manager.getModuleLevel("dev-1", ModuleType.CHILD_LOCK));
        assertFalse(manager.isModuleAvailable("other", ModuleType.NIGHT_MODE));
        // CHILD_LOCK is not reported, so it is intercepted and the toast below is shown.
        assertTrue(manager.interceptModuleSilently(RuntimeEnvironment.getApplication(), "dev-1", ModuleType.CHILD_LOCK));
        assertEquals("升级后可用", ShadowToast.getTextOfLatestToast());
    }
}
