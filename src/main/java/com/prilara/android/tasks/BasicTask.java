/*
 * Sets up an AbsTask with BasicTaskListener and BasicTaskCaller, each built with this task. It
 * reads its routing values — success id, failure id, request URL and data source — from the JSON
 * params and removes them, so params keep only request data. Static accessors expose the parsed
 * values. Until readIdsAndUrl and readDataAccessWay run, the getters return the constructor
 * defaults.
 */
package com.prilara.android.tasks;

import com.prilara.android.controllers.Controller;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BasicTaskCaller;
import unnamed.BasicTaskListener;

public class BasicTask<V> extends AbsTask<V> {

    public static String FAILED_ID_FIELD = "failed_id";

    public static String SUCCESSED_ID_FIELD = "successed_id";

    // Another name for SUCCESSED_ID_FIELD, used by PersonalInfoCenterActivity.
    public static String COMPLETED_ID_FIELD = SUCCESSED_ID_FIELD;

    public static String REQUEST_URL_FIELD = "request_url";

    public static String DATA_ACCESS_WAY_FIELD = "data_access";

    /**
     * The two values accepted under DATA_ACCESS_WAY_FIELD.
     */
    public static int DATA_FROM_SERVER = 0;

    public static int DATA_FROM_LOCAL = 1;

    private int successedId;

    private int failedId;

    private String requestUrl;

    private int dataAccessWay;

    public static int getFailedId(BasicTask task) {
        return task.failedId;
    }

    public static int getSuccessedId(BasicTask task) {
        return task.successedId;
    }

    public static void readIdsAndUrl(BasicTask task) throws JSONException {
        task.parseIdsAndUrl();
    }

    public static void readDataAccessWay(BasicTask task) {
        task.readDataAccessWayFromParams();
    }

    public static int getDataAccessWay(BasicTask task) {
        return task.dataAccessWay;
    }

    public static String getRequestUrl(BasicTask task) {
        return task.requestUrl;
    }

    public BasicTask(Controller controller, JSONObject params) {
        super(controller, params);
        successedId = -1;
        failedId = 193;
        requestUrl = "";
        dataAccessWay = DATA_FROM_SERVER;
    }

    @Override
    protected void initListener() {
        listener = new BasicTaskListener(this);
    }

    @Override
    protected void initCaller() {
        caller = new BasicTaskCaller(this);
    }

    /**
     * getInt and getString throw when a key is missing or has the wrong type. A throw partway
     * through leaves earlier fields assigned and removes no keys.
     */
    private void parseIdsAndUrl() throws JSONException {
        successedId = params.getInt(SUCCESSED_ID_FIELD);
        failedId = params.getInt(FAILED_ID_FIELD);
        requestUrl = params.getString(REQUEST_URL_FIELD);

        // Keys are removed only after all three reads succeed.
        params.remove(SUCCESSED_ID_FIELD);
        params.remove(FAILED_ID_FIELD);
        params.remove(REQUEST_URL_FIELD);
    }

    /**
     * A missing or non-integer value falls back to DATA_FROM_SERVER and leaves params unchanged.
     */
    private void readDataAccessWayFromParams() {
        try {
            dataAccessWay = params.getInt(DATA_ACCESS_WAY_FIELD);
            params.remove(DATA_ACCESS_WAY_FIELD);
        } catch (JSONException e) {
            dataAccessWay = DATA_FROM_SERVER;
        }
    }
}
