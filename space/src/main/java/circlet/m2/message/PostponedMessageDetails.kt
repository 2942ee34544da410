/*
 * Marks postponed message content as only editable and deletable, while reactions, threads,
 * replies, quotes, pinning and link copying are all refused.
 */
package circlet.m2.message

import circlet.client.api.M2ItemContentDetails

/**
 * The markdown flag is optional and stays null unless the caller passes it.
 */
class PostponedMessageDetails(
    val markdown: Boolean? = null
) : M2ItemContentDetails {
    override fun canAddReaction(): Boolean = false
    override fun canStartThread(): Boolean = false
    override fun canReply(): Boolean = false
    override fun canQuote(): Boolean = false
    override fun canEdit(): Boolean = true
    override fun canDelete(): Boolean = true
    override fun canPin(): Boolean = false
    override fun canCopyLink(): Boolean = false
}
