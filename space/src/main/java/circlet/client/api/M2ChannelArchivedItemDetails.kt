/*
 * Message content details for an archived-channel item in which every capability and resolver
 * method delegates to the M2ItemContentDetails default. As a result the type adds no behaviour of
 * its own and serves as a serializable marker for this item kind.
 */
package circlet.client.api

import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable

import runtime.routing.Location

@ApiSerializable
class M2ChannelArchivedItemDetails : M2ItemContentDetails {
    override fun canStartThread(): Boolean = super.canStartThread()

    override fun canAddReaction(): Boolean = super.canAddReaction()

    override fun canEdit(): Boolean = super.canEdit()

    override fun canCopyLink(): Boolean = super.canCopyLink()

    override fun canDelete(): Boolean = super.canDelete()

    override fun canQuote(): Boolean = super.canQuote()

    override fun canReply(): Boolean = super.canReply()

    override fun canSkipSender(): Boolean = super.canSkipSender()

    override fun canPin(): Boolean = super.canPin()

    override fun showExtensions(): Boolean = super.showExtensions()

    /**
     * The nullable resolver is passed through unchanged, so each resolving method behaves as the
     * interface default does with or without a resolver.
     */
    override fun senderFromContent(resolver: RefResolver?): TD_MemberProfile? = super.senderFromContent(resolver)

    override fun linkFromContent(resolver: RefResolver?): Location? = super.linkFromContent(resolver)

    override fun customThread(resolver: RefResolver?): CustomThread? = super.customThread(resolver)

    override fun customExtId(): String? = super.customExtId()

    override fun isCompact(): Boolean = super.isCompact()
}
