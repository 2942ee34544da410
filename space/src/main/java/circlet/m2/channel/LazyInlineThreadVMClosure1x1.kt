/*
 * Builds the channel view model for one inline thread on demand, then suspends until its messages
 * look consistent before handing it back. The invoke method asks the channels view model for a
 * thread channel and waits on a derived readiness flag. It then wires the parent's focusInput and
 * delegateScroll signals to the new channel for as long as the load lifetime lasts.
 */
package circlet.m2.channel

import circlet.m2.M2ChannelMode
import circlet.m2.contacts2.asThread
import circlet.m2.threads.createMessageListProviderForThread
import circlet.m2.threads.getThreadContact
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.awaitTrue
import runtime.reactive.derived
import runtime.reactive.fire
import runtime.reactive.forEach
import runtime.reactive.view

internal class LazyInlineThreadVMClosure1x1(
    private val rootMessage: ChannelItemModel,
    private val vm: LazyInlineThreadVM,
    private val loadLifetime: Lifetime
) : suspend (Lifetimed) -> M2ChannelVm {

    /**
     * Suspends until loading settles. The wait is bounded by loadLifetime, while the subscriptions
     * live on load.lifetime.
     */
    override suspend fun invoke(load: Lifetimed): M2ChannelVm {
        val optimisticContact = getThreadContact(rootMessage, vm.channelsVm, vm.parentChannel.contact.value)
        val deferredChannel = vm.channelsVm.channel(
            load.lifetime,
            optimisticContact,
            M2ChannelMode.InlineThread(vm.parentChannel, if (vm.isUserCommandSetExpanded.value) 10 else 1),
            messageListProvider = createMessageListProviderForThread(load.lifetime, vm.channelsVm, rootMessage),
            forThread = true
        )
        val autoClosableLoadLifetime = LifetimeSource()
        try {
            //wait for loading
            autoClosableLoadLifetime.derived {
                val details = deferredChannel.contact.live.details
                // Ready means the channel is ready and either the server is ready or a zero reply
                // count matches an empty message list. For example, 3 replies with 3 loaded
                // messages gives false == false, which is true.
                deferredChannel.ready.live && (deferredChannel.messages.live.live.serverReady || (details.asThread?.replies ?: 0 == 0) == deferredChannel.mvms.live.messages.isEmpty())
            }.awaitTrue(loadLifetime)
        } finally {
            // Terminating here releases the derived flag even when awaitTrue throws or is
            // cancelled.
            autoClosableLoadLifetime.terminate()
        }
        //focus input after vm become visible
        deferredChannel.visibility.isVisible.view(load.lifetime) { thisLt, visible ->
            if (visible) {
                // thisLt ends when visibility changes, so focus requests are forwarded only while
                // the channel is visible.
                vm.focusInput.forEach(thisLt) {
                    deferredChannel.focusInput.fire()
                }
            }
        }
        vm.delegateScroll.forEach(load.lifetime) {
            vm.delegateScroll(deferredChannel, rootMessage)
        }
        return deferredChannel
    }
}
