/*
 * Lists the user's favourite gas stations, lets a long press remove one and a tap open its
 * details. onResume, when a token exists, shows the loading animation and requests the list.
 * refresh sends each result by msg.what: 150 parses and redraws the list, 149 offers a retry, 143
 * confirms a removal, 142 and 11 report a network error, and 12 supplies a station image. A long
 * press stores pendingRemoveStationId, which the 143 branch later uses to drop that station from
 * the local list.
 */
package com.prilara.android.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.prilara.android.R;
import com.prilara.android.adapters.FavoriteGasStationAdapter;
import com.prilara.android.bean.ApplicationContext;
import com.prilara.android.bean.GasStationBean;
import com.prilara.android.consts.CommonInterface;
import com.prilara.android.consts.RequestIDs;
import com.prilara.android.customcontrol.dialog.AlertDialogM;
import com.prilara.android.ui.BaseActivity;
import com.prilara.android.ui.IActivity;
import com.prilara.android.ui.refuel.GasStationDetailActivity;
import com.prilara.android.utils.ReturnedStringParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FavoritesDialogDismissListener;
import unnamed.FavoritesRefreshClickListener;
import unnamed.RemoveFavoriteStationListener;

public class MyFavoritesActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, IActivity {

	private FavoriteGasStationAdapter favoritesAdapter;
	private ListView favoritesList;
	private LinearLayout emptyView;

	/**
	 * Owned by this activity and handed to the adapter again on each redraw in initLoadingView.
	 */
	private ArrayList<GasStationBean> favorites = new ArrayList<GasStationBean>();
	/**
	 * Set by onItemLongClick and read when the removal succeeds; it is 0 until the first long
	 * press.
	 */
	private int pendingRemoveStationId = 0;
	/**
	 * Milliseconds narrowed to int, which keeps only the low 32 bits, so the value can be
	 * negative.
	 */
	private int requestTimestamp;

	/**
	 * Static accessor so that code outside the class can read the private timestamp.
	 */
	public static int getRequestTimestamp(MyFavoritesActivity host) {
		return host.requestTimestamp;
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MyFavoritesActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// titlebar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setContentView follows requestWindowFeature, which Android requires to come first.
		setContentView(R.layout.activity_my_favorites);
		init();
		initView();
	}

	@Override
	public void init() {
		// init only stamps the time; the list request itself is sent from onResume.
		requestTimestamp = (int) System.currentTimeMillis();
	}

	@Override
	public void initView() {
		emptyView  = (LinearLayout) findViewById(R.id.ll_null);
		favoritesList = (ListView) findViewById(R.id.listview);
		favoritesAdapter = new FavoriteGasStationAdapter(this);
		favoritesList.setAdapter(favoritesAdapter);
		favoritesList.setOnItemClickListener(this);
		favoritesList.setOnItemLongClickListener(this);
	}

	@Override
	public void refresh(Message msg) {
	    // Every incoming message hides the title-bar progress indicator, whichever branch runs.
	    setProgressBarIndeterminateVisibility(false);
		switch (msg.what) {
			case 143:
	            // Removes only the first station whose id matches and then stops; if no id
	            // matches, the list is left as it was and is still redrawn.
	            for (int i = 0; i < favorites.size(); i++) {
	                if (pendingRemoveStationId == favorites.get(i).getStationId()) {
	                    favorites.remove(i);
	                    break;
	                }
	            }
	            initLoadingView();
				Toast.makeText(this, R.string.txt_remove_favorite_success, Toast.LENGTH_SHORT).show();
				break;
		    case 142:
		    // Both ids fall through to the same network-error toast.
		    case 11:
		        Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
		        break;
			case 12:
				// msg.arg1 is the station id. The cast assumes the drawable is a BitmapDrawable.
				Drawable avatar = (Drawable) msg.obj;
				// A null drawable, or one with no bitmap, is skipped; otherwise the adapter gets
				// the image for station msg.arg1.
				if (avatar != null) {
					int stationId = msg.arg1;
					Bitmap bm = ((BitmapDrawable) avatar).getBitmap();
					if (bm != null) {
						favoritesAdapter.setAvatar(bm, stationId);
					}
				}
				break;
			case 150:
				dismissProgressDialog();
				// If the response is an error, parseFavorites returns before clearing, so the
				// previous list is drawn again.
				parseFavorites(msg.obj.toString());
				initLoadingView();
				break;
			case 149:
				dismissProgressDialog();
				// The dialog's click listener is given this activity so that it can retry the
				// load.
				showRefreshFailDialog(new FavoritesRefreshClickListener(this));
				Toast.makeText(this, R.string.err_netfail, Toast.LENGTH_SHORT).show();
				break;
		}
	}

