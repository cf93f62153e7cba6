package core;

/** The in-app browser that protocols open pages in. */
public interface BrowserWindow {
    /** The page that, when left, closes the browser. */
    void setKeySpecifyExitPage(String page);

    void open(String url, String title, boolean removeNavigate);

    void openNewWindow(String url, String title, boolean removeNavigate);

    void openWithOrientation(String url, String title, boolean removeNavigate, boolean fullScreen);

    void openNewWindowWithOrientation(String url, String title, boolean removeNavigate, boolean fullScreen);
}
