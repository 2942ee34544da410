/*
 * Declares the arena for M2Draft entries, with the "m2drafts_" prefix and single set.
 */
package circlet.client.api.chat

import circlet.platform.api.Arena

object M2DraftsArena : Arena<M2Draft> {
    override val prefix: String = "m2drafts_"
    override val single: Boolean = true
}
