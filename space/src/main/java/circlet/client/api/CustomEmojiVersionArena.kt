/*
 * Declares the arena for custom emoji version records, with prefix "emoji-version" and single set
 * to true.
 */
package circlet.client.api

import circlet.platform.api.Arena

object CustomEmojiVersionArena : Arena<CustomEmojiVersionRecord> {
    override val prefix: String
        get() = "emoji-version"
    override val single: Boolean
        get() = true
}
