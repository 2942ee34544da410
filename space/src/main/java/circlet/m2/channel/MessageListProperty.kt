/*
 * Treats a message list view model as a property of its message list through an unchecked cast,
 * ignoring the lifetime.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

internal object MessageListProperty : (Lifetimed, M2MessageListVm) -> Property<M2MessageList> {
    override fun invoke(lifetimed: Lifetimed, it: M2MessageListVm): Property<M2MessageList> {
        return it as Property<M2MessageList>
    }

}
