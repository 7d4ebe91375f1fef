/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.cyvilor.youpinapp;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
}
