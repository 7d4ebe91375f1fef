/*
 * Map screen with a top-bar back button that finishes the activity. It adds two annotations to the
 * map view, each passed as a Gson-serialized AnnotationBean.
 */
package com.cyvilor.youpinapp.ui.map

import android.os.Bundle
import com.cyvilor.youpinapp.R
import com.cyvilor.youpinapp.data.dto.AnnotationBean
import com.cyvilor.youpinapp.databinding.MapActivityBinding
import com.google.gson.Gson
import io.github.evnevan.fast4android.arch.AbstractActivity

class MapActivity : AbstractActivity<MapActivityBinding>() {
    override fun resId() = R.layout.map_activity

    override fun initVariables(savedInstanceState: Bundle?) {
        dataBinding.titleBar.fastTopBar.addLeftBackImageButton()
            .setOnClickListener {
                finish()
            }

        dataBinding.mapview.addAnnotation(Gson().toJson(AnnotationBean()))
        // The first annotation uses every AnnotationBean default, and this one changes only
        // longitude.
        dataBinding.mapview.addAnnotation(Gson().toJson(AnnotationBean(longitude = "113.93")))
    }
}
