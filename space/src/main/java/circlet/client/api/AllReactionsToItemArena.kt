/*
 * Arena of AllReactionsToItemRecord entries, with prefix "air" and single set to false.
 */
package circlet.client.api

import circlet.platform.api.Arena

object AllReactionsToItemArena : Arena<AllReactionsToItemRecord> {
    override val prefix: String = "air"
    override val single: Boolean get() = false
}
