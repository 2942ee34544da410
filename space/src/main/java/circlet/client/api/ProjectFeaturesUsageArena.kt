/*
 * Extension arena of ProjectArena for ProjectFeaturesUsageRecord, with single false like
 * ProjectFeaturesArena.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ProjectFeaturesUsageArena : ExtArena<ProjectFeaturesUsageRecord> {
    override val parent: ProjectArena = ProjectArena
    override val prefix: String = "prj-ftrs-usg_"
    override val single: Boolean = false
}
