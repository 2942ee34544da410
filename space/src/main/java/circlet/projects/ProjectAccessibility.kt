/*
 * Classifies the project chosen in a project custom-field value as deleted, accessible or private,
 * returning null for other field values or an empty project.
 */
package circlet.projects

import circlet.client.api.ProjectIdentifier
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.type.ProjectCFValue
import circlet.client.api.impl.projects
import circlet.platform.client.KCircletClient
import runtime.RpcException

suspend fun projectAccessibility(client: KCircletClient, cfValue: CFValue): ProjectAccessibility? {
    val projectCFValue = cfValue as? ProjectCFValue ?: return null
    val projectId = projectCFValue.project?.id ?: return null
    val projectIdentifier = ProjectIdentifier.Id(projectId)

    if (!client.api.projects().projectExists(projectIdentifier)) {
        return ProjectAccessibility.DELETED
    } else {
        try {
            client.api.projects().getProject(projectIdentifier)
            return ProjectAccessibility.ACCESSIBLE
        } catch (e: RpcException) {
            // A security failure from getProject means the project exists but the caller can't
            // read it; other RPC failures propagate.
            if (e.failure.securityError != null) {
                return ProjectAccessibility.PRIVATE
            }
            throw e
        }
    }
}
