/*
 * Turns push messages into system notifications and reports message clicks to the server.
 * handlePushMessage reads the extra fields, drops a message outside its start/end window, and
 * picks a target activity from type and jump_type. It then passes to showNotificationWithUrl,
 * which either notifies at once or first loads the picture with Glide. showNotification chooses
 * the standard builder or the custom RemoteViews layout by API level. Both paths put MainActivity
 * under the target activity and share the notificationId counter, which is raised just before each
 * notify. uploadClickResult separately sends the msg_id through the IntegralApi service that
 * getApiService picks.
 */
package com.cyvilor.youpinapp.util

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.annotation.LayoutRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bumptech.glide.Glide
import com.cyvilor.base.push.bean.MsgBean
import com.cyvilor.youpinapp.App
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.api.IntegralApi
import com.cyvilor.youpinapp.module.retail.ui.RetailListActivity
import com.cyvilor.youpinapp.ui.MainActivity
import com.cyvilor.youpinapp.ui.WebviewActivity
import com.cyvilor.youpinapp.ui.home.activity.TakeawayActivity
import com.cyvilor.youpinapp.ui.promotions.PromotionsActivity
import com.cyvilor.youpinapp.util.ext.applySchedulers
import com.cyvilor.youpinapp.util.ext.optLong
import com.cyvilor.youpinapp.util.ext.optString
import io.github.evnevan.pomelo.a as ResponseHolder
import io.github.evnevan.pomelo.NetworkManager
import io.github.evnevan.pomelo.h.a as ServiceConfig
import io.github.evnevan.pomelo.h.b as ServiceConfigFactory
import io.reactivex.Single

/** The application context the push code builds its intents with. */
private val App.Companion.ctx: App
  get() = App.get()

/**
 * A process-wide singleton, so notificationId is shared by every notification posted through it
 * until the process ends.
 */
object MessageHelper {

  // Last id posted. It starts at 0, so the first notification gets id 1, and every later one gets
  // a new id so it appears next to earlier ones instead of replacing them.
  private var notificationId = 0

  // Builds a standard notification with the picture as its large icon, or with no large icon when
  // iconBitmap is null. The builder's channel id must equal the id of the channel registered
  // below, or Android 8+ will not show the notification.
  private fun showNotificationWithIcon(
    context: Context,
    intent: Intent,
    title: String?,
    content: String?,
    iconBitmap: Bitmap?
  ) {
    val notificationManager =
      NotificationManagerCompat.from(context)
    val notificationBuilder = NotificationCompat.Builder(
      context,
      "com.cyvilor.youpinapp.ANDROID"
    )
    val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    notificationBuilder.setSmallIcon(R.mipmap.icon_status_notification)
    notificationBuilder.setLargeIcon(iconBitmap)
    notificationBuilder.setContentTitle(title)
    notificationBuilder.setContentText(content)

    notificationBuilder.setSound(alarmSound)
    notificationBuilder.setAutoCancel(true)
    notificationBuilder.setColor(Color.parseColor("#FC6947"))

    // Assigning flags replaces any flags the caller had already set on intent.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

    // MainActivity sits below the target in the launched stack, so Back from the target lands on
    // the main screen instead of leaving the app.
    val mainActivityIntent = Intent(App.ctx, MainActivity::class.java)
    // The request code follows the notification id, so each notification keeps its own extras,
    // such as the "url" extra.
    val pendingIntent = PendingIntent.getActivities(
      App.ctx,
      notificationId + 1,
      arrayOf(mainActivityIntent, intent),
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    notificationBuilder.setContentIntent(pendingIntent)

    // 1 is PRIORITY_HIGH, which lets devices before Android 8 show the notification as heads-up.
    notificationBuilder.setPriority(1)
    notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC)

    // The channel has to exist before notify on Android 8+. Creating it again with the same id
    // only refreshes its name and description and keeps the importance set the first time.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

      val mChannel = NotificationChannel(
        "com.cyvilor.youpinapp.ANDROID",
        "com.cyvilor.youpinapp.CHANNEL.NAME",
        NotificationManager.IMPORTANCE_HIGH
      )
      mChannel.enableVibration(true)

      mChannel.description = "Upin notification channel."

      val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      notificationManager.createNotificationChannel(mChannel)
    }

