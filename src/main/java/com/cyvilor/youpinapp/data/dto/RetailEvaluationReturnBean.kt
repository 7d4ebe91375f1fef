/*
 * Holds a retail review response decoded by Gson (the score, the review types and the review list)
 * and compares instances by value across all three fields.
 */
package com.cyvilor.youpinapp.data.dto

import com.google.gson.annotations.SerializedName

data class RetailEvaluationReturnBean(
    @SerializedName("score") val score: RetailScoreBean,
    @SerializedName("reviews_type") val evaluationTypes: List<EvaluationTypeBean>,
    @SerializedName("lists") val evaluationList: List<EvaluationBean>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        // The javaClass check above rules out null and other classes, so this cast always
        // succeeds.
        other as RetailEvaluationReturnBean

        if (score != other.score) return false
        if (evaluationTypes != other.evaluationTypes) return false
        if (evaluationList != other.evaluationList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = score.hashCode()
        // Each step multiplies by 31 before adding the next field's hash, using the same fields
        // that equals compares.
        result = 31 * result + evaluationTypes.hashCode()
        result = 31 * result + evaluationList.hashCode()
        return result
    }
}
