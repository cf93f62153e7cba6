package module;

import core.playback.InterruptListener;
import core.playback.ModuleProvider;

public class ModuleInfo2 implements ModuleProvider {

    private InterruptListener callback;
    private String moduleName;

    @Override
    public InterruptListener getInterruptListener() {
        return callback;
    }

    public void setCallback(InterruptListener callback) {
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
