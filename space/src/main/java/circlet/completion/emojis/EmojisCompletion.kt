/*
 * Plugs emoji completion into the message editor. A colon starts it, typed words are checked
 * against the emoji name pattern, and chosen emoji items become mention data and usage records.
 * Suggestions come from two sources, one fed by frequently used emojis and one by the workspace
 * emoji cache.
 */
package circlet.completion.emojis

import circlet.common.mentions.MentionData
import circlet.completion.Completion
import circlet.completion.UnwrappedMessage
import circlet.gotoEverything.GotoItem
import circlet.m2.channel.M2ChannelVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import platform.common.EmojiCommon
import runtime.batchSource.BatchSourceProvider
import runtime.routing.Location

data class EmojisCompletion(val workspace: Workspace) : Completion {
    override val trigger = ':'

    override fun editable(serverText: String): UnwrappedMessage = UnwrappedMessage(serverText)

    /**
     * A lone colon opens the popup; otherwise the text after the colon must match NAME_PATTERN, so
     * ":smi" tests "smi".
     */
    override fun showPopup(word: String, offset: Int?): Boolean {
        if (!word.startsWith(':'))
            return false
        return word.length == 1 || EmojiCommon.NAME_PATTERN.matches(word.removePrefix(":"))
    }

    override fun clean(word: String): String {
        // trim removes colons from both ends, so ":smile:" becomes "smile".
        return word.trim(':')
    }

    override fun data(gotoItem: GotoItem): MentionData? {
        val details = gotoItem.details
        // Only items with EmojiDetails yield data, and md returns serverView unchanged whatever
        // the host.
        return when (details) {
            is EmojiDetails -> object : MentionData(EmojiCommon.emojiUserInput(gotoItem.key), EmojiCommon.emojiInMarkdown(gotoItem.key), Location.zero) {
                override fun md(hostUrl: String): String = serverView
            }
            else -> null
        }
    }

    override fun onCompleted(item: GotoItem) {
        when (item.details) {
            is EmojiDetails -> {
                workspace.emojiUsageReporter.recordUsage(item.key)
            }
        }
    }

    override fun sources(lifetime: Lifetime, channel: M2ChannelVm?): List<BatchSourceProvider<GotoItem, Int>> {
        return listOf(
            EmojisSource(
                lifetime,
                workspace.client,
                workspace.emojisCache,
                workspace.frequentlyUsedEmojis
            ),
            CachedEmojisSource(lifetime, workspace.client, workspace.emojisCache)
        )
    }
}
