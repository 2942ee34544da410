/*
 * Extension arena of project repository records under the project arena, with conversions between
 * a project id and its arena id.
 */
package circlet.client.api

import circlet.platform.api.ExtArena
import circlet.platform.api.arenaIdForExtRecord
import circlet.platform.api.recordIdFromExtArenaId

object ProjectReposArena : ExtArena<ProjectReposRecord> {
    override val parent get() = ProjectArena
    override val prefix get() = "prj-reps-"
    override val single get() = false

    /**
     * Passes null as the second argument, so the arena id is built only from the project id.
     */
    fun arenaId(projectId: String) = arenaIdForExtRecord(projectId, null)
    /**
     * Recovers the project id from an arena id by passing this arena to the shared helper.
     */
    fun projectId(arenaId: String) = recordIdFromExtArenaId(arenaId, this)
}
