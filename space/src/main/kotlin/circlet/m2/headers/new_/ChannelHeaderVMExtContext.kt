package circlet.m2.headers.new_

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.permissions.ChatPermissions
import circlet.platform.client.KCircletClient
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/**
 * The channel a header extension is made for: its record, its contact, the contact's info and the
 * channel's content as they change, with the workspace, the member who looks at it and, when known, their rights in it.
 */
class ChannelHeaderVMExtContext(
    val lifetime: Lifetime,
    val workspace: Workspace,
    val client: KCircletClient,
    val meID: String,
    val record: Property<M2ChannelRecord>,
    val contact: Property<ChatContactRecord>,
    val contactInfo: Property<M2ChannelContactInfo?>,
    val content: Property<M2ChannelContentInfo?>,
    val permissions: ChatPermissions? = null
)