    /**
     * Clears the list, then parses the data field as a string holding a JSON array. Each entry is
     * marked as favourite (1). If entry i fails to parse, entries 0 to i-1 remain: for example,
     * with three entries and the second malformed, one station is kept.
     */
    private void parseFavorites(String favoriteStationsStr){
        if(ReturnedStringParser.catchError(favoriteStationsStr, this)){
            return;
        }
        
        try {
            favorites.clear();
            JSONObject result = new JSONObject(favoriteStationsStr);
            
            JSONArray gasminResultObjects = new JSONArray(result.getString(CommonInterface.DATA_FIELD));
            for (int i = 0; i < gasminResultObjects.length(); i++) {
            	JSONObject gasStationObject = gasminResultObjects.getJSONObject(i);
                GasStationBean gasStation = GasStationBean.getGasStationBean(gasStationObject);	
                gasStation.setFavorite(1);
                favorites.add(gasStation);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Gives the adapter the current list, then shows either the list or the empty view, never
     * both.
     */
    private void initLoadingView(){
        favoritesAdapter.setListContent(favorites);
        if(favorites.isEmpty()){
            favoritesList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }else{
            favoritesList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this); 
		ApplicationContext.getInstance().getControllerManager().removeIActivity(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); 
		ApplicationContext.getInstance().getControllerManager().addIActivity(this);
		// Without a token no request is sent, and the list keeps whatever it last showed.
		if (ApplicationContext.getInstance().isTokenExist()) {
			showLoadingAnimation();
			ApplicationContext.getInstance().getControllerManager()
					.startTask(RequestIDs.REQUEST_GAS_STATION_FAVORITE_LIST, new JSONObject());
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterView, View item, int position, long arg3) {
		// The adapter item is cast to GasStationBean, and its id is kept for the 143 branch.
		GasStationBean selectedStation = (GasStationBean) adapterView.getItemAtPosition(position);
		pendingRemoveStationId = selectedStation.getStationId();
		// The confirm listener receives both this activity and the selected station; cancel uses a
		// separate dismiss listener.
		new AlertDialogM.Builder(this)
			.setTitle(selectedStation.getStationName())
			.setMessage(getString(R.string.menu_remove_station))
			.setPositiveButton(getString(R.string.btn_confirm), new RemoveFavoriteStationListener(this, selectedStation))
			.setNegativeButton(getString(R.string.btn_cancel), new FavoritesDialogDismissListener(this))
			.setCancelable(true)
			.create().show();
		// Returning true consumes the long press, so the list does not also treat the touch
		// as an item click.
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Logs the tapped position before recording the analytics event.
		Log.i("onItemClick", "" + position);
		MobclickAgent.onEvent(this, "My_Favor_GasStation_Detail");
		GasStationBean gasStation = (GasStationBean) parent.getItemAtPosition(position);
		Intent intent = new Intent(this, GasStationDetailActivity.class);
		Bundle bundle = new Bundle();
		// The whole bean is passed as a Serializable under "gasStation", which the detail screen
		// reads back under that key.
		bundle.putSerializable("gasStation", gasStation);
		intent.putExtras(bundle);
		startActivity(intent);
	}

}
