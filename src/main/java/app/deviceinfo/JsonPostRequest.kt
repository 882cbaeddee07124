/*
 * Sends params as a Volley POST to the configured host plus path, with a form-encoded body
 * replacing the null JSON body. One callback receives both success and error; enqueue adds the
 * request to the queue held by DeviceParams.
 */
package app.deviceinfo

import app.device.AppHolder
import app.strings.ByteStringDecoder
import app.deviceinfo.UrlEncoder
import com.android.volley.toolbox.JsonObjectRequest
import org.json.JSONObject

class JsonPostRequest(
    path: String,
    private val params: Map<String, Any>,
    listener: ResponseCallback<JSONObject>
) : JsonObjectRequest(
    Method.POST, AppHolder.config.host + path, null, listener, listener
) {

    fun enqueue() {
        DeviceParams.requestQueue.add(this)
    }

    /**
     * Converts every value with toString; pair order follows the source map's iteration.
     */
    override fun getParams(): Map<String, String> {
        val map = mutableMapOf<String, String>()

        params.asSequence()
            .forEach {
                map[it.key] = it.value.toString()
            }

        return map
    }

    override fun getBodyContentType(): String {
        return ByteStringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    // Form-encodes the params as the request body.
    override fun getBody(): ByteArray {
        val encoding = paramsEncoding
        val sb = StringBuilder()

        val params = getParams()
        params.asSequence()
            .forEach {
                sb.append(UrlEncoder.encode(it.key, encoding))
                sb.append(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
                sb.append(UrlEncoder.encode(it.value, encoding))
                sb.append(ByteStringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }

        // Uses Kotlin's default UTF-8 for the whole text; paramsEncoding only drives the
        // URL-encoding of each key and value.
        return sb.toString().toByteArray()
    }
}
