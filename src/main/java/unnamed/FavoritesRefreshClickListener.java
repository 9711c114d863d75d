/*
 * Click handler that reloads the favorite gas station list on the favorites screen.
 */
package unnamed;

import android.view.View;

import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.ui.mine.MyFavoritesActivity;

import org.json.JSONObject;

public class FavoritesRefreshClickListener implements View.OnClickListener {

    final MyFavoritesActivity activity;

    public FavoritesRefreshClickListener(MyFavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The progress dialog is closed and the loading animation shown before the list request
        // starts through the app-wide controller manager, with an empty JSON body.
        activity.dismissProgressDialog();
        activity.showLoadingAnimation();
        ApplicationContext.getInstance().getControllerManager()
                .startTask(RequestIDs.REQUEST_GAS_STATION_FAVORITE_LIST, new JSONObject());
    }

}
