/*
 * Sends a protobuf message as the body of a Volley POST to `AppHolder.config.host` plus the given
 * path, and turns the response bytes back into a typed protobuf message. `enqueue` hands the
 * request to the shared queue. Volley then calls `getHeaders`, `getBody` and `getRetryPolicy`
 * while sending, `parseNetworkResponse` on a worker thread, and `deliverResponse` with the parsed
 * message. The listener is passed to Volley's constructor as the error listener, and it also
 * receives the success callback.
 */
package app.deviceinfo

import app.device.AppHolder
import codec.ByteStringDecoder
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.RetryPolicy
import com.android.volley.toolbox.HttpHeaderParser
import com.google.protobuf.MessageLite

class ProtoRequest<ReqT : MessageLite, RespT : MessageLite>(
    url: String,
    private val requestMessage: ReqT,
    private val responseClass: Class<RespT>,
    private val listener: ResponseCallback<RespT>,
    private val extraHeaders: MutableMap<String, String> = mutableMapOf()
) : Request<RespT>(
    Request.Method.POST, (AppHolder.config.host + url), listener
) {

    fun enqueue() {
        DeviceParams.requestQueue.add(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun parseNetworkResponse(response: NetworkResponse?): Response<RespT> =
        try {
            // `response` is nullable in the signature, so the `!!` throws on null, and the catch
            // below turns that into a `ParseError`. The method name used for the reflective lookup
            // comes from `ByteStringDecoder`, and it must be a static method on `responseClass`
            // that takes a `ByteArray`.
            val data = response!!.data
            // The body is parsed by a static method of the response class, looked up by reflection
            Response.success(
                responseClass.getMethod(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), ByteArray::class.java)
                    .invoke(null, data),
                HttpHeaderParser.parseCacheHeaders(response)
            ) as Response<RespT>
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception from the null check, the method lookup or the invocation reaches the
            // listener as a `ParseError` instead of escaping the parse step.
            Response.error(ParseError(e))
        }

    override fun deliverResponse(response: RespT) = listener.onResponse(response)

    override fun getBody(): ByteArray = requestMessage.toByteArray()

    override fun getBodyContentType(): String = protoContentType

    /**
     * A new map is built on every call. `extraHeaders` is applied last, so a caller entry with the
     * same key as a default replaces it.
     */
    override fun getHeaders(): MutableMap<String, String> = mutableMapOf<String, String>().apply {
        put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), Charsets.UTF_8.name())
        put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), protoContentType)
        put(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()), protoContentType)
        putAll(extraHeaders)
    }

    /**
     * Each attempt times out after 30000 ms, with Volley's default retry count and backoff
     * multiplier.
     */
    override fun getRetryPolicy(): RetryPolicy =
        DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT)

    companion object {
        // Computed once, when the companion is first used, and shared by `getBodyContentType` and
        // `getHeaders`.
        private val protoContentType: String = ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())

    }
}
