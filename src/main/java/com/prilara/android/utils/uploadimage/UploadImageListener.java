package com.prilara.android.utils.uploadimage;

/**
 * Receives the progress of an UploadImageTask on the main thread.
 */
public interface UploadImageListener {
	void onImageUploading();

	void onImageUploadSuccess(String url);

	void onImageUploadFailed(String message);
}
