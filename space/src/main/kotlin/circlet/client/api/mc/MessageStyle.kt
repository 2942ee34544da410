package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * The style of a message or of its elements.
 */
@ApiSerializable
enum class MessageStyle {
    /**
     * PRIMARY is the default style of message() and of MC_PARAGRAPH.
     */
    PRIMARY,
    SECONDARY
}
