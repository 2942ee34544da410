package circlet.m2

import circlet.client.api.TD_MemberProfile
import circlet.m2.extensions.ReactionsPermissions
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.ViewerTrackingProperty

/**
 * The emoji reactions to an item: the reactions shown, the members who gave each emoji (followed while someone
 * watches them) and the toggling of the current member's reaction, within what [permissions] allow.
 */
interface ReactionsVM : Lifetimed {
    val permissions: Property<ReactionsPermissions>

    val emojiReactions: Property<List<EmojiReactionVM>>

    /**
     * Followed only while it has viewers; null when no map is held.
     */
    val emojisToReactors: ViewerTrackingProperty<Map<String, List<TD_MemberProfile>>?>

    /**
     * Adds the current member's reaction with this emoji, or removes it if it was already given.
     */
    suspend fun toggleReaction(emoji: String)
}
