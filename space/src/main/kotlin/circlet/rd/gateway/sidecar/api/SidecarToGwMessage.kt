package circlet.rd.gateway.sidecar.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.SerializationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.intellij.lang.annotations.Language

/**
 * The messages the relay's sidecar sends to the launcher (text frames of the relay connection), the
 * answers to [GwToSidecarMessage].
 */
@Serializable
sealed interface SidecarToGwMessage {
    @SerialName("Pong")
    @Serializable
    data class Pong(val timestamp: Long) : SidecarToGwMessage

    @SerialName("SidecarCapabilities")
    @Serializable
    data class SidecarCapabilities(val canReportNetworkLatency: Boolean) : SidecarToGwMessage

    @Serializable
    data class Unknown(val type: String? = null) : SidecarToGwMessage

    companion object {
        /**
         * Extra fields in a known message are skipped rather than failing the decode.
         */
        private val codec = Json { ignoreUnknownKeys = true }

        // Messages of an unrecognised type fall back to Unknown
        fun decodeFromJson(@Language("JSON") raw: String): SidecarToGwMessage =
            try {
                codec.decodeFromString<SidecarToGwMessage>(raw)
            } catch (e: SerializationException) {
                // This read is direct, not polymorphic, so the discriminator lands in type; input
                // that is not JSON throws again here.
                codec.decodeFromString<Unknown>(raw)
            }
    }
}
