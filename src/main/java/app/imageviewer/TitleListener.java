/*
 * Callback delivering a page index together with its title text.
 */
package app.imageviewer;

/**
 * ImageView 标题更新
 */
public interface TitleListener {
    void onTitleUpdate(int index, String title);
}
