/*
 * Registers one header view-model factory for each channel-type prefix under the "chat.header.vm"
 * extension point. Each factory builds its extension from a ChannelHeaderVMExtContext. Callers
 * that hold a possibly null extension read header flags through the OrDefault properties. These
 * properties substitute fixed fallbacks when no extension exists, and the Boolean fallbacks differ
 * from flag to flag.
 */
package circlet.m2.headers.new_

import circlet.client.api.ChannelTypeA2P
import circlet.client.api.ChannelTypeConversation
import circlet.client.api.ChannelTypeNamedPrivate
import circlet.client.api.ChannelTypeP2P
import circlet.client.api.ChannelTypeShared
import circlet.client.api.ChannelTypeThread
import circlet.client.api.SpaceNewsFeed
import circlet.platform.extensions.ExtensionPoint
import circlet.platform.extensions.ExtensionsContainer
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import runtime.reactive.Property
import runtime.reactive.property

val ChannelHeaderViewModelEP: ExtensionPoint<ChannelHeaderVMExtFactory> by ExtensionsContainer.createEP(
    "chat.header.vm"
) {
    // The null key registers the fallback factory, which ignores its context and hands back
    // DefaultHeaderVMExt itself.
    register(null) { DefaultHeaderVMExt }
    register(ChannelTypeShared().prefix()) {
        SharedChannelHeaderVMExt(it)
    }
    register(ChannelTypeP2P().prefix()) {
        P2PHeaderVMExt(it)
    }
    register(ChannelTypeA2P().prefix()) {
        A2PHeaderVMExt(it)
    }
    register(ChannelTypeNamedPrivate().prefix()) {
        NamedPrivateChannelHeaderVMExt(it)
    }
    register(ChannelTypeConversation().prefix()) {
        PrivateConversationHeaderVMExt(it)
    }
    register(ChannelTypeThread().prefix()) {
        ThreadHeaderVMExt(it)
    }
    // Like the null-key factory, the news feed factory ignores its context.
    register(SpaceNewsFeed().prefix()) {
        SpaceNewsHeaderVMExt
    }
}

/**
 * Wraps the channel-type key and builder in a ChannelHeaderVMExtFactory, so each registration site
 * can pass a plain lambda.
 */
fun ExtensionPoint<ChannelHeaderVMExtFactory>.register(
    channelType: String?,
    createHeader : (ChannelHeaderVMExtContext) -> ChannelHeaderVMExt
) {
    register(ChannelHeaderVMExtFactory(channelType, createHeader))
}

@Deprecated("Should be managed through ChatPermissions. Left for compatibility", replaceWith = ReplaceWith(""))
val ChannelHeaderVMExt?.showMembersCounterOrDefault: Boolean
    get() {
        return this?.showMembersCounter ?: false
    }

@Deprecated("Should be managed through ChatPermissions. Left for compatibility", replaceWith = ReplaceWith(""))
val ChannelHeaderVMExt?.hasPinnedMessagesOrDefault: Boolean
    get() {
        return this?.hasPinnedMessages ?: false
    }

/**
 * With no extension, a channel counts as unsubscribable; every extension class here sets this to
 * false instead.
 */
val ChannelHeaderVMExt?.unsubscribableOrDefault: Boolean
    get() {
        return this?.unsubscribable ?: true
    }

val ChannelHeaderVMExt?.unsubscribeWithConfirmationOrDefault: Property<Boolean>
    get() {
        return this?.unsubscribeWithConfirmation ?: FALSE_PROPERTY
    }

val ChannelHeaderVMExt?.hasChannelInfoPopupOrDefault: Property<Boolean>
    get() {
        return this?.hasChannelInfoPopup ?: FALSE_PROPERTY
    }

val ChannelHeaderVMExt?.hasSharedMediaOrDefault: Boolean
    get() {
        return this?.hasSharedMedia ?: false
    }

/**
 * Like unsubscribable, this falls back to true; the other Boolean flags here fall back to false.
 */
val ChannelHeaderVMExt?.hasNotificationSettingsOrDefault: Boolean
    get() {
        return this?.hasNotificationSettings ?: true
    }

/**
 * One shared false property serves both property fallbacks, so every caller without an extension
 * observes the same instance.
 */
private val FALSE_PROPERTY = property(false)
internal val log: KLogger = KLoggers.logger("app-state/m2/SharedChannelHeaderVMExt")
