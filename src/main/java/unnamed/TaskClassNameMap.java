/*
 * Lookup table from request ids to fully qualified task class names, filled once in the
 * constructor with 28 entries. Keys are RequestIDs constants and values come from Class.getName at
 * run time, so moving or renaming a task class keeps its stored name current. get returns null for
 * an id with no entry. SparseArray holds the int keys without boxing them into Integer objects.
 */
package unnamed;

import android.util.SparseArray;

import com.prilara.android.consts.RequestIDs;
import com.prilara.android.tasks.BasicTask;
import com.prilara.android.tasks.fileupload.UploadAvatarTask;
import com.prilara.android.tasks.image.GetImageTask;
import com.prilara.android.tasks.image.GetListImageTask;
import com.prilara.android.tasks.login.CompleteInfoTask;
import com.prilara.android.tasks.login.ForgetPswdTask;
import com.prilara.android.tasks.login.ForgetResetPswdTask;
import com.prilara.android.tasks.login.RegistTask;
import com.prilara.android.tasks.login.VerifyTask;
import com.prilara.android.tasks.main.CheckUpdateTask;
import com.prilara.android.tasks.main.RequestOilPriceTask;
import com.prilara.android.tasks.main.SubmitFeedbackTask;
import com.prilara.android.tasks.model.UpdateSystemConfigTask;
import com.prilara.android.tasks.refuel.AddFavoriteGasStationTask;
import com.prilara.android.tasks.refuel.CommentsGasStationTask;
import com.prilara.android.tasks.refuel.GetGasStationDetailTask;
import com.prilara.android.tasks.refuel.GetGasStationsListTask;
import com.prilara.android.tasks.refuel.GetRecGasStationTask;
import com.prilara.android.tasks.refuel.GetSearchRoadGasStationsTask;
import com.prilara.android.tasks.refuel.RequestFavoriteGasStationList;
import com.prilara.android.tasks.refuel.SubmitStationCommentTask;
import com.prilara.android.tasks.search.SaveSearchListItemTask;
import com.prilara.android.tasks.search.SearchListFromBaiduTask;
import com.prilara.android.tasks.user.BindPushUserIdTask;
import com.prilara.android.tasks.user.ChangePasswordTask;
import com.prilara.android.tasks.user.RequestBindingInfoTask;
import com.prilara.android.tasks.user.SaveUserInfoTask;
import com.prilara.android.tasks.user.VerifyPasswordTask;

public final class TaskClassNameMap extends SparseArray<String> 
{

    /**
     * put replaces any earlier value for the same key, so if two RequestIDs constants shared a
     * value only the later class name would remain. Each new request id needs its own line here.
     */
    public TaskClassNameMap() 
    {
    	// Image fetch tasks, one for a single image and one for list images.
    	put(RequestIDs.REQUEST_IMAGE, GetImageTask.class.getName());
    	put(RequestIDs.REQUEST_LIST_IMAGE, GetListImageTask.class.getName());
    	// Avatar upload task.
    	put(RequestIDs.UPLOAD_USER_AVATAR, UploadAvatarTask.class.getName());
    	// Update check, feedback submission and the standard oil price request.
    	put(RequestIDs.CHECK_UPDATE, CheckUpdateTask.class.getName());
    	put(RequestIDs.SUBMIT_FEEDBACK, SubmitFeedbackTask.class.getName());
    	put(RequestIDs.REQUEST_STANDARD_OIL_PRICE, RequestOilPriceTask.class.getName());
    	// Gas station tasks: comment list, detail, station list, comment submission, adding and
    	// listing favorites, stations along a searched road and recommended stations.
    	put(RequestIDs.REQUEST_COMMENTS_GASSATION_LIST, CommentsGasStationTask.class.getName());
    	put(RequestIDs.REQUEST_GAS_STATION_DETAIL, GetGasStationDetailTask.class.getName());
    	put(RequestIDs.REQUEST_GAS_STATIONS_LIST, GetGasStationsListTask.class.getName());
    	put(RequestIDs.SUBMIT_STATION_COMMENT, SubmitStationCommentTask.class.getName());
    	put(RequestIDs.ADD_FAVORITE_GAS_STATION, AddFavoriteGasStationTask.class.getName());
    	put(RequestIDs.REQUEST_GAS_STATION_FAVORITE_LIST, RequestFavoriteGasStationList.class.getName());    	
    	put(RequestIDs.REQUEST_SEARCHROAD_GAS_STATIONS, GetSearchRoadGasStationsTask.class.getName());
    	put(RequestIDs.REQUEST_REC_GAS_STATIONS, GetRecGasStationTask.class.getName());
    	// Account flows: registration SMS, SMS verification, completing user info, the forgotten
    	// password SMS and the password reset.
    	put(RequestIDs.REGIST_SMS, RegistTask.class.getName());
    	put(RequestIDs.VERIFY_SMS, VerifyTask.class.getName());
    	put(RequestIDs.COMPLETE_INFO, CompleteInfoTask.class.getName());
    	put(RequestIDs.FORGETPSWD_SMS, ForgetPswdTask.class.getName());
    	put(RequestIDs.FORGET_RESET_PSWD, ForgetResetPswdTask.class.getName());
    	// User settings tasks: password check and change, binding info, saving user info and
    	// binding the push user id.
    	put(RequestIDs.REQUEST_VERIFY_PASSWORD, VerifyPasswordTask.class.getName());
    	put(RequestIDs.REQUEST_CHANGE_PASSWORD, ChangePasswordTask.class.getName());
    	put(RequestIDs.REQUEST_BINDING_INFO, RequestBindingInfoTask.class.getName());
    	put(RequestIDs.SUBMIT_USERINFO, SaveUserInfoTask.class.getName());
    	put(RequestIDs.BIND_PUSH_USER_ID,  BindPushUserIdTask.class.getName());
    	// Search suggestions from the Baidu service, and saving a chosen suggestion.
    	put(RequestIDs.REQUEST_BAIDU_SUGGESTION, SearchListFromBaiduTask.class.getName());
    	put(RequestIDs.REQUEST_SAVE_SUGGESTION, SaveSearchListItemTask.class.getName());
    	// System config update, and the basic task stored under REQUEST_BASIC_TASK.
    	put(RequestIDs.UPDATE_SYSTEM_CONFIG, UpdateSystemConfigTask.class.getName());
    	put(RequestIDs.REQUEST_BASIC_TASK, BasicTask.class.getName());
    }
}
