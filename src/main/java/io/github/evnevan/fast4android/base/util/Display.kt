/*
 * Both objects forward to FastDisplayHelper, so DisplayUtil.dp2px and DimensionUtil.dp return the
 * same value.
 */
package io.github.evnevan.fast4android.base.util

import io.github.evnevan.base.util.FastDisplayHelper

object DisplayUtil {

  @JvmStatic
  fun dp2px(dp: Int): Int = FastDisplayHelper.dp2px(dp)

  @JvmStatic
  fun sp2px(sp: Int): Int = FastDisplayHelper.sp2px(sp)
}

object DimensionUtil {

  @JvmStatic
  fun dp(dp: Int): Int = FastDisplayHelper.dp2px(dp)
}
