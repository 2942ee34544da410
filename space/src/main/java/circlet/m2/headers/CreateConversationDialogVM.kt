/*
 * Backs a dialog that starts a new conversation. The user edits a subject and a member selection,
 * then create() sends both to the server and waits for the new conversation's contact record
 * before returning its ref.
 */
package circlet.m2.headers

import circlet.client.M2Ex
import circlet.client.api.M2ChannelRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.m2
import circlet.m2.contacts2.contactRecordRef
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrFetchOrNull
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.mutableProperty

internal class CreateConversationDialogVM(lifetime: Lifetime, private val workspace: Workspace, contextMembers: List<TD_MemberProfile>?) : Lifetimed by lifetime {
    val subject = mutableProperty("")
    /**
     * The selection starts from contextMembers when they are given, and is empty otherwise.
     */
    val members = InviteMembersToConversationVM(lifetime, workspace, contextMembers)

    suspend fun create(): Ref<M2ChannelRecord> {
        val ex = M2Ex(workspace.client.api.m2())
        // Takes the selected member ids as they are at call time, so edits made after this point
        // do not change the conversation being created.
        val party = members.membersIds.value.toList()
        val channelRef = ex.startConversation(party, subject.value)
        // Make sure the contact record of the new conversation is loaded before returning
        channelRef.contactRecordRef(workspace.meID, workspace.client.arena).resolveOrFetchOrNull()
        return channelRef
    }
}
