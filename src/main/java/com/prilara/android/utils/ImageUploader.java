package com.prilara.android.utils;

import android.graphics.Bitmap;

import com.prilara.android.consts.Software;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Where the avatar picker takes and keeps its photos.
 */
public class ImageUploader {
	/** The picker's choices, in the order its listener reads them. */
	public static final String[] ITEMS = { "从相册选择", "拍照" };

	private static final String PHOTO_DIR = Software.SD_PATH + Software.IMAGE_CACHE_PATH;

	/** Where the camera writes a new photo. */
	public static final String TAKE_PHOTO_PATH = PHOTO_DIR + "take_photo.jpg";

	/** Saves the bitmap as a JPEG in the photo folder; its path, or "" when it cannot be written. */
	public static String saveBmp2SD(Bitmap bitmap) {
		File dir = new File(PHOTO_DIR);
		dir.mkdirs();
		File file = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
