/*
 * Loads one image for the task's url param through the shared CacheManager and returns it. It
 * throws a bare Exception instead of returning null, so an empty load goes down the failure path.
 */
package unnamed;

import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.image.GetImageTask;
import com.prilara.android.utils.CacheManager;

public class GetImageTaskCaller implements TaskCaller {
    final GetImageTask task;

    public GetImageTaskCaller(GetImageTask task) {
        this.task = task;
    }

    @Override
    public Object execute() throws Exception {
        String urlString = GetImageTask.getParams(task)
                .getString("url");
        // A relative path gets the uploads base prepended; for example, a/b.jpg becomes the base
        // followed by a/b.jpg. Absolute http and https URLs pass through unchanged.
        if(urlString != null && !urlString.startsWith("http://") && !urlString.startsWith("https://")){
            urlString = "http://www.carapp.example/Uploads/" + urlString;
        }
        Object data = CacheManager.getInstance().getImageClass(urlString, 1)
                .getimage();
        if (data == null)
            throw new Exception();

        return data;
    }

}
