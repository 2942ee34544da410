/*
 * Header view-model extension for a shared chat channel. It derives the icon, access level and
 * permission flags from the context's contact info and optional ChatPermissions. It also carries
 * out channel actions through M2Ex calls: invite, description update, archive, unarchive, make
 * private and delete. When permissions is null, each flag falls back to contactInfo's canEdit or a
 * fixed default. Archive, unarchive and delete first push modified copies of the record and
 * contact into their arenas, then call the server.
 */
package circlet.m2.headers.new_

import circlet.client.M2Ex
import circlet.client.api.ChannelAction
import circlet.client.api.ChannelIdentifier
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.m2
import circlet.common.permissions.RemoveMembersOrTeamsFromChannel
import circlet.m2.ParticipantsTeamsSourceProvider
import circlet.m2.chatContactsArena
import circlet.m2.chatRecordArena
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.extensions.getIcon
import circlet.m2.permissions.ChatPermissions
import circlet.m2.permissions.require
import circlet.m2.ui.ChatIcon
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.markAsLazy
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mapMutable
import runtime.reactive.property

class SharedChannelHeaderVMExt(context: ChannelHeaderVMExtContext) : ChannelHeaderVMExt, Lifetimed {

    override val lifetime: Lifetime = context.lifetime

    val permissions: ChatPermissions? = context.permissions
    override val hasSharedMedia: Boolean = true

    val record: Property<M2ChannelRecord> = context.record
    val client: KCircletClient = context.client
    val contact: Property<ChatContactRecord> = context.contact
    val meID: String = context.meID
    /**
     * Null whenever the context's content is not M2SharedChannelContent, because of the safe cast;
     * every property derived from it must handle null.
     */
    val contactInfo: Property<M2SharedChannelContent?> = derived {
        getLive(context.contactInfo) as? M2SharedChannelContent
    }

    /**
     * Read once at construction and throws if the contact has no channel id, so all later calls
     * reuse this fixed id.
     */
    val channelId: String = contact.value.channelIdOrNull!!

    val icon: Property<ChatIcon> = derived {
        getIcon(getLive(contactInfo))
    }

    val access: Property<M2.Access?> = derived {
        val info = getLive(contactInfo)
        info?.access
    }

    /**
     * True if any of the four actions is permitted; for example, only RenameChannel permitted
     * gives true. Without permissions it uses contactInfo.canEdit, and false when contactInfo is
     * null.
     */
    val canEdit: Property<Boolean> = derived {
        listOf(
            ChannelAction.DeleteChannel,
            ChannelAction.ArchiveChannel,
            ChannelAction.RenameChannel,
            ChannelAction.AdminChannel
        ).run {
            permissions?.run { any { check(it).permitted } } ?: run {
                val info = getLive(contactInfo)
                info?.canEdit ?: false
            }
        }
    }

    /**
     * With no permissions object, description editing is allowed by default.
     */
    val canEditDescription: Property<Boolean> = derived {
        permissions?.run { check(ChannelAction.UpdateChannelInfo).permitted } ?: true
    }

    val canRemoveMembers: Property<Boolean> = derived {
        // Private access is required first, so a Public or null access gives false even when
        // RemoveParticipants is permitted.
        getLive(access) == M2.Access.Private && (permissions?.run { check(ChannelAction.RemoveParticipants).permitted }
            ?: getLive(canEdit))
    }

    /**
     * Same check as canRemoveMembers but with no access condition.
     */
    val canRemoveExternal: Property<Boolean> = derived {
        permissions?.run { check(ChannelAction.RemoveParticipants).permitted } ?: getLive(canEdit)
    }

    val canRemoveTeams: Property<Boolean> = derived {
            // Since && binds tighter than ||, the fallback is canEdit, or a Public channel
            // combined with the global RemoveMembersOrTeamsFromChannel permission.
            permissions?.run { check(ChannelAction.RemoveParticipants).permitted }
                ?: ( getLive(canEdit) || getLive(access) == M2.Access.Public &&
                        getLive(context.workspace.permissions.hasPermissionGlobally(RemoveMembersOrTeamsFromChannel)) )
    }

