/*
 * Describes the arena of Rd_Workspace records: key prefix "rdWs-", not single.
 */
package circlet.rd.api

import circlet.platform.api.Arena

object RdWorkspaceArena : Arena<Rd_Workspace> {
    override val prefix: String
        get() = "rdWs-"

    override val single: Boolean get() = false
}
