package web;

/** Opens a web page (an agreement or notice page when isProvision is set); registered with ServiceManager. */
public interface WebPageOpener {

    void open(String url, String title, boolean isProvision);
}
