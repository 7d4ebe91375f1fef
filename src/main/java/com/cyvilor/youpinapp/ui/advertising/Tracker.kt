package com.cyvilor.youpinapp.ui.advertising

import com.cyvilor.youpinapp.data.TrackEvent
import com.cyvilor.youpinapp.data.api.CategoryApi
import com.cyvilor.youpinapp.util.ext.mapData
import io.github.evnevan.pomelo.utilities.findService

/**
 * Sends a screen's analytics events to the server (CategoryApi.track). Each event is sent as it is at the call:
 * callers may change and track the same object again.
 */
class Tracker {

    private val service: CategoryApi by findService()

    fun track(event: TrackEvent) {
        val sent = event.copy().also {
            it.shopId = event.shopId
            it.uvId = event.uvId
            it.fromSource = event.fromSource
        }
        // Reporting never disturbs the screen: failures are dropped without a toast.
        service.track(sent)
            .mapData(false)
            .subscribe({}, {})
    }
}
