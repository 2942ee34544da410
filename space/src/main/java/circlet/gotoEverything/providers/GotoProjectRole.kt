/*
 * Holds the details of a project-role search entry: its key, the project and the serializable role
 * data. It works out where the entry leads, which is the project's permissions tab opened at that
 * role.
 */
package circlet.gotoEverything.providers

import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails
import runtime.routing.Location

class GotoProjectRole(
    override val key: String,
    val project: PR_Project,
    override val details: GoToEverythingItemProjectRole
) : GotoItemSerializableDetails<GoToEverythingItemProjectRole>, GotoItemDetailsWithLocation {
    val projectKey: ProjectKey = project.key
    /**
     * Computed once at construction from the project key and the role id held in details.
     */
    override val location: Location = Navigator.ns.project(projectKey).permissions.tab(details.roleId)
}
