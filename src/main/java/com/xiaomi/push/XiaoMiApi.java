/*
 * Wraps the Xiaomi push client in a lazily created singleton. init or initXiaoMiPush must run
 * first, because each stores the Context that every later call passes to MiPushClient; before
 * that, those calls receive null. Registration is attempted only in the app's main process.
 */
package com.xiaomi.push;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.cyvilor.utils.LogUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class XiaoMiApi {

  private Context mContext;
  /**
   * Volatile so that the double-checked locking in getDefault hands other threads a fully built
   * instance.
   */
  private static volatile XiaoMiApi defaultInstance = null;

  public static XiaoMiApi getDefault() {
    if (defaultInstance == null) {
      synchronized (XiaoMiApi.class) {
        if (defaultInstance == null) {
          defaultInstance = new XiaoMiApi();
        }
      }
    }
    return defaultInstance;
  }

  public void init(final Context context) {
    mContext = context;
    this.updateJpushDeviceId();
  }

  private void updateJpushDeviceId() {
    String deviceId = MiPushClient.getRegId(mContext);
    requestDeviceId(deviceId);
  }

  private void requestDeviceId(String deviceId) {
    if (TextUtils.isEmpty(deviceId)) {
      return;
    }
  }

  /* 初始化小米推送 */
  public void initXiaoMiPush(Context context, String XiaoMiPushId, String XiaoMiPushKey) {
    mContext = context;
    if (shouldInit()) {
      MiPushClient.registerPush(mContext, XiaoMiPushId, XiaoMiPushKey);
    } else {
      LogUtils.w("initXiaoMiPush shouldInit failed");
    }
  }

  /* 注销推送 */
  public void unregister() {
    MiPushClient.unregisterPush(mContext);
  }

  /* 开启推送 */
  public void enablePush() {
    MiPushClient.enablePush(mContext);
  }

  /* 停止推送 */
  public void disablePush() {
    MiPushClient.disablePush(mContext);
  }

  /* 设置别名 */
  public void setAlias(String alias) {
    // A null or empty alias is logged and ignored rather than sent.
    if (TextUtils.isEmpty(alias)) {
      LogUtils.i("alias别名不能为空");
      return;
    }
    MiPushClient.setAlias(mContext, alias, null);
  }

  /**
   * True only when a running process has this pid and a name equal to the package name. A
   * secondary process, such as one named package:remote, returns false, so initXiaoMiPush skips
   * registration there.
   */
  private boolean shouldInit() {
    ActivityManager am = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
    List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
    String mainProcessName = mContext.getPackageName();
    int myPid = android.os.Process.myPid();
    for (ActivityManager.RunningAppProcessInfo info : processInfos) {
      if (info.pid == myPid && mainProcessName.equals(info.processName)) {
        return true;
      }
    }
    return false;
  }
}
