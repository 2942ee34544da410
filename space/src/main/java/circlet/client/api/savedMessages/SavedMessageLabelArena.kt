/*
 * Declares a personal arena of SavedMessageLabel values with its own prefix.
 */
package circlet.client.api.savedMessages

import circlet.platform.api.PersonalArena

object SavedMessageLabelArena : PersonalArena<SavedMessageLabel> {
    override val prefix: String = "saved-message-label-item-"
}
