/*
 * Declares an extension arena of SavedMessageDetails, not single, under a parent arena.
 */
package circlet.client.api.savedMessages

import circlet.platform.api.Arena
import circlet.platform.api.ExtArena

object SavedMessageDetailsArena : ExtArena<SavedMessageDetails> {
    override val prefix: String = "saved-message-details-item-"
    /**
     * The parent is the saved-message arena declared alongside.
     */
    override val parent: Arena<*> = SavedMessageArena
    override val single: Boolean = false
}
