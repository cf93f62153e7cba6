/*
 * Declares two file operations, delete and move, each reporting its outcome as a boolean.
 */
package app.download;

import java.io.File;

public interface FileOperator {
    boolean deleteDownloadFile(File target);

    boolean moveFile(File source, File target);
}
