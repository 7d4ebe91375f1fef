/*
 * Builds Retrofit converters that read and write bodies as JSON with one Gson, looking up a
 * TypeAdapter for the declared type once per converter. String types get null, which tells
 * Retrofit to ask the next factory.
 */
package io.github.evnevan.pomelo.convert

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.OutputStreamWriter
import java.lang.reflect.Type
import java.nio.charset.Charset

/**
 * Gson converters for request and response bodies. Plain `String` bodies are left to the converter
 * factories added after this one (ScalarsConverterFactory), so text answers are not parsed as JSON.
 */
class CustomGsonConvertFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type == String::class.java) return null
        val adapter = gson.getAdapter(TypeToken.get(type))
        // Reads straight from the body's character stream; use closes the body when reading ends
        // or fails.
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                val reader = gson.newJsonReader(it.charStream())
                adapter.read(reader)
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        if (type == String::class.java) return null
        @Suppress("UNCHECKED_CAST")
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any?>
        return Converter<Any?, RequestBody> { value ->
            val buffer = Buffer()
            // Encodes as UTF-8 into an okio buffer, matching the charset in the JSON media type.
            val writer = gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), UTF_8))
            adapter.write(writer, value)
            // Closing flushes the writer's buffered characters into the buffer before its bytes
            // are read.
            writer.close()
            RequestBody.create(JSON, buffer.readByteString())
        }
    }

    companion object {
        private val JSON: MediaType? = MediaType.parse("application/json; charset=UTF-8")
        private val UTF_8: Charset = Charset.forName("UTF-8")

        @JvmStatic
        @JvmOverloads
        fun create(gson: Gson = Gson()): CustomGsonConvertFactory = CustomGsonConvertFactory(gson)
    }
}
