/*
 * Relays image upload events to an UploadImageView: start marks it uploading, failure marks it
 * failed with the local file path, and success passes the returned URL to
 * setUploadGetImgUrlSuccess.
 */
package unnamed;

import com.prilara.android.customcontrol.UploadImageView;
import com.prilara.android.utils.uploadimage.UploadImageListener;

public class UploadImageViewListener implements UploadImageListener {

	final UploadImageView uploadImageView;
	
	public UploadImageViewListener(UploadImageView uploadImageView) {
		super();
		this.uploadImageView = uploadImageView;
	}
	
	@Override
	public void onImageUploading() {
		UploadImageView.markUploading(uploadImageView);
	}
	
	@Override
	public void onImageUploadFailed(String filePath) {
		UploadImageView.markUploadFailed(uploadImageView, filePath);
	}
	
	@Override
	public void onImageUploadSuccess(String url) {
		uploadImageView.setUploadGetImgUrlSuccess(url);
	}
	
}
