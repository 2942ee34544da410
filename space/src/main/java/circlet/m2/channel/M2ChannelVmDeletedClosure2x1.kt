/*
 * Returns true when the channel should be treated as gone. Permission data, when present, decides
 * this through the ViewMessages check. Otherwise the channel's own deletion flag, a deleted parent
 * or an explicit lack of private access decides it.
 */
package circlet.m2.channel

import circlet.client.api.ChannelAction
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts2.isChannelDeleted
import circlet.m2.permissions.ChatPermissions
import libraries.coroutines.extra.Lifetimed

internal object M2ChannelVmDeletedClosure2x1 : (Lifetimed, ChatPermissions?, ChatContactRecord?, ChatContactRecord, Boolean?) -> Boolean {
    override fun invoke(lifetimed: Lifetimed, permissions: ChatPermissions?, parent: ChatContactRecord?, contact: ChatContactRecord, privateAccess: Boolean?): Boolean {
        val viewAccess = permissions?.check(ChannelAction.ViewMessages)
        return when {
            // Permissions whose check yields null still fall through to the state-based branch
            // below.
            permissions != null && viewAccess != null -> viewAccess.denied
            else -> {
                // Without permission info, fall back to the deletion state of the channel and its parent
                val hasRemovedParent = parent?.deleted == true
                // A null privateAccess counts as accessible, so only an explicit false hides the
                // channel.
                contact.isChannelDeleted() || hasRemovedParent || privateAccess == false
            }
        }
    }

}
