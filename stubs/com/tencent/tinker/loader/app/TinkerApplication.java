/*
 * Stand-in for Tinker (TinkerApplication): a plain Application that keeps the Tinker settings it
 * is built with; no patch is ever loaded and the named delegate is not started.
 */
package com.tencent.tinker.loader.app;

import android.app.Application;

public abstract class TinkerApplication extends Application {

    private final int tinkerFlags;
    private final String delegateClassName;
    private final String loaderClassName;
    private final boolean tinkerLoadVerifyFlag;

    protected TinkerApplication(int tinkerFlags, String delegateClassName, String loaderClassName,
                                boolean tinkerLoadVerifyFlag) {
        this.tinkerFlags = tinkerFlags;
        this.delegateClassName = delegateClassName;
        this.loaderClassName = loaderClassName;
        this.tinkerLoadVerifyFlag = tinkerLoadVerifyFlag;
    }

    public int getTinkerFlags() {
        return tinkerFlags;
    }

    public String getDelegateClassName() {
        return delegateClassName;
    }

    public String getLoaderClassName() {
        return loaderClassName;
    }

    public boolean isTinkerLoadVerifyFlag() {
        return tinkerLoadVerifyFlag;
    }
}
