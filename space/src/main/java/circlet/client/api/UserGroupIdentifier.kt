/*
 * Identifies a user group by internal id or by external id, and each variant's toString renders a
 * prefixed form.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class UserGroupIdentifier {
    /**
     * Only this variant sets prefixRequired = false, while ExternalId keeps the annotation
     * default.
     */
    @HttpApiIdentifier.Var(prefixRequired = false)
    data class Id(val id: String) : UserGroupIdentifier() {
        override fun toString(): String {
            return "id:$id"
        }
    }

    @HttpApiIdentifier.Var
    data class ExternalId(val externalId: String) : UserGroupIdentifier() {
        override fun toString(): String {
            return "external-id:$externalId"
        }
    }
}
