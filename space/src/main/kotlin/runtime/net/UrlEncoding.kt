package runtime.net

import java.net.URLDecoder
import java.net.URLEncoder

/**
 * Percent-encodes [value] as UTF-8; [plusForSpace] gives form encoding, where a space is '+'.
 */
fun doURLEncode(value: String, plusForSpace: Boolean): String {
    val encoded = URLEncoder.encode(value, Charsets.UTF_8)
    // URLEncoder writes a space as '+' and a literal '+' as %2B, so this replace touches only
    // spaces.
    return if (plusForSpace) encoded else encoded.replace("+", "%20")
}

fun urlEncode(value: String): String = doURLEncode(value, false)

/**
 * URLDecoder reads '+' as a space; escaping it first keeps a literal '+'.
 */
fun urlDecode(value: String): String = URLDecoder.decode(value.replace("+", "%2B"), Charsets.UTF_8)
