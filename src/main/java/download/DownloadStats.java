/*
 * Holds a download's downloaded, total and retry counts, all set once by the constructor.
 */
package download;

public class DownloadStats {
    private int downloaded;
    private int total;
    private int retries;

    public DownloadStats(int downloaded, int total, int retries) {
        this.downloaded = downloaded;
        this.total = total;
        this.retries = retries;
    }
}
