// Stand-in for TakePhoto 4.1 (org.devio.takephoto, not served here): the result of a take, its photo.
package org.devio.takephoto.model;

public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() { return image; }

    @Override
    public String toString() {
        return "TResult{" + image + '}';
    }
}
