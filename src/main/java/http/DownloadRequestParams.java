package http;

import org.xutils.http.RequestParams;

/**
 * A file download request: the URL and the xUtils request settings (resume, rename, save path,
 * executor, retries), and whether the saved file is to be kept encrypted.
 */
public class DownloadRequestParams extends RequestParams {

    private boolean encrypt;

    public DownloadRequestParams(String uri) {
        super(uri);
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }
}
