package imagecache;

/** Where loaded images are kept on disk, and how much of it they may take. */
public class CacheConfig {

    private String cacheDir;
    private long maxSize = 250L * 1024 * 1024;

    public String getCacheDir() {
        return cacheDir;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public long getMaxSize() {
        return maxSize;
    }
}
