/*
 * Returns a warm-up execution's finish time, throwing IllegalStateException naming its id when
 * finishedAt is null.
 */
package circlet.rd.warmup

import circlet.platform.api.KotlinXDateTime
import circlet.rd.api.warmup.Rd_WarmupExec

val Rd_WarmupExec.finishedUnsafe: KotlinXDateTime
    get() = checkNotNull(finishedAt) { "Expected that warm-up execution ${this@finishedUnsafe.id} was finished" }
