/*
 * Reads and copies files bundled in the app's assets, which it opens through S5dActivity's
 * AssetManager, and checks whether plain file paths exist. Text reads decode the whole asset in
 * the given charset. Copies stream the asset into a file in 1 KB chunks. IO failures in both are
 * rethrown as ResourceException.
 */
package com.briletec.core.util;

import com.briletec.core.android.S5dActivity;
import com.briletec.core.exception.ResourceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetFiles {

	public static String readAssetUtf8(String fileName) {
		return readAssetText(fileName, "utf-8");
	}

	public static String readAssetText(String file, String encode) {
		try (InputStream is = S5dActivity.getInstance().getAssets().open(file)) {
			if (is == null) {
				return "";
			}
			// The buffer is sized from available() and filled by a single read, then decoded with
			// encode.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			return new String(buffer, 0, size, encode);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ResourceException("读入资源文件( 未找到文件: " + file );
		}
	}

	public static boolean fileExists(String path) {
		return new File(path).exists();
	}

	public static boolean copyAsset(String assetPath, String output) {
		try {
			InputStream is = S5dActivity.getInstance().getAssets().open(assetPath);
			if (is == null) {
				return false;
			}
			return copyStream(is, new File(output));
		} catch (Exception e) {
			e.printStackTrace();
			throw new ResourceException("写出资源文件( " + assetPath + "或" + output);
		}
	}

	private static boolean copyStream(InputStream is, File output) throws IOException {
		// Listing is in the resources closes the asset stream as well as the output file.
		try (is; OutputStream out = new FileOutputStream(output)) {
			byte[] buffer = new byte[1024];
			while (true) {
				int readLength = is.read(buffer);
				if (readLength == -1)
					break;
				out.write(buffer, 0, readLength);
			}
			out.flush();
		}
		return true;
	}
}
