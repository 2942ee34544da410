/*
 * Lets an issue status be referenced either by id or by name, each variant printing itself as its
 * label, a colon and the value.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class IssueStatusIdentifier {

    @HttpApiIdentifier.Var(prefixRequired = false)
    data class Id(val id: String) : IssueStatusIdentifier() {
        override fun toString() = "id:$id"
    }

    @HttpApiIdentifier.Var
    data class Name(val name: String) : IssueStatusIdentifier() {
        override fun toString() = "name:$name"
    }
}
