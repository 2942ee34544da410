package circlet.client.api

import circlet.platform.api.RefResolver
import runtime.routing.Location

/**
 * The details of the content of a chat message, of one kind each, and what the chat allows on it:
 * what a kind turns on or off it overrides.
 */
interface M2ItemContentDetails {
    fun canAddReaction(): Boolean = false
    fun canSkipSender(): Boolean = false
    fun canCopyLink(): Boolean = true
    fun canStartThread(): Boolean = true
    fun canQuote(): Boolean = true
    fun canReply(): Boolean = true
    fun canPin(): Boolean = true
    fun canEdit(): Boolean = false
    fun canDelete(): Boolean = false
    fun showExtensions(): Boolean = true
    fun isCompact(): Boolean = false
    fun senderFromContent(resolver: RefResolver?): TD_MemberProfile? = null
    fun linkFromContent(resolver: RefResolver?): Location? = null
    fun customThread(resolver: RefResolver?): CustomThread? = null
    fun customExtId(): String? = null
}
