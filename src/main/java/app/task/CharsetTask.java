/*
 * Base for task parameter types that holds a Charset, read directly by subclasses.
 */
package app.task;

import java.nio.charset.Charset;

public abstract class CharsetTask {
    protected Charset charset;

    protected CharsetTask(Charset charset) {
        this.charset = charset;
    }
}
