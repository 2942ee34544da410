/*
 * Identifies a profile for HTTP API calls in one of four ways: the caller as the constant "me", a
 * raw id, a username or an external id.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class ProfileIdentifier {
    @HttpApiIdentifier.Const("me")
    object Me : ProfileIdentifier() {
        override fun toString() = "me"
    }

    @HttpApiIdentifier.Var(prefixRequired = false)
    data class Id(val id: String) : ProfileIdentifier() {
        override fun toString(): String = "id:$id"
    }

    @HttpApiIdentifier.Var
    data class Username(val username: String) : ProfileIdentifier() {
        override fun toString(): String = "username:$username"
    }

    @HttpApiIdentifier.Var
    data class ExternalId(val externalId: String) : ProfileIdentifier() {
        /**
         * Prints with a hyphenated tag, so ExternalId("x1") gives "external-id:x1".
         */
        override fun toString(): String = "external-id:$externalId"
    }
}
