/*
 * Header view-model extension for person-to-person channels. It enables pinned messages, shared
 * media and the info popup, and keeps the channel from being unsubscribed. The member's status is
 * fetched once, at construction, from the current content.
 */
package circlet.m2.headers.new_

import circlet.client.api.M2ChannelContentMember
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.property

internal class P2PHeaderVMExt(context: ChannelHeaderVMExtContext) : ChannelHeaderVMExt, Lifetimed {
    override val lifetime: Lifetime = context.lifetime

    @Deprecated("See base method")
    override val hasPinnedMessages: Boolean = true

    /**
     * Computed once from the current value rather than tracked live; settings are hidden only when
     * the member is the current user.
     */
    override val hasNotificationSettings: Boolean =
            (context.content.value as? M2ChannelContentMember)?.member?.id != context.meID

    override val hasChannelInfoPopup: Property<Boolean> = property(true)
    override var unsubscribable: Boolean = false
        private set

    override val hasSharedMedia: Boolean = true

    val content: Property<M2ChannelContentMember> = derived {
        // A hard cast, unlike the other extensions, so content of any other type throws.
        context.content.live as M2ChannelContentMember
    }

    val userStatus = context.workspace.userStatusBadgeCache.getStatus(content.value.member.id)
}
