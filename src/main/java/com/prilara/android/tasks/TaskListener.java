/*
 * Callbacks a task reports to when it starts, when it fails with a cause, and when it completes.
 */
package com.prilara.android.tasks;

public interface TaskListener {
    public void onTaskStart(Object obj);

    public void onTaskFailed(Object param, Throwable result);

    public void onTaskCompleted(Object result);

}
