package com.cyvilor.youpinapp.data.dto

import java.io.Serializable

/** The advert part of the home data; the screens read nothing from it. */
class AdvertReturnBean : Serializable
