/*
 * Backs the channel header for a private conversation. It derives the subject and the member list
 * from the shared context content, and sorts the members by English full name. The title and the
 * add/remove permission flags are built from these. Inviting people and renaming the conversation
 * follow the same steps: check the permission, read the current record, write an optimistic copy
 * to the local record arena, then call the M2 API.
 */
package circlet.m2.headers.new_

import circlet.client.M2Ex
import circlet.client.api.ChannelAction
import circlet.client.api.ContactInfoContext
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2PrivateConversationChannelContent
import circlet.client.api.TD_MemberProfile
import circlet.client.api.conversationName
import circlet.client.api.englishFullName
import circlet.client.api.impl.m2
import circlet.m2.chatRecordArena
import circlet.m2.contacts2.channelIdOrNull
import circlet.m2.permissions.ChatPermissions
import circlet.m2.permissions.require
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.mapForNotNull
import runtime.reactive.property.map

class PrivateConversationHeaderVMExt(context: ChannelHeaderVMExtContext) : Lifetimed,
    ChannelHeaderVMExt {
    override val lifetime: Lifetime = context.lifetime
    private val permissions: ChatPermissions? = context.permissions

    @Deprecated("See base method")
    override val showMembersCounter: Boolean = true
    override val hasSharedMedia: Boolean = true
    override val hasChannelInfoPopup: Property<Boolean> = property(true)
    override val unsubscribeWithConfirmation: MutableProperty<Boolean> = mutableProperty(true)

    @Deprecated("See base method")
    override val hasPinnedMessages: Boolean = true

    val record = context.record
    val contact = context.contact
    val client: KCircletClient = context.client

    /**
     * Becomes null whenever the content is not M2PrivateConversationChannelContent.
     */
    val subject = mapForNotNull(context.content) { _, it -> (it as? M2PrivateConversationChannelContent)?.subject }

    val members = mapForNotNull(context.content) { _, it ->
            if (it is M2PrivateConversationChannelContent) {
                // Each Ref is resolved to its profile so the list can be ordered by English full
                // name; a null member list stays null.
                it.members
                    ?.sortedBy { m -> m.resolve().englishFullName() }
            } else {
                null
            }
        }

    /**
     * Runs at construction, so building this class throws if the contact has no channel id.
     */
    val channelId: String = contact.value.channelIdOrNull!!

    fun title(workspace: Workspace): Property<String> =
        map(workspace.me, members) { me, all ->
            val name = if (all != null) all.conversationName(ContactInfoContext(client.arena, me.id)) else null
            // Used when the member list is null or conversationName yields no name.
            name ?: "Abandoned conversation"
        }

    /**
     * When there is no permissions object, both flags default to true.
     */
    val canAddParticipants = permissions?.check(ChannelAction.AddParticipants)
        ?.permitted ?: true

    val canRemoveParticipants = permissions?.check(ChannelAction.RemoveParticipants)
        ?.permitted ?: true

    suspend fun invite(profiles: List<TD_MemberProfile>) {
        permissions?.require(ChannelAction.AddParticipants)

        // The permission check runs before this lookup. A missing record or non-private content
        // then ends the call quietly.
        val channelRecord = record.value ?: return
        val channelContactInfo =
            channelRecord.contact.ext as? M2PrivateConversationChannelContent ?: return

        // An empty list changes nothing and sends no request.
        if (profiles.isEmpty()) return
        channelRecord.applyOptUpdate {
            channelContactInfo.copy(
                members = (members.value.orEmpty() + profiles.map {
                    Ref(
                        it.id,
                        it.arenaId,
                        client.arena
                    )
                }).distinct()
            )
        }
        // The server call comes after the local change, which is not undone here if the call
        // fails.
        M2Ex(client.api.m2()).invite(channelId, profiles.map { it.id })
    }

    suspend fun updateSubject(subject: String) {
        permissions?.require(ChannelAction.UpdateChannelInfo)

        val channelRecord = record.value ?: return
        val channelContactInfo =
            channelRecord.contact.ext as? M2PrivateConversationChannelContent ?: return

        // An unchanged subject skips validation, the local update and the request.
        if (channelContactInfo.subject == subject) return

        // A validation message is thrown through error() before anything local changes.
        M2.validateDescription(subject)?.let { error("$it") }

        channelRecord.applyOptUpdate {
            channelContactInfo.copy(subject = subject)
        }
        M2Ex(client.api.m2()).updateConversationSubject(channelId, subject)
    }

    /**
     * Copies the record with contact.ext replaced by the lambda's result and hands it to the arena
     * for this record's id.
     */
    private suspend fun M2ChannelRecord.applyOptUpdate(contactInfo: () -> M2PrivateConversationChannelContent) {
        chatRecordArena(client, this.id).applyOptimisticUpdate(
            this.copy(
                contact = this.contact.copy(ext = contactInfo())
            )
        )
    }
}
