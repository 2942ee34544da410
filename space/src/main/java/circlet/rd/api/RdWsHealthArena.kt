/*
 * Declares a non-single RdHealth arena prefixed rdWsHealth- and parented by RdWorkspaceArena.
 */
package circlet.rd.api

import circlet.platform.api.ExtArena

object RdWsHealthArena : ExtArena<RdHealth> {
    override val single: Boolean = false
    override val prefix: String = "rdWsHealth-"
    override val parent: RdWorkspaceArena = RdWorkspaceArena
}
