/*
 * Uploads the task's image and returns the URL the upload service reports. It first tries to
 * compress the image into a uniquely named cache file and uploads that. If compression fails, it
 * uploads the original file. The service's JSON reply is unwrapped twice, first data and then url.
 */
package unnamed;

import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.imageupload.UploadImageTask;
import com.prilara.android.ui.BaseApplication;
import com.prilara.android.utils.BitmapHelper;
import com.prilara.android.utils.image.ImageUploadUseUPY;

import java.io.File;

import org.json.JSONObject;

public class UploadImageTaskCaller implements TaskCaller {
    final UploadImageTask task;

    public UploadImageTaskCaller(UploadImageTask task) {
        this.task = task;
    }

    @Override
    public Object execute() throws Exception {
        return uploadImage();
    }

    public String uploadImage() throws Exception {
        String result;
        // 先压缩，成功用压缩文件，失败用原文件
        String cache_dir = BaseApplication.getInstance().getCacheDir() + File.separator;
        // The cache name is the current millis followed by the source file name, so repeated
        // uploads of the same file get distinct names.
        String last_file_path = cache_dir + System.currentTimeMillis()
                + new File(UploadImageTask.getPath(task)).getName();
        if (BitmapHelper.compressBitmapAcrossByteLength(UploadImageTask.getPath(task), 100, 640, last_file_path)) {
            String jsonResult;
            try {
                jsonResult = ImageUploadUseUPY.uploadImageFile(last_file_path, UploadImageTask.getName(task));
            } finally {
                // The compressed copy is deleted even when the upload throws, so failed uploads
                // leave no cache files.
                new File(last_file_path).delete();
            }
            result = new JSONObject(jsonResult).getString("data");

        } else {
            String jsonResult = ImageUploadUseUPY.uploadImageFile(UploadImageTask.getPath(task),
                    UploadImageTask.getName(task));
            result = new JSONObject(jsonResult).getString("data");
        }

        // The data value is itself JSON text, and only its url field is returned; a reply without
        // it throws a JSONException.
        result = new JSONObject(result).getString("url");

        return result;
    }
}
