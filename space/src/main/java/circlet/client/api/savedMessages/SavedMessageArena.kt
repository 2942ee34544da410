/*
 * Declares a personal arena of SavedMessage values with its own prefix.
 */
package circlet.client.api.savedMessages

import circlet.platform.api.PersonalArena

object SavedMessageArena : PersonalArena<SavedMessage> {
    override val prefix: String = "saved-message-item-"
}
