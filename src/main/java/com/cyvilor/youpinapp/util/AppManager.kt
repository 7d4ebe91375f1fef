/*
 * Tracks live activities through lifecycle callbacks registered on the Application, and uses the
 * topmost activity that is still running to host app-wide dialogs. The stack fills only from
 * onActivityCreated, so register must run before getTopActivity can return anything. Each dialog
 * method keeps its one instance in a field that its dismiss listener clears, so calls made while
 * that dialog is showing do nothing. finishAllActivities finishes every tracked activity that is
 * still running and empties the stack.
 */
package com.cyvilor.youpinapp.util

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cyvilor.youpinapp.common.dialog.MessageDialog
import com.cyvilor.youpinapp.common.dialog.PromptDialog
import com.cyvilor.youpinapp.ui.login.LoginActivity
import java.util.HashMap
import java.util.Stack

object AppManager {

    private val lifecycleCallbacks = ActivityTracker()

    /**
     * Non-null only while the prompt dialog is showing, which blocks a second copy until its
     * dismiss listener resets it.
     */
    private var accountDialog: PromptDialog? = null

    private var offLineDialog: MessageDialog? = null

    fun getTopActivity(): Activity? {
        return lifecycleCallbacks.topActivity
    }

    fun showAccountExceptionDialog() {
        val topActivity = getTopActivity()
        // Only an AppCompatActivity has supportFragmentManager. If there is no top activity, or it
        // is a plain Activity, the request is dropped rather than queued.
        if (topActivity is AppCompatActivity && accountDialog == null) {
            PromptDialog()
                .apply { setOnDismissListener { accountDialog = null } }
                .also { accountDialog = it }
                .show(topActivity.supportFragmentManager)
        }
    }

    fun showOffLineDialog() {
        val topActivity = getTopActivity()
        if (topActivity is AppCompatActivity && offLineDialog == null) {
            MessageDialog()
                .setTitle("您的U品账号于另一个设备上登录")
                .setContent("如果不是您的操作，请尽快重新登录")
                .apply {
                    setOnDismissListener { offLineDialog = null }
                    setOnConfirmListener {
                        // Dismissing first runs the dismiss listener, which clears offLineDialog
                        // before the login screen starts.
                        it.dismiss()
                        Intent(io.github.evnevan.base.Fast4Android.CONTEXT, LoginActivity::class.java).apply {
                            // The NEW_TASK flag lets startActivity work from a Context that is not
                            // an Activity.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }.also {
                            io.github.evnevan.base.Fast4Android.CONTEXT.startActivity(it)
                        }
                    }
                }
                .also {
                    offLineDialog = it
                }
                .show(topActivity.supportFragmentManager)
        }
    }

    /**
     * 把ActivityTracker给注册进去
     */
    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    /**
     * 退出所有Activity
     */
    fun finishAllActivities() {
        lifecycleCallbacks.finishAll()
    }

    class ActivityTracker : Application.ActivityLifecycleCallbacks {

        /**
         * 当前Activity栈
         */
        private val activityStack = Stack<Activity>()
        private val destroyListeners = HashMap<Activity, Set<DestroyListener>>()

        /**
         * Walks from the newest entry down and skips entries that are finishing or destroyed. For
         * example, with stack [A, B] and B finishing, it returns A. An empty stack gives null.
         */
        val topActivity: Activity?
            get() {
                if (!activityStack.isEmpty()) {
                    var i = activityStack.size
                    while (--i >= 0) {
                        val top = activityStack[i]
                        if (top != null && !top.isFinishing && !top.isDestroyed) {
                            return top
                        }
                    }
                }
                return null
            }

        /**
         * Finishes from the top down and skips activities already finishing. The clear then
         * empties the stack at once, so the later onActivityDestroyed removals find nothing to
         * remove.
         */
        fun finishAll() {
            if (!activityStack.isEmpty()) {
                var i = activityStack.size
                while (--i >= 0) {
                    val top = activityStack[i]
                    if (top != null && !top.isFinishing && !top.isDestroyed) {
                        top.finish()
                    }
                }
            }
            activityStack.clear()
        }

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            // Creation order becomes stack order, which is what topActivity relies on.
            activityStack.add(activity)
        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {

        }

        override fun onActivityPaused(activity: Activity) {

        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Listeners are notified before their map entry is dropped, so each listener fires
            // once for its activity.
            activityStack.remove(activity)
            notifyDestroyed(activity)
            destroyListeners.remove(activity)
        }

        private fun notifyDestroyed(activity: Activity) {
            // Keys are matched by identity (===), not equals.
            for ((key, value) in destroyListeners.entries) {
                if (key === activity) {
                    for (entry in value) {
                        entry.onActivityDestroyed(activity)
                    }
                }
            }
        }
    }

    interface DestroyListener {
        fun onActivityDestroyed(activity: Activity?)
    }

}
