/*
 * Models the three ways the HTTP API can point at an issue: by id, by key, or by a project plus
 * the external id given at import. Each variant renders itself through toString as a labelled
 * value.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiIdentifier
import platform.common.ApiFlagAnnotation

@HttpApiIdentifier
sealed class IssueIdentifier {

    @HttpApiIdentifier.Var(prefixRequired = false)
    data class Id(val id: String) : IssueIdentifier() {
        override fun toString() = "id:$id"
    }

    @HttpApiIdentifier.Var
    data class Key(val key: String) : IssueIdentifier() {
        override fun toString() = "key:$key"
    }

    @HttpApiIdentifier.Var
    @ApiFlagAnnotation(CommonIssueFlags.ExternalId::class)
    @HttpApiDoc("Identifies issue in Space that was earlier imported from an external system by external id provided during the import.")
    data class ExternalId(val project: ProjectIdentifier, val externalId: String) : IssueIdentifier() {
        /**
         * Renders as a braced pair, with the project identifier's own toString nested inside.
         */
        override fun toString() = "{project:$project,externalId:$externalId}"
    }
}
