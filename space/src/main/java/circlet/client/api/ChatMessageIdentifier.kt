/*
 * Identifies a chat message either by its internal id or by an external id for the HTTP API, and
 * only the internal form needs no prefix.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class ChatMessageIdentifier {

    @HttpApiIdentifier.Var(prefixRequired = false)
    data class InternalId(val id: String) : ChatMessageIdentifier() {
        /**
         * Each form prints with its kind, so InternalId("a1") shows as "id: a1".
         */
        override fun toString(): String {
            return "id: $id"
        }
    }

    @HttpApiIdentifier.Var
    data class ExternalId(val externalId: String) : ChatMessageIdentifier() {

        override fun toString(): String {
            return "externalId: $externalId"
        }

    }
}
