package runtime

/**
 * Base64 text of bytes, for URLs (no padding).
 */
object Base64 {
    fun encodeBytes(bytes: ByteArray): String = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    /**
     * Accepts text with or without padding; invalid text throws IllegalArgumentException.
     */
    fun decodeBytes(text: String): ByteArray = java.util.Base64.getUrlDecoder().decode(text)
}
