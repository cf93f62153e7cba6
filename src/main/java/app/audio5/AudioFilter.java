/*
 * Single-method test that accepts or rejects one audio detail bean.
 */
package app.audio5;

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;

public interface AudioFilter {
    boolean accept(AudioDetailBean audioDetailBean);
}
