/*
 * Extension arena of ProjectArena for ProjectGuestRecord, prefix "prj-guest", single set true.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ProjectGuestsArena : ExtArena<ProjectGuestRecord> {
    override val parent: ProjectArena = ProjectArena
    override val prefix: String = "prj-guest"
    override val single: Boolean = true
}
