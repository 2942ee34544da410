package circlet.client.api.mc

import circlet.platform.api.serialization.ApiSerializable

/**
 * The style of a message button.
 */
@ApiSerializable
enum class MessageButtonStyle {
    /**
     * PRIMARY is the default style of MC_BUTTON_GROUP.clientSideButton.
     */
    PRIMARY,
    REGULAR
}
