package com.cyvilor.youpinapp.util.ext

import android.app.Activity
import com.mylhyl.circledialog.BaseCircleDialog

/** The loading dialog called with the activity as argument (MineAddressFragment, MineSubscribeActivity). */
fun showLoading(activity: Activity): BaseCircleDialog? = activity.showLoading()
