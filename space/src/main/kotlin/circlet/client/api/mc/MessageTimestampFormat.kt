package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * How a message timestamp is shown.
 */
@ApiSerializable
enum class MessageTimestampFormat {
    RELATIVE_TO_NOW,
    FULL,
    DATE_ONLY,
    TIME_ONLY
}
