package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A modification of a channel's messages that the client applies at once and then sends: a new
 * message, an edit, a deletion, a publication or a change of an unfurl's view.
 */
@ApiSerializable
sealed class ChatModification {
    /**
     * The id of the message it changes, as the client knows it (a new message's temporary id).
     */
    abstract fun clientId(): String
}
