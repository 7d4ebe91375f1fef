/*
 * Stand-in for the Flutter embedding (BinaryMessenger): carries messages between the Dart side
 * and the platform by channel name. The stand-in carries decoded method calls instead of bytes.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Handler of the platform side of a channel; null removes it. */
    void setMessageHandler(String channel, MessageHandler handler);

    /** A message from the Dart side (a test or the start command) to the platform handler. */
    void send(String channel, MethodCall call, MethodChannel.Result reply);

    interface MessageHandler {
        void onMessage(MethodCall call, MethodChannel.Result reply);
    }
}
