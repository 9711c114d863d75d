/*
 * Applies the task params to the SystemConfig singleton without any network call, and turns its
 * boolean result into the task outcome.
 */
package unnamed;

import com.prilara.android.model.SystemConfig;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.model.UpdateSystemConfigTask;

public class UpdateSystemConfigTaskCaller implements TaskCaller{

    final UpdateSystemConfigTask task;

	public UpdateSystemConfigTaskCaller(UpdateSystemConfigTask task){
		this.task = task;
	}

    /**
     * @return 配置更新成功时返回 "success"，失败时抛出异常。
     */
    @Override
    public Object execute() throws Exception {
	    if (SystemConfig.getInstance().updateConfig(UpdateSystemConfigTask.getParams(task))) {
		    return "success";
	    }
        // A false from updateConfig becomes a plain Exception, which the listener reports with
        // arg1 = 500.
        throw new Exception();
    }
}
