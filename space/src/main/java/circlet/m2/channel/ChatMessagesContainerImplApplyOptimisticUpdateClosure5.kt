/*
 * Exposes the skipArenaUpdates flag of a ChatMessagesContainerImpl as a mutable property
 * reference, so callers such as withFlag can read and set it through get and set.
 */
package circlet.m2.channel

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ChatMessagesContainerImplApplyOptimisticUpdateClosure5(receiver: Any?) :
    MutablePropertyReference0Impl(receiver, ChatMessagesContainerImpl::class.java, "skipArenaUpdates", "getSkipArenaUpdates()Z", 0) {

    override fun get(): Any? = (receiver as ChatMessagesContainerImpl).skipArenaUpdates

    override fun set(value: Any?) {
        (receiver as ChatMessagesContainerImpl).skipArenaUpdates = value as Boolean
    }
}
