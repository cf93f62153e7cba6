/*
 * A mutable holder returned as a ModuleProvider: the setters store a ModuleConfig and a module
 * name, and the getters return them unchanged, or null before anything is set.
 */
package module;

import modules.ModuleConfig;
import core.playback.ModuleProvider;

public class ModuleInfo2 implements ModuleProvider {

    private ModuleConfig callback;
    private String moduleName;

    @Override
    public ModuleConfig getInterruptListener() {
        return callback;
    }

    public void setCallback(ModuleConfig callback) {
        this.callback = callback;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public String getModuleName() {
        return this.moduleName;
    }

}
