/*
 * Loads an image for a list item through the shared CacheManager. A missing or blank url returns
 * null instead of failing. A non-blank url that yields no image throws, sending the task down its
 * failure path.
 */
package unnamed;

import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.image.GetListImageTask;
import com.prilara.android.utils.CacheManager;

public class GetListImageTaskCaller implements TaskCaller {
    final GetListImageTask task;

    public GetListImageTaskCaller(GetListImageTask task) {
        this.task = task;
    }

    @Override
    public Object execute() throws Exception {
        String urlString = GetListImageTask.getParams(task)
                .getString("url");

        Object data = null;
        // A url of only spaces counts as blank and skips loading entirely.
        if (urlString != null && urlString.trim().length() != 0) {
            if(urlString != null && !urlString.startsWith("http://") && !urlString.startsWith("https://")){
                // Relative paths get the uploads base prepended, while http and https URLs are
                // kept as they are.
                urlString = "http://www.carapp.example/Uploads/" + urlString;
            }
            data = CacheManager.getInstance()
                    .getImageClass(urlString, 1).getimage();
            if (data == null)
                throw new Exception();
        }

        return data;
    }

}
