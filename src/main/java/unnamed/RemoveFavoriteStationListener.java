/*
 * Confirm button handler that removes one station from the user's favorites by describing a
 * generic server request as JSON and handing it to the controller manager.
 */
package unnamed;

import android.content.DialogInterface;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.ui.mine.MyFavoritesActivity;

import org.json.JSONObject;

public class RemoveFavoriteStationListener implements DialogInterface.OnClickListener {

    final MyFavoritesActivity activity;
    final GasStationBean bean;

    public RemoveFavoriteStationListener(MyFavoritesActivity activity,
            GasStationBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // The payload gives the basic task the success and failure ids 143 and 142, the URL to
            // call, a server data source, the screen's request timestamp as activity_flag, and the
            // station id.
            JSONObject data = new JSONObject();
            data.put(BasicTask.SUCCESSED_ID_FIELD, 143);
            data.put(BasicTask.FAILED_ID_FIELD, 142);
            data.put(BasicTask.REQUEST_URL_FIELD,
                    "https://api.fuelapp.example/oil/removeFavorStations");
            data.put(BasicTask.DATA_ACCESS_WAY_FIELD,
                    BasicTask.DATA_FROM_SERVER);
            data.put("activity_flag",
                    MyFavoritesActivity.getRequestTimestamp(activity));
            data.put("st_id", bean.getStationId());
            ApplicationContext
                    .getInstance()
                    .getControllerManager()
                    .startTask(RequestIDs.REQUEST_BASIC_TASK, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An exception while building or starting the request is only printed, and the dialog is
        // dismissed either way.
        dialog.dismiss();
    }

}
