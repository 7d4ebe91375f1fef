/*
 * Receives Xiaomi push callbacks, logs them and reports them to the stats reporter: codes 8 and 4
 * for messages, 6 and 4 for the registration id, and 7 and 4 for a failed registration. Command
 * results are matched by command name; on success their arguments are cached in the instance
 * fields and a localized log line is built. Arrived and pass-through messages are reported as a
 * record built by parseMsg, while clicks report the raw content. Each message callback also caches
 * its topic, or else its alias.
 */
package com.xiaomi.push;

import com.cyvilor.youpinapp.R;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.cyvilor.utils.JsonUtils;
import com.cyvilor.utils.LogUtils;
import com.cyvilor.utils.StatsUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class XiaoMiReceiver extends PushMessageReceiver {

  private static final String TAG = XiaoMiReceiver.class.getSimpleName();

  /**
   * Values cached from the latest successful callback. mEndTime holds the second accept-time
   * argument; each of the others holds a first command argument or a message field.
   */
  private String mRegId;
  private String mStartTime;
  private String mEndTime;
  private String mAlias;
  private String mAccount;
  private String mTopic;

  /**
   * Compares the package of the top activity in the most recent task with the application's
   * package. getRunningTasks(1) is called twice, and the first entry of each result is read: once
   * for logging, once for the check. The annotation requires API Q.
   */
  @RequiresApi(api = Build.VERSION_CODES.Q)
  private boolean isRunningForeground(Context context) {
    ActivityManager am =
        (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    ComponentName componentName = am.getRunningTasks(1).get(0).topActivity;
    String currentPackageName = componentName.getPackageName();
    String currentClassName = componentName.getClassName();
    LogUtils.i("pkg:" + currentPackageName);
    LogUtils.i("cls:" + currentClassName);

    List<ActivityManager.RunningTaskInfo> appProcesses = am.getRunningTasks(1);

    String pkg1 = appProcesses.get(0).topActivity.getPackageName();
    LogUtils.i("pkg1:" + pkg1);
    LogUtils.i("pkg2:" + context.getApplicationContext().getPackageName());
    if (appProcesses.size() > 0 && context.getApplicationContext().getPackageName()
        .equals(appProcesses.get(0).topActivity.getPackageName())) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Parses the content into a map, then sets noticetype to 2 when getPassThrough() is 1 and to 0
   * otherwise, copies msg_id into msgId and sets isMqtt to 1. Example: content {"msg_id":"m1"}
   * with getPassThrough() 0 gives msg_id m1, noticetype 0, msgId m1, isMqtt 1. On JSONException an
   * empty object is returned, so the result is never null.
   */
  private JSONObject parseMsg(MiPushMessage message) {
    JSONObject jsonObject = new JSONObject();
    try {
      HashMap title = JsonUtils.toMap(message.getContent());
      title.put("noticetype", message.getPassThrough() == 1 ? 2 : 0);
      title.put("msgId", title.get("msg_id"));
      title.put("isMqtt", 1);
      jsonObject = new JSONObject(title);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonObject;
  }

  /**
   * Starts with a space and appends each entry followed by a space: {"a","b"} gives " a b ", and
   * an empty array gives a single space.
   */
  public String arrayToString(String[] permission) {
    String retsult = " ";
    for (String per : permission) {
      retsult += per + " ";
    }
    return retsult;
  }

  /**
   * 平台: 小米
   * 接收客户端向服务器发送命令消息后返回的响应。
   */
  @Override
  public void onCommandResult(Context context, MiPushCommandMessage message) {
    LogUtils.i("onCommandResult is called. " + message.toString());
    String command = message.getCommand();
    LogUtils.i("command : " + command);
    List<String> arguments = message.getCommandArguments();

    // The first and second arguments, each null when the list is missing or too short; a null
    // value is then stored and formatted as it is.
    String resultCode1 = null;
    if (arguments != null && arguments.size() > 0) {
      resultCode1 = arguments.get(0);
    }

    String resultCode2 = null;
    if (arguments != null && arguments.size() > 1) {
      resultCode2 = arguments.get(1);
    }

    String log;
    if ("register".equals(command)) {
      // A result code of 0 counts as success. Only register reports to stats: the id as device_id
      // on success, the whole message text as failed otherwise.
      if (message.getResultCode() == 0L) {
        mRegId = resultCode1;
        StatsUtils.report("device_id", mRegId, 6, 4);
        LogUtils.i("mRegId : " + mRegId);
        log = context.getString(R.string.register_success);
      } else {
        StatsUtils.report("failed", message.toString(), 7, 4);
        log = context.getString(R.string.register_fail);
      }
    } else if ("set-alias".equals(command)) {
      if (message.getResultCode() == 0L) {
        mAlias = resultCode1;
        log = context.getString(R.string.set_alias_success, mAlias);
      } else {
        log = context.getString(R.string.set_alias_fail, message.getReason());
      }
    } else if ("unset-alias".equals(command)) {
      if (message.getResultCode() == 0L) {
        // On unset success the field is overwritten with the command's first argument, not
        // cleared; unset-account and unsubscibe-topic do the same.
        mAlias = resultCode1;
        log = context.getString(R.string.unset_alias_success, mAlias);
      } else {
        log = context.getString(R.string.unset_alias_fail, message.getReason());
      }
    } else if ("set-account".equals(command)) {
      if (message.getResultCode() == 0L) {
        mAccount = resultCode1;
        log = context.getString(R.string.set_account_success, mAccount);
      } else {
        log = context.getString(R.string.set_account_fail, message.getReason());
      }
    } else if ("unset-account".equals(command)) {
      if (message.getResultCode() == 0L) {
        mAccount = resultCode1;
        log = context.getString(R.string.unset_account_success, mAccount);
      } else {
        log = context.getString(R.string.unset_account_fail, message.getReason());
      }
    } else if ("subscribe-topic".equals(command)) {
      if (message.getResultCode() == 0L) {
        mTopic = resultCode1;
        log = context.getString(R.string.subscribe_topic_success, mTopic);
      } else {
        log = context.getString(R.string.subscribe_topic_fail, message.getReason());
      }
    } else if ("unsubscibe-topic".equals(command)) {
      if (message.getResultCode() == 0L) {
        mTopic = resultCode1;
        log = context.getString(R.string.unsubscribe_topic_success, mTopic);
      } else {
        log = context.getString(R.string.unsubscribe_topic_fail, message.getReason());
      }
    } else if ("accept-time".equals(command)) {
      if (message.getResultCode() == 0L) {
        // accept-time is the only command that reads both arguments, as the start and end times in
        // the success text.
        mStartTime = resultCode1;
        mEndTime = resultCode2;
        log = context.getString(R.string.set_accept_time_success, mStartTime, mEndTime);
      } else {
        log = context.getString(R.string.set_accept_time_fail, message.getReason());
      }
    } else {
      // Commands not matched above log getReason() whatever their result code.
      log = message.getReason();
    }

    LogUtils.i("Xiaomi onCommandResult: " + log);
  }

  /**
   * 接收服务器推送的通知消息
   */
  @Override
  public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    LogUtils.i("onNotificationMessageArrived is called. " + message.toString());
    LogUtils.i(context.getString(R.string.arrive_notification_message, message.getContent()));
    // The topic takes precedence: the alias is cached only when the message carries no topic.
    if (!TextUtils.isEmpty(message.getTopic())) {
      mTopic = message.getTopic();
    } else if (!TextUtils.isEmpty(message.getAlias())) {
      mAlias = message.getAlias();
    }

    final JSONObject arriveContent = parseMsg(message);
    // arriveContent is never null and is always a JSONObject, so the negated instanceof is false
    // and the instrumented toString branch is the one taken.
    StatsUtils.report("message", !(arriveContent instanceof JSONObject) ? arriveContent.toString()
        : NBSJSONObjectInstrumentation.toString(arriveContent), 8, 4);
    LogUtils.i("mAlias=" + mAlias);
  }

  /**
   * 接收服务器推送的透传消息
   */
  @Override
  public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    LogUtils.i("onReceivePassThroughMessage is called. " + message.toString());
    LogUtils.i(context.getString(R.string.recv_passthrough_message, message.getContent()));
    if (!TextUtils.isEmpty(message.getTopic())) {
      mTopic = message.getTopic();
    } else if (!TextUtils.isEmpty(message.getAlias())) {
      mAlias = message.getAlias();
    }

    // Reported the same way as an arrived notification; parseMsg sets noticetype to 2 when the
    // message is flagged pass-through.
    final JSONObject arriveContent = parseMsg(message);
    StatsUtils.report("message", !(arriveContent instanceof JSONObject) ? arriveContent.toString()
        : NBSJSONObjectInstrumentation.toString(arriveContent), 8, 4);
  }

  /**
   * 用户点击通知消息
   */
  @Override
  public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    LogUtils.i("onNotificationMessageClicked is called. " + message.toString());
    // Clicks report the unparsed content string rather than a parseMsg record, so the noticetype,
    // msgId and isMqtt keys are not added.
    StatsUtils.report("message", message.getContent(), 8, 4);
    LogUtils.i(context.getString(R.string.click_notification_message, message.getContent()));

    if (!TextUtils.isEmpty(message.getTopic())) {
      mTopic = message.getTopic();
    } else if (!TextUtils.isEmpty(message.getAlias())) {
      mAlias = message.getAlias();
    }

  }

  /**
   * Handles register the same way as onCommandResult, caching mRegId on success, but sends nothing
   * to stats; other commands log getReason().
   */
  @Override
  public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    LogUtils.i("onReceiveRegisterResult is called. " + message.toString());
    String command = message.getCommand();
    List<String> arguments = message.getCommandArguments();
    String resultCode = null;
    if (arguments != null && arguments.size() > 0) {
      resultCode = arguments.get(0);
    }
    String result;
    if ("register".equals(command)) {
      if (message.getResultCode() == 0L) {
        mRegId = resultCode;
        result = context.getString(R.string.register_success);
      } else {
        result = context.getString(R.string.register_fail);
      }
    } else {
      result = message.getReason();
    }
    LogUtils.i("XiaoMi : " + result);
  }

  @Override
  public void onRequirePermissions(Context context, String[] permissions) {
    // The superclass handler runs before the needed permissions are logged as one space-joined
    // string.
    super.onRequirePermissions(context, permissions);
    LogUtils.i("onRequirePermissions is called. " + "need permission" + arrayToString(permissions));
  }
}
