/*
 * Identifies a team in HTTP API calls by internal id, name or external id. Each variant's toString
 * prefixes its key, giving for example "name:core".
 */
package circlet.client.api.td

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class TeamIdentifier {
    /**
     * Only Id is marked prefixRequired = false, yet its toString still writes the id: prefix.
     */
    @HttpApiIdentifier.Var(prefixRequired = false)
    class Id(val id: String) : TeamIdentifier() {
        override fun toString(): String = "id:$id"
    }

    @HttpApiIdentifier.Var
    class Name(val name: String) : TeamIdentifier() {
        override fun toString(): String = "name:$name"
    }

    @HttpApiIdentifier.Var
    class ExternalId(val externalId: String) : TeamIdentifier() {
        override fun toString(): String = "externalId:$externalId"
    }
}
