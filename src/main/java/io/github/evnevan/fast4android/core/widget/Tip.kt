package io.github.evnevan.fast4android.core.widget

/**
 * A hint entry (e.g. an input tip) shown by a widget; only held in lists by callers.
 */
class Tip
