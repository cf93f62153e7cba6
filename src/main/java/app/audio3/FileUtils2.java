/*
 * File helpers that report failure as false rather than throwing. Copying goes through
 * copyFileInternal, which refuses a missing source or an existing destination, creates the
 * destination's parent directories, then streams the source through FileStreamUtils. String paths
 * become File objects via toFile, where an empty path gives null.
 */
package app.audio3;

import android.text.TextUtils;

import app.keys.FileStreamUtils;
import com.ralbetec.android.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class FileUtils2 {
	
	public static boolean isFileExists(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return false;
		}
		
		try {
			File f = new File(filePath);
			return f.exists() && f.isFile();
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean copyFile(File srcFile, File destFile) {
		return copyFileInternal(srcFile, destFile, false);
	}


	public static boolean copyFile(String srcFilePath, String destFilePath) {
		return copyFile(toFile(srcFilePath), toFile(destFilePath));
	}

	private static boolean copyFileInternal(File srcFile, File destFile, boolean removeSrc) {
		// A destination that already exists as a file is never overwritten. A bare name with no
		// parent directory also fails, because its parent is null.
		if (srcFile == null || destFile == null || !srcFile.exists() || !srcFile.isFile() || (destFile.exists() && destFile.isFile())) {
			return false;
		}

		if (!ensureDirectory(destFile.getParentFile())) {
			return false;
		}

		try {
			if (FileStreamUtils.writeStream(destFile, new FileInputStream(srcFile), false)) {
				if (removeSrc) {
					return deleteFile(srcFile);
				}
				return true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		return false;
	}

	public static boolean ensureDirectory(File directory) {
		return directory != null && (directory.exists() ? directory.isDirectory() : directory.mkdirs());
	}

	public static boolean deleteFile(File file) {
		// A missing file counts as deleted; a directory gives false.
		return file != null && (!file.exists() || (file.isFile() && file.delete()));
	}

	public static boolean deleteFile(String filePath) {
		return deleteFile(toFile(filePath));
	}

	public static File toFile(String filePath) {
		return StringUtils.isEmpty(filePath) ? null : new File(filePath);
	}
}
