/*
 * Stand-in for Tencent push (XG/TPNS): a push event passed to XGPushBaseReceiver; no fields are read.
 */
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
