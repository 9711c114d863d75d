/*
 * Single-method contract for a task's work, which returns its result or throws.
 */
package com.prilara.android.tasks;

public interface TaskCaller {
    public Object execute() throws Exception;

}