    // Raised before notify, so the id posted equals the notificationId + 1 used as the
    // PendingIntent request code above.
    notificationId += 1
    notificationManager.notify(
      notificationId,
      notificationBuilder.build()
    )
  }

  // API 23 and below use the custom-layout notification
  private fun showNotification(
    context: Context,
    intent: Intent,
    title: String?,
    content: String?,
    iconBitmap: Bitmap?
  ) {
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
      showNotificationWithIcon(context, intent, title, content, iconBitmap)
    } else {
      showLegacyNotification(context, intent, title, content, iconBitmap)
    }
  }

  // Does nothing when extra is null or when type is neither "1" nor "2". Otherwise it shows
  // exactly one notification, routed by type and jump_type.
  fun handlePushMessage(
      msgBean: MsgBean
  ) {
    val extra = msgBean.extra
    if(extra != null){
      val title = extra.optString("title")
      val msg = extra.optString("msg")
      // A null or empty push body falls back to the "msg" extra.
      val content = msgBean.content.takeUnless { it.isNullOrEmpty() } ?: msg
      val pic = extra.optString("img")
      // Start and end arrive in seconds and are compared with milliseconds. For example, start 100
      // becomes 100000.
      val startTime = extra.optLong("start") * 1000
      val endTime = extra.optLong("end") * 1000

      val currentTime = System.currentTimeMillis()

      // The window applies only when start is positive and no later than end. If start is 0 or
      // below, or if start exceeds end, the message is always shown. With start 100000 and end
      // 200000, a current time of 250000 drops it.
      if(startTime in 1..endTime){
        if(startTime > currentTime || endTime < currentTime){
          return
        }
      }

      when(extra.optString("type")){
        "1" -> {
          // Jump types 2 to 5 open fixed screens, and any other value, including a missing one,
          // opens MainActivity.
          when(extra.optString("jump_type")){
            "2" -> {
              val intent = Intent(App.ctx, PromotionsActivity::class.java)
              showNotificationWithUrl(App.ctx, intent,title,content,pic)
            }
            "3" -> {
              val intent = Intent(App.ctx, WebviewActivity::class.java)
              intent.putExtra(
                "url", WebviewActivity.MEMBERSHIPS
              )
              showNotificationWithUrl(App.ctx, intent,title,content,pic)
            }
            "4" -> {
              val intent = Intent(App.ctx, TakeawayActivity::class.java)
              showNotificationWithUrl(App.ctx, intent,title,content,pic)
            }
            "5" -> {
              val intent = Intent(App.ctx, RetailListActivity::class.java)
              showNotificationWithUrl(App.ctx, intent,title,content,pic)
            }
            else -> {
              val intent = Intent(App.ctx, MainActivity::class.java)
              showNotificationWithUrl(App.ctx, intent,title,content,pic)
            }
          }
        }
        "2" -> {
          // The page address comes straight from the push and is passed on without checks, even
          // when it is empty.
          val url = extra.optString("url")
          val intent = Intent(App.ctx, WebviewActivity::class.java)
          intent.putExtra(
            "url", url
          )
          showNotificationWithUrl(App.ctx, intent,title,content,pic)
        }
        else -> {
          //忽略
        }
      }
    }
  }

  // url here is the picture address, not the page opened on tap. A blank address skips the image
  // load.
  private fun showNotificationWithUrl(
    context: Context,
    intent: Intent,
    title: String?,
    content: String?,
    url: String
  ) {
    if (url.isBlank()) {
      showNotification(context, intent, title, content, null)
    } else {
      loadImageAndNotify(context, intent, title, content, url)
    }
  }

  // Loads the picture first; on failure the notification is shown without it
  @SuppressLint("CheckResult")
  private fun loadImageAndNotify(
    context: Context,
    intent: Intent,
    title: String?,
    content: String?,
    pic: String
  ) {
    // Glide's get() blocks until the bitmap is decoded and refuses to run on the main thread. Any
    // load failure therefore surfaces as an error of this Single.
    val bitmapSingle = Single.fromCallable {
      Glide.with(context)
        .asBitmap()
        .load(pic)
        .submit()
        .get()
    }

    // The Disposable returned by subscribe is not kept, which is why the CheckResult warning is
    // suppressed.
    io.github.evnevan.fast4android.arch.util.d.a(bitmapSingle)
      .subscribe({ bitmap -> showNotification(context, intent, title, content, bitmap) },
        { showNotification(context, intent, title, content, null) })
  }

  // Fills one custom layout with the current time as HH:mm, the title and the text. When there is
  // no bitmap, the icon view is set to GONE so it takes no room.
  private fun buildRemoteViews(
    @LayoutRes layoutId: Int,
    context: Context, intent: Intent,
    title: String?, content: String?, iconBitmap: Bitmap?
  ): RemoteViews {
    return RemoteViews(context.packageName, layoutId).apply {
      setTextViewText(R.id.notification_time, formatTime(System.currentTimeMillis(), "HH:mm"))
      setTextViewText(R.id.notification_title, title)
      setTextViewText(R.id.notification_content, content)
      if (iconBitmap != null) {
        setImageViewBitmap(R.id.ivLargeIcon, iconBitmap)
        setViewVisibility(R.id.ivLargeIcon, View.VISIBLE)
      } else {
        setViewVisibility(R.id.ivLargeIcon, View.GONE)
      }
    }
  }

  // Shows the same content through custom layouts. The small layout is the collapsed view, and the
  // big layout serves both the expanded and the heads-up views.
  private fun showLegacyNotification(
    context: Context,
    intent: Intent,
    title: String?,
    content: String?,
    iconBitmap: Bitmap?
  ) {
    val notificationManager =
      NotificationManagerCompat.from(context)
    val notificationBuilder = NotificationCompat.Builder(context,
      "com.cyvilor.youpinapp.ANDROID")
    val contentView=  buildRemoteViews(R.layout.notifycation_item_big, context, intent, title, content,
      iconBitmap)
    val smallContentView= buildRemoteViews(R.layout.notifycation_item_small, context, intent, title, content,
      iconBitmap)

    with(notificationBuilder){

      setCustomContentView(smallContentView)
      setCustomBigContentView(contentView)
      setCustomHeadsUpContentView(contentView)

      setPriority(1)
      setVisibility(Notification.VISIBILITY_PUBLIC)

      // DecoratedCustomViewStyle wraps the custom views in the system header, with the small icon
      // and app name, instead of letting them fill the whole notification.
      setStyle(NotificationCompat.DecoratedCustomViewStyle())
      setSmallIcon(R.mipmap.ic_launcher)     // 通知图标
      setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
      // Pattern is 0 ms delay, 1 s vibration, 1 s pause, 1 s vibration. The lights blink green for
      // 1 s on and 1 s off.
      setVibrate(longArrayOf(0L, 1000L, 1000L, 1000L))
      setLights(Color.GREEN, 1000, 1000)
      setAutoCancel(true)
      // Same back stack and request-code scheme as in showNotificationWithIcon.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      val mainActivityIntent = Intent(App.ctx,
        MainActivity::class.java)
      val pendingIntent = PendingIntent.getActivities(App.ctx, notificationId + 1, arrayOf(mainActivityIntent, intent), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
      setContentIntent(pendingIntent)
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val mChannel = NotificationChannel("com.cyvilor.youpinapp.ANDROID",
        "com.cyvilor.youpinapp.CHANNEL.NAME", NotificationManager.IMPORTANCE_HIGH)
      mChannel.enableVibration(true)
      mChannel.description = "Upin notification channel."
      (context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager).createNotificationChannel(mChannel)
    }

    // Shares the same counter as showNotificationWithIcon, so ids stay unique across both paths.
    notificationId += 1
    notificationManager.notify(
      notificationId,
      notificationBuilder.build()
    )
  }

  // Sends a click report only when extra holds a non-empty msg_id. A null extra or a missing id
  // sends nothing.
  fun uploadClickResult(
    msgBean: MsgBean
  ) {

    val extra = msgBean.extra
    val msgId = extra?.optString("msg_id")
    if(msgId != null && msgId.isNotEmpty()){
      // The block passed to ResponseHolder is empty, so nothing here reacts to the server's reply.
      getApiService().uploadMessageClick(msgId).applySchedulers().subscribe(ResponseHolder<Any> {})
    }
  }

  // Obtained once, when MessageHelper is first used, and reused by every click upload.
  private val pomeloHolder: ServiceConfig =
    ServiceConfigFactory.a()

  // When pomeloHolder.a() returns null, the default service is used. Otherwise its value is passed
  // to getService along with the API class. a() is called a second time for that.
  private fun getApiService(): IntegralApi {
    return if (pomeloHolder.a() == null) {
      NetworkManager.getService(IntegralApi::class.java)
    } else {
      NetworkManager.getService(
          pomeloHolder.a(),
          IntegralApi::class.java
        )
    }
  }
}
