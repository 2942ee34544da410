/*
 * Declares a non-single arena for EmojiReactionRecord, using the prefix "era".
 */
package circlet.client.api

import circlet.platform.api.Arena

object EmojiReactionArena : Arena<EmojiReactionRecord> {
    override val single: Boolean get() = false
    override val prefix: String = "era"
}
