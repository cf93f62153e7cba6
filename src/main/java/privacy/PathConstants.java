/*
 * Exposes the platform file separator as a constant for building paths.
 */
package privacy;

import java.io.File;

public class PathConstants {
    /**
     * 文件夹分隔符
     */
    public static final String SEPARATOR = File.separator;
}
