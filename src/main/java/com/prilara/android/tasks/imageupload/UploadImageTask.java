/*
 * Holds what an image upload needs: a callback, a file path and a name, plus a Handler that is
 * built with this task. Only the three-argument constructor is public, and it implicitly runs
 * AbsTask's no-argument constructor, not the controller-based ones. The static getters read the
 * private fields of a given task, and the init hooks attach a listener and a caller built with
 * this task.
 */
package com.prilara.android.tasks.imageupload;

import android.os.Handler;

import com.prilara.android.controllers.Controller;
import com.prilara.android.tasks.AbsTask;
import com.prilara.android.utils.uploadimage.UploadImageListener;

import org.json.JSONObject;

import unnamed.UploadImageHandler;
import unnamed.UploadImageTaskListener;
import unnamed.UploadImageTaskCaller;

/**
 * 业务层代码
 * 上传图片至服务器端
 */
public class UploadImageTask extends AbsTask{
	
	private static final int STATUS_UPLOADING = 0;
	private static final int STATUS_SUCCESS = 1;
	private static final int STATUS_FAILURE = 2;

	private UploadImageListener uploadListener;
	/**
	 * Set during field initialization, before the constructor body assigns uploadListener, path
	 * and name, so the handler receives this task while those fields are still null.
	 */
	private Handler handler = new UploadImageHandler(this);
	private String path;
	private String name;
	
	/**
	 * Reads the field from the task passed in; it returns null for a task made by any of the
	 * private constructors, which never set it.
	 */
	public static UploadImageListener getListener(UploadImageTask task) {
		return task.uploadListener;
	}

	public static Handler getHandler(UploadImageTask task) {
		return task.handler;
	}

	public static String getPath(UploadImageTask task) {
		return task.path;
	}

	public static String getName(UploadImageTask task) {
		return task.name;
	}

	private UploadImageTask() {
	}
	
	private UploadImageTask(Controller controller) {
		super(controller);
	}
	
	private UploadImageTask(Controller controller, JSONObject params) {
		super(controller, params);
	}
	
	/**
	 * 上传图片至服务器处理
	 */
	public UploadImageTask(UploadImageListener uploadListener, String path, String name) {
		this.uploadListener = uploadListener;
		this.path = path;
		this.name = name;
	}

	@Override
	protected void initListener() {
		listener = new UploadImageTaskListener(this);
	}

	@Override
	protected void initCaller() {
		caller = new UploadImageTaskCaller(this);
	}
	
}
