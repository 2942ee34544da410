/*
 * Declares the arena for FrequentlyUsedEmojisRecord under prefix "freq_emojis", with single set
 * true.
 */
package circlet.client.api

import circlet.platform.api.Arena

public object FrequentlyUsedEmojisArena : Arena<FrequentlyUsedEmojisRecord> {
    override val prefix: String
        get() = "freq_emojis"
    override val single: Boolean
        get() = true
}
