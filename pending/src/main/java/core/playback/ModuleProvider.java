package core.playback;

/** @noinspection JavadocBlankLines*/
public interface ModuleProvider {
    /**
     * Supplies a module's name together with its interrupt listener.
     */
    String getModuleName();

    ModuleInterruptListener getInterruptListener();
}
