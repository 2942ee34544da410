/*
 * Supplies a permissions flux whose allowed channel actions are built locally from the contact
 * instead of being loaded, and which is ready from the start. A person's profile gets the
 * direct-message actions, each tied to the global right that governs it, both for the channel and
 * for threads. An app gets the listed actions, all tied to the view right. Any other contact gets
 * an empty list. refresh does nothing because there is nothing to reload.
 */
package circlet.m2.permissions

import circlet.client.api.ChannelAction
import circlet.client.api.ChannelActionDescription
import circlet.client.api.ChannelActionsComplete
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.common.permissions.AddReactionsToDirectMessages
import circlet.common.permissions.EditPinnedDirectMessagesList
import circlet.common.permissions.GlobalRight
import circlet.common.permissions.SendDirectMessages
import circlet.common.permissions.ViewDirectMessages
import circlet.common.permissions.ViewReactionsToDirectMessages
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mutableProperty

internal class ChatPermissionsFluxOptimistic(
    override val lifetime: Lifetime,
    private val workspace: Workspace,
    private val contact: ChatContactRecord
) : ChatPermissionsFlux, Lifetimed {

    /**
     * Starts true and is never set here, so anyone waiting on readiness proceeds at once.
     */
    private val _ready = mutableProperty(true)
    override val actions: Property<List<ChannelActionDescription>> = derived {
        optimisticChannelActions(contact)?.actions ?: emptyList()
    }
    override val ready: Property<Boolean> = _ready

    override fun refresh() {
        // no-op
    }

    /**
     * The profile list has seven channel entries and then six thread entries.
     * EditPinnedMessagesList has no thread entry, and ViewChannelParticipants is governed by
     * ViewDirectMessages. The app branch does not call description, so its entries pass no thread
     * argument. Returning null leads actions to fall back to an empty list.
     */
    private fun optimisticChannelActions(contact: ChatContactRecord): ChannelActionsComplete? = when (contact.details) {
        is ChatContactDetails.Profile -> ChannelActionsComplete(
            listOf(
                description(ChannelAction.ViewChannel, ViewDirectMessages),
                description(ChannelAction.ViewMessages, ViewDirectMessages),
                description(ChannelAction.SendMessages, SendDirectMessages),
                description(ChannelAction.AddReactions, AddReactionsToDirectMessages),
                description(ChannelAction.ViewReactions, ViewReactionsToDirectMessages),
                description(ChannelAction.EditPinnedMessagesList, EditPinnedDirectMessagesList),
                description(ChannelAction.ViewChannelParticipants, ViewDirectMessages),
                description(ChannelAction.ViewChannel, ViewDirectMessages, true),
                description(ChannelAction.ViewMessages, ViewDirectMessages, true),
                description(ChannelAction.SendMessages, SendDirectMessages, true),
                description(ChannelAction.AddReactions, AddReactionsToDirectMessages, true),
                description(ChannelAction.ViewReactions, ViewReactionsToDirectMessages, true),
                description(ChannelAction.ViewChannelParticipants, ViewDirectMessages, true)
            )
        )
        is ChatContactDetails.App -> ChannelActionsComplete(
            listOf(
                ChannelAction.ViewChannel,
                ChannelAction.ViewMessages,
                ChannelAction.SendMessages,
                ChannelAction.AddReactions,
                ChannelAction.ViewReactions,
                ChannelAction.EditPinnedMessagesList,
                ChannelAction.ViewChannelParticipants
            ).map { ChannelActionDescription(it.name, ViewDirectMessages.uniqueCode, true) }
        )
        else -> null
    }

    /**
     * Passes the right's uniqueCode and a fixed true as the third argument. thread defaults to
     * false, so calls that omit it describe the channel rather than its threads.
     */
    private fun description(action: ChannelAction, right: GlobalRight, thread: Boolean = false) =
        ChannelActionDescription(action.name, right.uniqueCode, true, thread)
}
