/*
 * Arena descriptor for RdRepoConnection records, using the key prefix "rdRepoConnection-" with
 * single set to false.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.Arena

object RdRepoConnectionArena : Arena<RdRepoConnection> {
    override val prefix: String
        get() = "rdRepoConnection-"
    override val single: Boolean
        get() = false
}
