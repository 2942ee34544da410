/*
 * Deprecated extension arena of ProjectArena for ProjectCollaboratorsRecord, prefix "prj-clbs",
 * with single set true.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

@Deprecated("Project collaborators are no longer supported")
object ProjectCollaboratorsArena : ExtArena<ProjectCollaboratorsRecord> {
    override val parent: ProjectArena = ProjectArena
    override val prefix: String = "prj-clbs"
    override val single: Boolean = true
}
