package unnamed;

import android.util.SparseArray;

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

/**
 * Maps numeric task ids to fully qualified task class names. SparseArray keeps its keys sorted, so
 * the order of the puts below does not matter.
 */
public final class TaskClassNameMap extends SparseArray<String> 
{

    /**
     * Each id must be unique, because a second put with the same key silently replaces the earlier
     * name. Gaps in the numbering are fine, and get returns null for any id not listed.
     */
    public TaskClassNameMap() 
    {
    	// Values come from Class.getName, so renaming or moving a task class updates its entry
    	// automatically. The numeric id stays fixed.
    	put(3, GetImageTask.class.getName());
    	put(4, GetListImageTask.class.getName());
    	put(20, UploadAvatarTask.class.getName());
    	put(5, CheckUpdateTask.class.getName());
    	put(21, SubmitFeedbackTask.class.getName());
    	put(32, RequestOilPriceTask.class.getName());
    	put(6, CommentsGasStationTask.class.getName());
    	put(7, GetGasStationDetailTask.class.getName());
    	put(29, GetGasStationsListTask.class.getName());
    	put(9, SubmitStationCommentTask.class.getName());
    	put(13, AddFavoriteGasStationTask.class.getName());
    	put(31, RequestFavoriteGasStationList.class.getName());    	
    	put(35, GetSearchRoadGasStationsTask.class.getName());
    	put(52, GetRecGasStationTask.class.getName());
    	put(1, RegistTask.class.getName());
    	put(2, VerifyTask.class.getName());
    	put(12, CompleteInfoTask.class.getName());
    	put(40, ForgetPswdTask.class.getName());
    	put(41, ForgetResetPswdTask.class.getName());
    	put(36, VerifyPasswordTask.class.getName());
    	put(37, ChangePasswordTask.class.getName());
    	put(39, RequestBindingInfoTask.class.getName());
    	put(42, SaveUserInfoTask.class.getName());
    	put(50,  BindPushUserIdTask.class.getName());
    	put(33, SearchListFromBaiduTask.class.getName());
    	put(34, SaveSearchListItemTask.class.getName());
    	put(51, UpdateSystemConfigTask.class.getName());
    	put(54, BasicTask.class.getName());
    }
}
