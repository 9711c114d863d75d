/*
 * Handler for the two-item photo source dialog on the user info screen. Item 0 picks an existing
 * image and item 1 takes a camera photo. Each of them starts an activity for a result and closes
 * the dialog, and any other index does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.prilara.android.ui.mine.UserInfoActivity;
import com.prilara.android.utils.ImageUploader;

import java.io.File;

public class UserInfoPhotoChoiceListener implements DialogInterface.OnClickListener {

    final UserInfoActivity activity;

    public UserInfoPhotoChoiceListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // pick an existing image
                String action;
                // From KitKat on, the document picker is used and its result comes back under
                // request code 20. Older versions use get-content with code 2, which gives the
                // activity's result handling a different code for each path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    action = Intent.ACTION_OPEN_DOCUMENT;
                } else {
                    action = Intent.ACTION_GET_CONTENT;
                }
                Intent choosePicture = new Intent(action);
                choosePicture.addCategory(Intent.CATEGORY_OPENABLE);
                choosePicture.setType("image/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    activity.startActivityForResult(choosePicture, 20);
                } else {
                    activity.startActivityForResult(choosePicture, 2);
                }
                dialog.dismiss();
                break;
            case 1:
                // take a new photo with the camera
                Intent takePhotoIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its image to the uploader's fixed file path, and the result
                // arrives with request code 1.
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(ImageUploader.TAKE_PHOTO_PATH)));
                activity.startActivityForResult(takePhotoIntent, 1);
                dialog.dismiss();
                break;
            default:
                break;
        }
    }
}
