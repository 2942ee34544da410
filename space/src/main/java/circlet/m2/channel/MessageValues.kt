/*
 * Extracts the item list from a message list, ignoring the lifetime argument.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetimed

internal object MessageValues : (Lifetimed, M2MessageList) -> List<ChannelItemModel> {
    override fun invoke(lifetimed: Lifetimed, it: M2MessageList): List<ChannelItemModel> {
        return it.values

    }

}
