package com.prilara.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;

/**
 * Shrinks photos before they are uploaded.
 */
public class BitmapHelper {
	/**
	 * Writes the image at srcPath to destPath as a JPEG no wider or taller than maxSide pixels and,
	 * as far as quality 10 allows, no bigger than maxKB kilobytes. False when the image cannot be
	 * read or written.
	 */
	public static boolean compressBitmapAcrossByteLength(String srcPath, int maxKB, int maxSide, String destPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, options);
		int side = Math.max(options.outWidth, options.outHeight);
		if (side <= 0) {
			return false;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (side / (options.inSampleSize * 2) >= maxSide) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
		if (bitmap == null) {
			return false;
		}
		float scale = (float) maxSide / Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (scale < 1) {
			bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
					Math.round(bitmap.getHeight() * scale), true);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int quality = 90;
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
		while (bytes.size() > maxKB * 1024 && quality > 10) {
			quality -= 10;
			bytes.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
		}
		try (FileOutputStream out = new FileOutputStream(destPath)) {
			bytes.writeTo(out);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
