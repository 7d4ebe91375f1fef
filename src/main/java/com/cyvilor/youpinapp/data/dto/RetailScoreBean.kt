/*
 * Holds four float scores parsed by Gson, with equality and hashing written out explicitly over
 * all four fields.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class RetailScoreBean(
    @SerializedName("population") val population: Float = 0f,
    @SerializedName("quality") val quality: Float = 0f,
    @SerializedName("packing") val packingScore: Float = 0f,
    @SerializedName("rider_score") val riderScore: Float = 0f
) {
    /**
     * Equal only when other has the same runtime class and all four scores match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RetailScoreBean

        if (population != other.population) return false
        if (quality != other.quality) return false
        if (packingScore != other.packingScore) return false
        if (riderScore != other.riderScore) return false

        return true
    }

    /**
     * Folds each score's hash in declaration order with multiplier 31, so reordering the steps
     * changes the result.
     */
    override fun hashCode(): Int {
        var result = population.hashCode()
        result = 31 * result + quality.hashCode()
        result = 31 * result + packingScore.hashCode()
        result = 31 * result + riderScore.hashCode()
        return result
    }
}
