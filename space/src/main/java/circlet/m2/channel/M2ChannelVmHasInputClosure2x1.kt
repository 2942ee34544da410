/*
 * Reactively decides whether the message input is available. Each getLive read makes the result
 * recompute when that property changes. Input is off for read-only extensions, a denied
 * SendMessages check, input mode NONE, and archived or deleted channels.
 */
package circlet.m2.channel

import circlet.client.api.ChannelAction
import circlet.m2.InputMode
import circlet.m2.M2ChannelMode
import circlet.m2.M2MessagesVm
import circlet.m2.permissions.ChatPermissions
import circlet.platform.api.RefResolver
import runtime.reactive.XTrackableLifetimed

internal class M2ChannelVmHasInputClosure2x1(val vm: M2ChannelVm) : (XTrackableLifetimed) -> Boolean {
    override fun invoke(derived: XTrackableLifetimed): Boolean {
        val wrapper = derived.getLive(vm.bridge) as ChatContactBridgeWrapper
        // The comparison with true treats a missing extension or a null result as writable.
        if (wrapper.record.ext?.isReadOnly(vm.client.arena as RefResolver) == true) return false

        // Missing permissions, or a check returning null, default to allowing input.
        val hasInputPermission = (derived.getLive(vm.permissions) as ChatPermissions?)?.check(ChannelAction.SendMessages)?.permitted ?: true

        return hasInputPermission && vm.mode.inputMode != InputMode.NONE && !derived.getLive(vm.archived) && !derived.getLive(vm.deleted) && (
            vm.mode !is M2ChannelMode.ThreadPanel && vm.mode !is M2ChannelMode.CodeDiscussion ||
                (derived.getLive(vm.mvms) as M2MessagesVm).firstAfterLimitMessage == null
            )
    }

}
