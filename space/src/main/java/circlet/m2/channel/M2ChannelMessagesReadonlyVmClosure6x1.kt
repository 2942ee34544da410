/*
 * Suspending callable that loads messages from the arena and merges them, with their paging,
 * highlight and scroll details, into the view model, then ends the given timing mark.
 */
package circlet.m2.channel

import circlet.platform.api.Mark
import circlet.platform.api.UserTiming
import kotlinx.coroutines.CoroutineScope
import runtime.reactive.Maybe
import runtime.reactive.asMaybe

internal class M2ChannelMessagesReadonlyVmClosure6x1(
    private val vm: M2ChannelMessagesReadonlyVm,
    private val arenaMark: Mark
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A zero limit or an empty message map skips loading, and UserTiming.end is then not
        // reached.
        if (vm.limit == 0) return
        if (vm.messagesMap.isEmpty()) return
        if (vm.log.isTraceEnabled) vm.log.trace("[${arenaMark.key}] started")

        // A null list from the initializer also returns before merging.
        val list = vm.listInitializer.initFromArena(vm.limit, vm.contact.value, vm.providerProxy) ?: return
        vm.log.trace { "Loaded records from arena: ${list.values.size}" }
        // firstAfterLimitMessage is always wrapped in Maybe.Just.
        vm.mergeMessages(
            list.values,
            firstAfterLimitMessage = Maybe.Just(list.firstAfterLimitMessage),
            highlightedMessageId = list.highlightedMessageId.asMaybe(),
            scrollRequest = list.scrollRequest,
            ready = list.ready,
            hasNext = list.hasNext,
            hasPrev = list.hasPrev,
            initialLoadFromArena = true
        )

        if (vm.log.isTraceEnabled) vm.log.trace("[${arenaMark.key}] ended")
        UserTiming.end(arenaMark)
    }
}
