package core.playback;

public interface ModuleInitializer {
    /**
     * Can report through callback and can also throw, so callers handle both paths.
     */
    void init(ModuleProvider moduleProvider, final ResultCallback callback) throws Exception;
}
