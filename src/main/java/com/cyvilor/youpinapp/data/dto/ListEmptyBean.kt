/*
 * Declares an empty class with no properties or behavior.
 */
package com.cyvilor.youpinapp.data.dto

class ListEmptyBean
