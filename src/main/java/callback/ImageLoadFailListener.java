package callback;

/**
 * Told when MagicImageView cannot show an image (empty, non-SVGA or malformed URL, or a failed
 * parse), so the caller can fall back to another loader.
 */
public interface ImageLoadFailListener {
    void onFail(String url);
}
