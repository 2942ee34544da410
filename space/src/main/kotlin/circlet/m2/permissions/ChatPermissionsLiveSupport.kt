package circlet.m2.permissions

import circlet.client.api.ChannelAction
import circlet.client.api.ChannelActionDescription
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelVisibility
import circlet.m2.contacts2.channelIdOrNull
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

/**
 * The current member's rights in the channel of [contact], kept current while the channel lives: a contact with no
 * channel yet (a draft conversation) gets the rights its kind implies; a channel gets the actions the service tells,
 * through the chat's cache shared by all views of that channel and followed while [visibility] is active.
 */
class ChatPermissionsLiveSupport(
    override val lifetime: Lifetime,
    private val workspace: Workspace,
    private val contact: Property<ChatContactRecord>,
    private val visibility: ChannelVisibility
) : Lifetimed, Property<ChatPermissions> {

    /**
     * What decides the source of the rights; a change of the contact's other fields keeps the source.
     */
    private data class FluxKey(val key: String, val channelId: String?, val channelType: String)

    /**
     * Only these three fields decide the flux.
     */
    private val source: Property<FluxKey> = map(contact) { _, c ->
        FluxKey(c.key, c.channelIdOrNull, c.channelType)
    }

    /**
     * A draft with no channel id gets rights from its contact's kind. Once the contact has a
     * channel, the shared cached flux takes over.
     */
    private val flux: Property<ChatPermissionsFlux> = map(source) { lt, s ->
        if (s.channelId == null) {
            ChatPermissionsFluxOptimistic(lt.lifetime, workspace, contact.value)
        } else {
            workspace.chatVm.fluxCache.cachedFlux(lt.lifetime, visibility, s.channelId, s.channelType, null)
        }
    }

    /**
     * Rebuilt each time the current flux's actions change, or when the flux itself changes.
     */
    private val permissions: Property<ChatPermissions> = map(flatMap(flux) { it.actions }) { _, actions ->
        ActionsPermissions(actions)
    }

    /**
     * True once the first rights have arrived.
     */
    val ready: Property<Boolean> = flatMap(flux) { it.ready }

    /**
     * Whether the member may see the channel; false until the rights have arrived.
     */
    val hasViewPermission: Property<Boolean> = map(ready, permissions) { _, ready, permissions ->
        ready && permissions.check(ChannelAction.ViewChannel).permitted
    }

    /**
     * This object reads as the current permissions, so it can be passed where a ChatPermissions
     * property is expected.
     */
    override val value: ChatPermissions get() = permissions.value

    override val changes get() = permissions.changes

    /**
     * Asks the service for the channel's actions again.
     */
    fun refresh() {
        // Refreshes only the flux in use now.
        flux.value.refresh()
    }

    /**
     * Fails unless [action] is permitted in the channel now.
     */
    fun require(action: ChannelAction) {
        value.require(action)
    }

    /**
     * The rights as a list of action descriptions: an action not in the list is not offered in the channel.
     */
    private class ActionsPermissions(private val actions: List<ChannelActionDescription>) : ChatPermissions {
        override fun check(action: ChannelAction, childChannel: Boolean): ChannelActionStatus {
            // Both the name and the thread flag must match. Checking AddReactions with
            // childChannel true needs an entry with thread true. With duplicate entries, the first
            // wins.
            val description = actions.firstOrNull { it.action == action.name && it.thread == childChannel }
                ?: return ChannelActionStatus.NotSupported
            return if (description.permitted) ChannelActionStatus.Permitted else ChannelActionStatus.PermissionDenied
        }
    }
}
