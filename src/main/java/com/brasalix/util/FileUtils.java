/*
 * Reads and writes files under the external storage root, joining dir and file names into absolute
 * paths by plain string concatenation. Each instance captures the root path once, at construction.
 * The static stream reader and copyFile work on any paths.
 */
package com.brasalix.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * SD卡文件读写，dir为SD卡根目录下的相对目录，如 hyd/audiocache
 */
public class FileUtils {
	private String SDPATH;

	public FileUtils() {
		// The trailing slash lets dir be appended directly.
		SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

	/** 读完整个流 */
	public static byte[] getBytesFromStream(InputStream in) throws IOException {
		// Reads in 4 KB chunks until end of stream. The caller keeps ownership of in and closes
		// it.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			out.write(buf, 0, len);
		}
		return out.toByteArray();
	}

	/** 创建SD卡目录 */
	public File creatSDDir(String dir) {
		File f = new File(SDPATH + dir);
		// The mkdirs result is ignored, since it returns false both on failure and when the
		// directory already exists.
		f.mkdirs();
		return f;
	}

	public String getFilePath(String dir, String fileName) {
		// For example, dir "hyd/audiocache" and file "a.amr" give the root followed by
		// "hyd/audiocache/a.amr".
		return SDPATH + dir + "/" + fileName;
	}

	public boolean isFileExist(String dir, String fileName) {
		return new File(getFilePath(dir, fileName)).exists();
	}

	/** 在SD卡目录中创建文件，已存在则直接返回 */
	public File createFileInSDCard(String dir, String fileName) throws IOException {
		creatSDDir(dir);
		File f = new File(getFilePath(dir, fileName));
		// createNewFile leaves an existing file and its content untouched.
		f.createNewFile();
		return f;
	}

	public byte[] readFromSD(String dir, String fileName) throws IOException {
		InputStream in = new FileInputStream(getFilePath(dir, fileName));
		try {
			return getBytesFromStream(in);
		} finally {
			in.close();
		}
	}

	/** 写入（覆盖）SD卡文件 */
	public void write2SD(String dir, String fileName, byte[] data) throws IOException {
		File f = createFileInSDCard(dir, fileName);
		// FileOutputStream truncates the file, which is why write2SD overwrites rather than
		// appends.
		FileOutputStream out = new FileOutputStream(f);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/** 复制文件，失败只打印 */
	public void copyFile(String from, String to) {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = new FileInputStream(from);
			File f = new File(to);
			f.getParentFile().mkdirs();
			out = new FileOutputStream(f);
			byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed only if it was opened. A failure to close in also skips
			// closing out.
			try {
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
