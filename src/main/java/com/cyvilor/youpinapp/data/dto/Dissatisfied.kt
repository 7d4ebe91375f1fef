/*
 * Holds a name and a checked state, with the state kept as a String.
 */
package com.cyvilor.youpinapp.data.dto

data class Dissatisfied(

	val name: String,
	val checked: String
)
