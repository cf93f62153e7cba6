package filechooser;

/**
 * The navigation client of a WebPage's web view, as the page hands it out with getWebViewClient.
 */
public interface WebViewHandler {
}