    val canInviteMembersOrTeams: Property<Boolean> = derived {
        permissions?.run { check(ChannelAction.AddParticipants).permitted } ?: true
    }

    /**
     * Only private channels ask for confirmation before unsubscribing.
     */
    override val unsubscribeWithConfirmation: Property<Boolean> = derived {
        getLive(access) == M2.Access.Private
    }

    override val hasChannelInfoPopup = property(true)

    @Deprecated("See base method")
    override val hasPinnedMessages = true

    @Deprecated("See base method")
    override val showMembersCounter = true

    /**
     * Tracks contactInfo's description but can also be written locally, which is how
     * updateDescription shows the new text at once.
     */
    private val _description = mapMutable(contactInfo) { info -> info?.description }
    val description: Property<String?> get() = _description

    /**
     * All profiles go in one call, and only if the list is non-empty; teams are invited one call
     * per team, in list order, and a failing call stops the teams after it.
     */
    suspend fun invite(profiles: List<TD_MemberProfile>, teams: List<TD_Team>) {
        if (profiles.isNotEmpty()) {
            M2Ex(client.api.m2()).invite(channelId, profiles.map { it.id })
        }
        teams.forEach {
            M2Ex(client.api.m2()).inviteTeam(channelId, it.id)
        }
    }

    /**
     * Built on first access, not at construction.
     */
    val teamsParticipants: ParticipantsTeamsSourceProvider by lazy {
        markAsLazy(SharedChannelHeaderVMExtSpecialInlinedLazyVMClosure1x1(this, context))
    }

    suspend fun updateDescription(newDescription: String) {
        val oldDescription = description.value
        // The server call is skipped when the text is unchanged, but the local value is still
        // assigned.
        if (_description.value != newDescription) {
            M2Ex(client.api.m2()).updateDescription(channelId, newDescription)
        }
        _description.value = newDescription
        log.debug { "Description updated (#${contactInfo.value?.name}): '${oldDescription}' -> '${newDescription}'" }
    }

    suspend fun archive() {
        // When permissions exist, the archive requirement is checked before any optimistic update
        // is applied.
        permissions?.require(ChannelAction.ArchiveChannel)
        record.value?.let { r ->
            chatRecordArena(client, channelId).applyOptimisticUpdate(r.copy(archived = true))
        }
        contact.value.let { r ->
            chatContactsArena(client, meID).applyOptimisticUpdate(r.copy(archived = true))
        }

        // The server call runs after both arenas already show the channel as archived.
        M2Ex(client.api.m2()).archiveChannel(channelId)
    }

    suspend fun unarchive() {
        record.value?.let { r ->
            chatRecordArena(client, channelId).applyOptimisticUpdate(r.copy(archived = false))
        }
        contact.value.let { r ->
            chatContactsArena(client, meID).applyOptimisticUpdate(r.copy(archived = false))
        }

        M2Ex(client.api.m2()).restoreArchivedChannel(channelId)
    }

    /**
     * No optimistic update; access and the flags derived from it change only when contactInfo
     * changes.
     */
    suspend fun makePrivate() {
        M2Ex(client.api.m2()).convertPublicChannelToPrivateChannel(ChannelIdentifier.Id(channelId))
    }


    /**
     * The record is marked deleted while the contact copy is marked archived, and then the server
     * deletion is requested.
     */
    suspend fun delete() {
        record.value?.let { r ->
            chatRecordArena(client, channelId)
                .applyOptimisticUpdate(r.copy(deleted = true))
        }
        contact.value.let { r ->
            chatContactsArena(client, meID)
                .applyOptimisticUpdate(r.copy(archived = true))
        }
        M2Ex(client.api.m2()).deleteChannel(channelId)
    }
}
