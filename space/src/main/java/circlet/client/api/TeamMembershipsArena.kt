/*
 * Extension arena of TeamArena for TeamMembershipsRecord values, marked single, with the
 * "team-memberships" prefix.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object TeamMembershipsArena : ExtArena<TeamMembershipsRecord> {
    override val parent: TeamArena
        get() = TeamArena

    override val single: Boolean
        get() = true

    override val prefix: String
        get() = "team-memberships"
}
