/*
 * Orders channel item records by time, casting both arguments, so other types throw
 * ClassCastException.
 */
package circlet.m2.channel

import circlet.client.api.ChannelItemRecord

class ChatMessagesContainerImplInitializeLambdaInlinedCompareByClosure13x1<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as ChannelItemRecord).time, (b as ChannelItemRecord).time)
}
