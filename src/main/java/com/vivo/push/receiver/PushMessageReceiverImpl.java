/*
 * Forwards vivo push callbacks to the stats reporter, with codes 8 and 3 for a message and 6 and 3
 * for a registration id. The message override first adds title, content and fixed flags to the
 * message's map, then sends that map as JSON text.
 */
package com.vivo.push.receiver;

import android.content.Context;

import com.cyvilor.utils.LogUtils;
import com.cyvilor.utils.StatsUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.vivo.push.q.b;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.Map;

import org.json.JSONObject;

@NBSInstrumented
public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

  @Override
  public void a(Context context, b message) {
    String key = message.e();
    Map<String, String> params = message.k();
    params.put("title", message.p());
    params.put("content", message.e());
    params.put("noticetype", "2");
    // msgId copies the value stored under msg_id, so it is null when the map has no such key.
    params.put("msgId", params.get("msg_id"));
    params.put("isMqtt", "1");
    LogUtils.i("通知点击 msgId " + message.i() + " ;customContent=" + key);
    StatsUtils.report("message", NBSJSONObjectInstrumentation.toString(new JSONObject(params)), 8, 3);
  }

  @Override
  public void a(Context context, String regId) {
    String logInfo = "onReceiveRegId regId = " + regId;
    StatsUtils.report("device_id", regId, 6, 3);
    LogUtils.i(logInfo);
  }
}
