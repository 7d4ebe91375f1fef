/*
 * Holds evaluation summary figures parsed by Gson from JSON, with each property bound to the
 * snake_case key named in its annotation.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Most counts and scores are kept as Strings, while packing and flavor are Float and evaluationNum
 * is Int, so callers must convert the String fields before doing arithmetic on them; defaults fill
 * any absent keys.
 */
data class PlaceOrderEvalutaeDetail(
    @SerializedName("population_score") val populationScore: String = "",
    @SerializedName("packing_score") val packingScore: String = "",
    @SerializedName("evaluation_num") val evaluationNum: Int = 0,
    @SerializedName("suid") val suid: String = "",
    @SerializedName("delivery_bad_num") val deliveryBadNum: String = "",
    @SerializedName("packing") val packing: Float = 0f,
    @SerializedName("population") val population: String = "",
    @SerializedName("flavor") val flavor: Float = 0f,
    @SerializedName("delivery_population_score") val deliveryPopulationScore: String = "",
    @SerializedName("fine_num") val fineNum: String = "",
    @SerializedName("delivery_population") val deliveryPopulation: String = "",
    @SerializedName("delivery_fine_num") val deliveryFineNum: String = "",
    @SerializedName("bad_num") val badNum: String = "",
    @SerializedName("flavor_score") val flavorScore: String = "",
    @SerializedName("has_picture_num") val hasPictureNum: String = ""
)
