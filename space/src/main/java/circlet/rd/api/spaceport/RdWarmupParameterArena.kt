/*
 * Defines the arena for warmup parameter records, with a fixed id prefix and single set to false.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.Arena

object RdWarmupParameterArena : Arena<RdWarmupParameter> {
    override val prefix: String
        get() = "rdWarmupParameter-"
    override val single: Boolean = false
}
