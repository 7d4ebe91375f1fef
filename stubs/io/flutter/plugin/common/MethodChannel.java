/*
 * Stand-in for the Flutter embedding (MethodChannel): a named channel on a messenger whose calls
 * go to the MethodCallHandler. A handler that throws answers with error("error", message, null).
 */
package io.flutter.plugin.common;

public class MethodChannel {

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final BinaryMessenger mMessenger;
    private final String mName;

    public MethodChannel(BinaryMessenger messenger, String name) {
        mMessenger = messenger;
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        if (handler == null) {
            mMessenger.setMessageHandler(mName, null);
            return;
        }
        mMessenger.setMessageHandler(mName, new BinaryMessenger.MessageHandler() {
            @Override
            public void onMessage(MethodCall call, Result reply) {
                try {
                    handler.onMethodCall(call, reply);
                } catch (RuntimeException e) {
                    reply.error("error", e.getMessage(), null);
                }
            }
        });
    }
}
