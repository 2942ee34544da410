/*
 * Reports whether the item's text contains a mention whose id equals me, checking every mention
 * found.
 */
package circlet.completion.mentions

import circlet.common.Mention
import circlet.m2.channel.ChannelItemModel

fun ChannelItemModel.isMentionedMe(me: String): Boolean {
    var isMentioned = false
    Mention.process(this.text) { id, _, _, _, _ ->
        if (me == id) {
            isMentioned = true
        }
    }
    return isMentioned
}
