/*
 * Projects a message list view model onto its loading-state property, ignoring the lifetime
 * argument.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

internal class M2ChannelVmLoadingClosure : suspend (Lifetimed, M2MessageListVm) -> Property<LoadingState?> {
    override suspend fun invoke(lifetimed: Lifetimed, it: M2MessageListVm): Property<LoadingState?> {
        return it.loading
    }
}
