package modules;

/** The configuration a module is started with (its provider hands it over at init). */
public interface ModuleConfig {
}
