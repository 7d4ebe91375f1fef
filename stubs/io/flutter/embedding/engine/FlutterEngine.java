/*
 * Stand-in for the Flutter embedding (FlutterEngine): no Dart VM; holds the DartExecutor
 * (the channel messenger) and the attached plugins.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;

import java.util.ArrayList;
import java.util.List;

public class FlutterEngine {

    private final Context mContext;
    private final DartExecutor mDartExecutor = new DartExecutor();
    private final List<FlutterPlugin> mPlugins = new ArrayList<>();

    public FlutterEngine(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public DartExecutor getDartExecutor() {
        return mDartExecutor;
    }

    /** Attaches a plugin: it gets onAttachedToEngine with this engine's binding. */
    public void addPlugin(FlutterPlugin plugin) {
        mPlugins.add(plugin);
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(mContext, this));
    }

    public void destroy() {
        for (FlutterPlugin plugin : new ArrayList<>(mPlugins)) {
            plugin.onDetachedFromEngine(new FlutterPlugin.FlutterPluginBinding(mContext, this));
        }
        mPlugins.clear();
    }
}
