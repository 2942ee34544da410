/*
 * A suspending function object that runs once a draft channel may have been created and moves the
 * draft message list onto that channel's latest messages. It holds the state the switch needs: the
 * client, the switch flag, the workspace, the current member, the lifetime, the message container,
 * the mode, the permissions, the modification queue, the attachment cache, the view-model property
 * and the draft contact. invoke asks the draft list to initialize its channel. It then passes
 * everything, with that channel and a new LatestMessagesProvider, to switchToLatest.
 */
package circlet.m2.channel.drafts

import circlet.client.api.ChatModification
import circlet.client.api.TD_MemberProfile
import circlet.m2.M2ChannelMode
import circlet.m2.attachments.LoadingAttachment
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.channel.LatestMessagesProvider
import circlet.m2.channel.M2MessageListProvider
import circlet.m2.channel.M2MessageListVm
import circlet.m2.contacts.drafts.NewChannelContact
import circlet.m2.permissions.ChatPermissionsLiveSupport
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.modifications.ModificationQueue
import circlet.workspaces.Workspace
import kotlinx.coroutines.CoroutineScope
import libraries.coroutines.extra.Lifetime
import runtime.async.AtomicBoolean
import runtime.featureFlags.FeatureFlagsProvider
import runtime.reactive.MutableProperty

internal class NewChannelCreateNewChannelMessageListClosure2x3x1(
    private val messages: NewChannelMessageList,
    private val client: KCircletClient,
    private val switchedToLatest: AtomicBoolean,
    private val provider: M2MessageListProvider?,
    private val featureFlags: FeatureFlagsProvider,
    private val workspace: Workspace,
    private val me: Ref<TD_MemberProfile>,
    private val lifetime: Lifetime,
    private val messagesContainer: ChatMessagesContainer,
    private val mode: M2ChannelMode,
    private val permissions: ChatPermissionsLiveSupport,
    private val queue: ModificationQueue<ChatModification>,
    private val loadingAttachmentsCache: MutableMap<String, LoadingAttachment>,
    private val property: MutableProperty<M2MessageListVm>,
    private val contact: NewChannelContact
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Once the channel exists, switch the draft list over to its latest messages
        val c = messages.initChannel(client) ?: return
        val initializer = LatestMessagesProvider()

        // This runs only when initChannel returned a channel; a null result ends the call before
        // any switch happens.
        switchToLatest(switchedToLatest, provider, client, featureFlags, workspace, me, lifetime, messagesContainer, mode, permissions, queue, loadingAttachmentsCache, property, messages, contact, c, initializer)
    }
}
