package app.deviceinfo

import java.net.URLEncoder
import java.security.MessageDigest

object UrlEncoder {
    /** Form-encodes value in the named charset. */
    fun encode(value: String, charset: String): String = URLEncoder.encode(value, charset)

    object Digest {
        object Hasher {
            /** MD5 of text's UTF-8 bytes as hex, lower-case or upper-case. */
            fun hash(text: String, lowerCase: Boolean): String {
                val hex = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
                    .joinToString("") { "%02x".format(it) }
                return if (lowerCase) hex else hex.uppercase()
            }
        }
    }
}
