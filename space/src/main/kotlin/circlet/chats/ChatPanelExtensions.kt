package circlet.chats

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2ChannelMode
import circlet.m2.contacts2.ContactStateRequest
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer

/**
 * The channel modes other parts of the client give a contact's channel (the first that gives one wins; a messenger
 * otherwise).
 */
val channelModeEP: ExtensionPoint<(ChatContactRecord) -> M2ChannelMode?> by ExtensionsContainer.createEP("Chat.ChannelMode")

/**
 * The panels other parts of the client show for a request instead of a contact's channel.
 */
val predefinedChatPanelEP: ExtensionPoint<(ContactStateRequest) -> ChatPanelState?> by ExtensionsContainer.createEP("Chat.PredefinedPanel")

/**
 * The panel registered for [request], if any, shown while its contact is resolved or when it has none.
 */
fun predefinedContact(request: ContactStateRequest): ChatPanelState? =
    predefinedChatPanelEP.extensions.firstNotNullOfOrNull { it(request) }
