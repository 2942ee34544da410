package circlet.completion

import circlet.common.mentions.MentionData
import circlet.gotoEverything.GotoItem

/**
 * Turns a completion's chosen item into the mention it inserts, or null when the item inserts none.
 */
interface MentionDataProvider {
    /**
     * Null when the item is of no kind this provider turns into a mention.
     */
    fun data(gotoItem: GotoItem): MentionData?
}
