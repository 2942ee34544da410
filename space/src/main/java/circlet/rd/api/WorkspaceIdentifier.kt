/*
 * Defines three alternative HTTP identifiers for a workspace: raw id, project plus number, or
 * external id.
 */
package circlet.rd.api

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.annotations.HttpApiIdentifier

@HttpApiIdentifier
sealed class WorkspaceIdentifier {
    /**
     * Only this variant sets prefixRequired = false in its Var annotation.
     */
    @HttpApiIdentifier.Var(prefixRequired = false)
    data class Id(val id: String) : WorkspaceIdentifier()

    @HttpApiIdentifier.Var
    data class ByProject(val project: ProjectIdentifier, val number: Int) : WorkspaceIdentifier()

    @HttpApiIdentifier.Var
    data class ExternalId(val externalId: String) : WorkspaceIdentifier()
}
