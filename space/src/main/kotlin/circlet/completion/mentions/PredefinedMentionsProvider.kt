package circlet.completion.mentions

import circlet.common.mentions.MentionData
import circlet.gotoEverything.GotoItem
import runtime.routing.Location

/**
 * The predefined mentions of a channel (`m`, such as `@here` and `@channel`): they name no page.
 */
class PredefinedMentionsProvider : MentionProvider("m") {
    /**
     * No link, so the mention's location is empty.
     */
    override fun link(id: String, name1: String): Location? = null

    /**
     * The key serves as both id and name, so the mention is typed as `@` plus the key.
     */
    override fun data(gotoItem: GotoItem): MentionData? =
        (gotoItem.details as? PredefinedMentionDetails)?.let { data(it.mention.key, it.mention.key) }

    companion object {
        /**
         * The one instance, the same one registered in mention_providers under `m`.
         */
        val instance = PredefinedMentionsProvider()
    }
}
