/*
 * Inherits all fields and behavior from BaseParams, adding nothing of its own.
 */
package com.cyvilor.youpinapp.data.dto

class RetailOrderCancelParams : BaseParams()
