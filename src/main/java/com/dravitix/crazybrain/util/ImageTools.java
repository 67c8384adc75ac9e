/*
 * Reads and writes PNG bitmaps in a directory. Both methods build the file name the same way, so
 * an image saved with a path and name is read back with the same two values.
 */
package com.dravitix.crazybrain.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片存取：文件为 目录/名称.png
 */
public class ImageTools {

	public static Bitmap getPhotoFromSDCard(String path, String photoName) {
		return BitmapFactory.decodeFile(path + "/" + photoName + ".png");
	}

	public static boolean savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName) {
		File dir = new File(path);
		// Missing parent directories are created first. If that fails, the method returns false
		// before any file is opened.
		if (!dir.exists() && !dir.mkdirs()) {
			return false;
		}
		// try-with-resources closes the stream even when compress returns false or an IOException
		// is thrown.
		try (FileOutputStream out = new FileOutputStream(new File(dir, photoName + ".png"))) {
			return photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
