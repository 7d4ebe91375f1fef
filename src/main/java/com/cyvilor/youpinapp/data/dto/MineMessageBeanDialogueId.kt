/*
 * Carries a single dialogueId string, which defaults to empty when not supplied.
 */
package com.cyvilor.youpinapp.data.dto

data class MineMessageBeanDialogueId(
        val dialogueId: String = ""
)
