/*
 * Carries the result of looking up a warmup: an optional reference to a warmup execution and a
 * WarmupScore. Equality and hashing compare both fields.
 */
package circlet.rd.api.spaceport

import circlet.platform.api.Ref
import circlet.rd.api.warmup.Rd_WarmupExec

data class WarmupFindResult(
    public val warmup: Ref<Rd_WarmupExec>?,
    public val warmupScore: WarmupScore
) {
    override fun toString(): String = "WarmupFindResult(warmup=$warmup, warmupScore=$warmupScore)"

    override fun hashCode(): Int {
        var result = 0
        // A missing warmup reference adds 0 to the hash, so results with a null warmup still hash
        // consistently with equals.
        result = result * 31 + (warmup?.hashCode() ?: 0)
        result = result * 31 + warmupScore.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is WarmupFindResult) {
            return false
        }

        if (warmup != other.warmup) {
            return false
        }

        if (warmupScore != other.warmupScore) {
            return false
        }

        return true
    }
}
