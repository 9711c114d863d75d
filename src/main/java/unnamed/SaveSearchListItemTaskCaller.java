/*
 * Saves search history locally rather than over the network. execute reads the historyArrayList
 * array from the task params, hands it to SearchListItemBean.writeHistoryToFile, and returns
 * "success" or the IOException's message.
 */
package unnamed;

import com.prilara.android.bean.SearchListItemBean;
import com.prilara.android.tasks.TaskCaller;
import com.prilara.android.tasks.search.SaveSearchListItemTask;
import com.prilara.android.utils.SafeJSONObject;

import java.io.IOException;

import org.json.JSONArray;

public class SaveSearchListItemTaskCaller implements TaskCaller {

	final SaveSearchListItemTask task;

	public SaveSearchListItemTaskCaller(SaveSearchListItemTask task) {
		this.task = task;
	}

	@Override
	public Object execute() throws Exception {
		// This stays the result unless the write throws an IOException.
		String responseString = "success";
        // Null when the params have no historyArrayList, and passed on as is.
        JSONArray historyArrayList = SafeJSONObject.getJSONArray(SaveSearchListItemTask.getParams(task), "historyArrayList", null);
        try {
            SearchListItemBean.writeHistoryToFile(historyArrayList);
        } catch (IOException e) {
            responseString = e.getMessage();
        }
		
		return responseString;
	}

}
