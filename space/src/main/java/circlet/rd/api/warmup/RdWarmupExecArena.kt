/*
 * Declares the arena for Rd_WarmupExec records, flagged non-single, with its own prefix.
 */
package circlet.rd.api.warmup

import circlet.platform.api.Arena

object RdWarmupExecArena : Arena<Rd_WarmupExec> {
    override val prefix: String = "rdWarmupExec_"
    override val single: Boolean = false
}
