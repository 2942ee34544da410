/*
 * Sealed set of ways to name a user in HTTP calls: the current user, an id, a username or an
 * external id, each printed with its own prefix by toString.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class UserIdentifier {

    @HttpApiIdentifier.Const("me")
    object Me : UserIdentifier() {
        override fun toString(): String = "me"
    }

    /**
     * Only this variant sets prefixRequired to false; the others keep the annotation's default.
     */
    @HttpApiIdentifier.Var(prefixRequired = false)
    data class Id(val id: String) : UserIdentifier() {
        override fun toString(): String = "id:$id"
    }

    @HttpApiIdentifier.Var
    data class Username(val username: String) : UserIdentifier() {
        override fun toString(): String = "username:$username"
    }

    @HttpApiIdentifier.Var
    data class ExternalId(val externalId: String) : UserIdentifier() {
        override fun toString(): String = "external-id:$externalId"
    }
}
