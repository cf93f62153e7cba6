/*
 * Base for a named configuration entry with a typed value and a loaded flag. onLoaded sets only
 * the flag, so value stays null until a subclass assigns it.
 */
package app.config.global;

public abstract class ConfigItem<O> {
    protected boolean loaded = false;

    protected O value;

    public void onLoaded(String jsonValue) {
        this.loaded = true;
    }

    public abstract String parseValue(String jsonValue);

    public O getValue() {
        return this.value;
    }

    public abstract String getName();

    public boolean isLoaded() {
        return this.loaded;
    }

}
