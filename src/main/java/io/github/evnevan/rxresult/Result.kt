package io.github.evnevan.rxresult

import android.content.Intent

/** What a started activity answered: [result] is true for RESULT_OK; [data] is never null. */
open class Result(val result: Boolean, val data: Intent)

/** [Result] under its short names: b() = result, a() = data. */
class a(result: Boolean, data: Intent) : Result(result, data) {

  fun b(): Boolean = result

  fun a(): Intent = data
}
