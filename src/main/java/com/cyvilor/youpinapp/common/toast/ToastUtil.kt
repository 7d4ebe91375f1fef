package com.cyvilor.youpinapp.common.toast

/** The same toast as com.cyvilor.youpinapp.common.util.ToastUtil. */
typealias ToastUtil = com.cyvilor.youpinapp.common.util.ToastUtil
