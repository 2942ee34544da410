package circlet.client.api

import circlet.platform.api.UnfurlViewType
import circlet.platform.api.serialization.ApiSerializable

/**
 * The views in which message [messageId] shows the unfurl of [link].
 */
@ApiSerializable
data class ChangeUnfurlViewType(
    val messageId: String,
    val link: String,
    val viewTypes: List<UnfurlViewType>
) : ChatModification() {
    /**
     * The unfurl change is keyed by the message it alters, so that message's id is the client id.
     */
    override fun clientId(): String = messageId
}
