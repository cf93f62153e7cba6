/*
 * Pluggable loading for viewer pages: fills an ImageView for a position and source object, and
 * finds a cached file.
 */
package app.imageviewer;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 加载图片
 */
public interface ImageLoader {

    void loadImage(int position, @NonNull Object url, @NonNull ImageView imageView);

    File getCacheFile(@NonNull Context context, @NonNull Object url);

}
