package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * The size of a message text.
 */
@ApiSerializable
enum class MessageTextSize {
    /**
     * SMALL is the default text size of MC_PARAGRAPH.
     */
    SMALL,
    LARGE
}
