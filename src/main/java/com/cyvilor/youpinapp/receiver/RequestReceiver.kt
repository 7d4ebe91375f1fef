/*
 * Receives a broadcast carrying ReportParams under the "data" extra and posts them to the report
 * API at a fixed base URL. A null intent or a missing extra does nothing, and the empty handler
 * discards the response.
 */
package com.cyvilor.youpinapp.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.cyvilor.youpinapp.common.ApiFactory
import com.cyvilor.youpinapp.data.dto.ReportParams
import com.cyvilor.youpinapp.data.api.ReportApi
import io.github.evnevan.fast4android.arch.util.d
import io.github.evnevan.pomelo.a

class RequestReceiver : BroadcastReceiver() {
    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        val data: ReportParams? = intent?.getParcelableExtra("data")
        if (data != null) {
            d.a(
                ApiFactory.getInstance()
                    .withBaseUrl("http://report.example/")
                    .create(ReportApi::class.java)
                    .report(data)
            )
                .subscribe(a<Any> {

                })
        }
    }
}
