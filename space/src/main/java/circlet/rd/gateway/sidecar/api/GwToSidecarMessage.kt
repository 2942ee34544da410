/*
 * Models gateway-to-sidecar JSON messages as a sealed serializable hierarchy with one shared
 * codec. Decoding tries the polymorphic form, then on a serialization error reparses the text as
 * Unknown; encoding uses the same codec.
 */
package circlet.rd.gateway.sidecar.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.intellij.lang.annotations.Language

@Serializable
sealed interface GwToSidecarMessage {

    /**
     * This name is the "type" value that selects Ping on decode.
     */
    @SerialName("Ping")
    @Serializable
    data class Ping(
        val timestamp: Long
    ) : GwToSidecarMessage

    @Serializable
    data class Unknown(
        val type: String? = null
    ) : GwToSidecarMessage

    companion object {
        private val codec = Json {
            // Extra payload fields must not break the Unknown fallback.
            ignoreUnknownKeys = true
        }

        // Messages of an unrecognised type fall back to Unknown
        fun decodeFromJson(@Language("JSON") raw: String): GwToSidecarMessage =
            try {
                codec.decodeFromString<GwToSidecarMessage>(raw)
            } catch (e: SerializationException) {
                // If this also fails, as on non-JSON text, the exception propagates.
                codec.decodeFromString<Unknown>(raw)
            }

        fun GwToSidecarMessage.encodeToJson(): String = codec.encodeToString(this)
    }
}
