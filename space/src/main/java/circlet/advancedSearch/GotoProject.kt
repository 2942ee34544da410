/*
 * Wraps a project and its go-to-everything data as a result that can be serialized and opened.
 */
package circlet.advancedSearch

import circlet.client.api.GoToEverythingItemProjectData
import circlet.client.api.Navigator
import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectLocation
import circlet.gotoEverything.GotoItemDetailsWithLocation
import circlet.gotoEverything.GotoItemSerializableDetails

class GotoProject(override val key: String, val project: PR_Project, override val details: GoToEverythingItemProjectData) : GotoItemDetailsWithLocation, GotoItemSerializableDetails<GoToEverythingItemProjectData> {
    val projectKey: ProjectKey = project.key

    /**
     * The location is built once, at construction, from the project key through
     * Navigator.ns.project.
     */
    override val location: ProjectLocation = Navigator.ns.project(projectKey)
}
