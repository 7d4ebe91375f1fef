package com.cyvilor.youpinapp.data

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

/**
 * Reads a JSON null as null for any type: a refusal carries `"data": null`, which Gson's own
 * JsonObject adapter rejects ("Expected a JsonObject but was JsonNull").
 */
class NullableDataAdapterFactory : TypeAdapterFactory {
    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T> = gson.getAdapter(type).nullSafe()
}
