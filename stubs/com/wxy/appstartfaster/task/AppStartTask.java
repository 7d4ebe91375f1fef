/*
 * Stand-in for AppStartFaster (AppStartTask): a start-up task; run() does the work and
 * isRunOnMainThread() says where the dispatcher runs it.
 */
package com.wxy.appstartfaster.task;

public abstract class AppStartTask implements Runnable {

    public abstract boolean isRunOnMainThread();
}
