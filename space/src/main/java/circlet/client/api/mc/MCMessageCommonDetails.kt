/*
 * Gives message content a fixed set of capabilities: starting threads, adding reactions, editing,
 * copying links, deleting, skipping the sender and pinning are always allowed. Quoting, replying
 * and the remaining lookups keep the M2ItemContentDetails defaults.
 */
package circlet.client.api.mc

import circlet.client.api.CustomThread
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ApiSerializable
import runtime.routing.Location

/**
 * Holds no state, so every instance answers the same way; because it implements
 * M2ItemContentDetails, it can fill MCMessage's extension slot.
 */
@ApiSerializable
class MCMessageCommonDetails : M2ItemContentDetails {

    override fun canStartThread(): Boolean {
        return true
    }

    override fun canAddReaction(): Boolean {
        return true
    }

    override fun canEdit(): Boolean {
        return true
    }

    override fun canCopyLink(): Boolean {
        return true
    }

    override fun canDelete(): Boolean {
        return true
    }

    override fun canSkipSender(): Boolean {
        return true
    }

    override fun canPin(): Boolean {
        return true
    }

    /**
     * Quote and reply are not forced to true; whatever the interface default returns is kept.
     */
    override fun canQuote(): Boolean {
        return super.canQuote()
    }

    override fun canReply(): Boolean {
        return super.canReply()
    }

    override fun showExtensions(): Boolean {
        return super.showExtensions()
    }

    /**
     * Sender, link, thread and extension-id lookups add no content-based value and return the
     * interface defaults.
     */
    override fun senderFromContent(resolver: RefResolver?): TD_MemberProfile? {
        return super.senderFromContent(resolver)
    }

    override fun linkFromContent(resolver: RefResolver?): Location? {
        return super.linkFromContent(resolver)
    }

    override fun customThread(resolver: RefResolver?): CustomThread? {
        return super.customThread(resolver)
    }

    override fun customExtId(): String? {
        return super.customExtId()
    }

    override fun isCompact(): Boolean {
        return super.isCompact()
    }
}
