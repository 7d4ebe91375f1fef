/*
 * Stand-in for ShareSDK: the QZone platform name.
 */
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
