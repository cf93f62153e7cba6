/*
 * ApiError subclass that only passes its three strings to the parent constructor.
 */
package app.download.task;

import errors.ApiError;

public class DownloadTask extends ApiError {
    public DownloadTask(String apiPath, String service, String fileServer) {
        super(apiPath, service, fileServer);
    }
}
