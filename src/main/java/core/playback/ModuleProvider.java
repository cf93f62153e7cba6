package core.playback;

import modules.ModuleConfig;

/** @noinspection JavadocBlankLines*/
public interface ModuleProvider {
    /**
     * Supplies a module's name together with its interrupt listener.
     */
    String getModuleName();

    ModuleConfig getInterruptListener();
}
