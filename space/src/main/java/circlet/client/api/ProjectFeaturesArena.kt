/*
 * Extension arena of ProjectArena for ProjectFeaturesRecord, with single false, unlike
 * ProjectGuestsArena.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ProjectFeaturesArena : ExtArena<ProjectFeaturesRecord> {
    override val parent: ProjectArena = ProjectArena
    override val prefix: String = "prj-ftrs_"
    override val single: Boolean = false
}
