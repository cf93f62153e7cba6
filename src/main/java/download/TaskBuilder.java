/*
 * Chained setters store a download URL and a file name, each returning this so calls can be
 * chained.
 */
package download;

public class TaskBuilder {
    private String url;
    private String fileName;

    public TaskBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public TaskBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }
}
