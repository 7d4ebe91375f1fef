/*
 * Stand-in for the Flutter embedding (FlutterActivity): a plain Activity that owns a FlutterEngine
 * stand-in (no Dart runs; the engine's messenger delivers method-channel calls to handlers).
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private FlutterEngine mEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEngine = new FlutterEngine(this);
        configureFlutterEngine(mEngine);
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** The route the Dart side opens first: the "route" extra of the starting intent, else "/". */
    public String getInitialRoute() {
        String route = getIntent() == null ? null : getIntent().getStringExtra("route");
        return route != null ? route : "/";
    }

    public FlutterEngine getFlutterEngine() {
        return mEngine;
    }

    @Override
    protected void onDestroy() {
        if (mEngine != null) {
            mEngine.destroy();
        }
        super.onDestroy();
    }
}
