/*
 * Accept-or-reject test on an audio detail bean that also receives an int index.
 */
package app.audio5;

import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;

public interface AudioIndexFilter {
    boolean accept(AudioDetailBean audioDetailBean, int index);
}
