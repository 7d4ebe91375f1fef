package io.github.evnevan.rxresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.io.Serializable

/**
 * Starts an activity for its result and hands the result over as an Observable (one item, then
 * complete). A headless fragment added to the host (an activity, a fragment or a dialog fragment)
 * does the starting and receives the answer.
 *
 * prepare(...) sets the intent (pairs become extras), requestForResult() starts it on subscribe.
 * Short names: a property = context, a<T>() = prepare + request, a(intent, extras) = prepare,
 * a() / a(requestCode) = request.
 */
class RxResult private constructor(
  private val activity: FragmentActivity?,
  private val fragment: Fragment?
) {

  constructor(activity: FragmentActivity) : this(activity, null)

  constructor(fragment: Fragment) : this(null, fragment)

  private var intent: Intent? = null

  val context: Context?
    get() = activity ?: fragment?.context

  val a: Context?
    get() = context

  inline fun <reified T : Activity> prepare(vararg extras: Pair<String, Any?>): RxResult =
    prepare(Intent(checkNotNull(context), T::class.java), *extras)

  fun prepare(intent: Intent, vararg extras: Pair<String, Any?>): RxResult {
    extras.forEach { (key, value) -> putExtra(intent, key, value) }
    this.intent = intent
    return this
  }

  fun requestForResult(): Observable<Result> = request().map<Result> { it }

  @JvmName("prepareAndRequest")
  inline fun <reified T : Activity> a(): Observable<a> = prepare<T>().a()

  fun a(intent: Intent, vararg extras: Pair<String, Any?>): RxResult = prepare(intent, *extras)

  fun a(): Observable<a> = request()

  /** Same as [a]; the request code is chosen by the helper. */
  fun a(requestCode: Int): Observable<a> = request()

  private fun request(): Observable<a> {
    val intent = checkNotNull(intent) { "prepare an intent first" }
    return Observable.defer { headless().start(intent) }
  }

  private fun headless(): ResultFragment {
    val manager: FragmentManager = activity?.supportFragmentManager ?: fragment!!.childFragmentManager
    val existing = manager.findFragmentByTag(TAG) as? ResultFragment
    if (existing != null) {
      return existing
    }
    val created = ResultFragment()
    manager.beginTransaction().add(created, TAG).commitNow()
    return created
  }

  private fun putExtra(intent: Intent, key: String, value: Any?) {
    when (value) {
      null -> intent.putExtra(key, null as String?)
      is Int -> intent.putExtra(key, value)
      is Long -> intent.putExtra(key, value)
      is Boolean -> intent.putExtra(key, value)
      is Float -> intent.putExtra(key, value)
      is Double -> intent.putExtra(key, value)
      is String -> intent.putExtra(key, value)
      is CharSequence -> intent.putExtra(key, value)
      is Bundle -> intent.putExtra(key, value)
      is Parcelable -> intent.putExtra(key, value)
      is Serializable -> intent.putExtra(key, value)
      else -> throw IllegalArgumentException("extra $key of type ${value.javaClass.name} can't go into an Intent")
    }
  }

  /** Starts the activities and routes each answer to the request waiting for it. */
  class ResultFragment : Fragment() {

    private val pending = SparseArray<PublishSubject<a>>()

    private var nextRequestCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      @Suppress("DEPRECATION")
      retainInstance = true
    }

    internal fun start(intent: Intent): Observable<a> {
      val subject = PublishSubject.create<a>()
      val requestCode = nextRequestCode++
      pending.put(requestCode, subject)
      @Suppress("DEPRECATION")
      startActivityForResult(intent, requestCode)
      return subject
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      @Suppress("DEPRECATION")
      super.onActivityResult(requestCode, resultCode, data)
      val subject = pending.get(requestCode) ?: return
      pending.remove(requestCode)
      subject.onNext(a(resultCode == Activity.RESULT_OK, data ?: Intent()))
      subject.onComplete()
    }
  }

  private companion object {
    const val TAG = "io.github.evnevan.rxresult"
  }
}
