package io.github.evnevan.pomelo.log

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.util.concurrent.TimeUnit

/**
 * Writes each request (method, URL, headers, body) and its response (code, time, headers, body) to
 * [logger]. Bodies are copied, so the call itself is not changed.
 */
class NetworkLoggingInterceptor(private val logger: Logger) : Interceptor {

    interface Logger {
        fun d(message: String)
    }

    private companion object {
        // Only this many bytes of a response body are copied into the log.
        const val MAX_LOGGED_BODY_BYTES = 64L * 1024L
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val out = StringBuilder()
        out.append("--> ").append(request.method()).append(' ').append(request.url()).append('\n')
        request.headers().names().forEach { out.append(it).append(": ").append(request.header(it)).append('\n') }
        request.body()?.let { body ->
            body.contentType()?.let { out.append("Content-Type: ").append(it).append('\n') }
            val buffer = Buffer()
            body.writeTo(buffer)
            out.append(buffer.readUtf8()).append('\n')
        }
        out.append("--> END ").append(request.method())
        logger.d(out.toString())

        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            logger.d("<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start)
        val text = StringBuilder()
        text.append("<-- ").append(response.code()).append(' ').append(response.message()).append(' ')
            .append(response.request().url()).append(" (").append(tookMs).append("ms)\n")
        response.headers().names().forEach { text.append(it).append(": ").append(response.header(it)).append('\n') }
        text.append(response.peekBody(MAX_LOGGED_BODY_BYTES).string()).append('\n')
        text.append("<-- END HTTP")
        logger.d(text.toString())
        return response
    }
}
