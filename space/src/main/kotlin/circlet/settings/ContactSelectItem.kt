package circlet.settings

import circlet.client.api.ContactInfoContext
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.resolveWithOrNull
import circlet.gotoEverything.GotoItem
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.getChatIcon
import circlet.platform.client.KCircletClient

/**
 * The contact as an item of a list to pick from: keyed by the contact's key, named as the contacts' list names it
 * for [me], with the member's avatar or the application's icon of a direct chat, leading to the contact's chat.
 */
fun ChatContactRecord.asSelectItem(client: KCircletClient, me: String): GotoItem {
    // A profile or app that does not resolve in the arena gives no icon rather than failing, and
    // so does any other kind of contact.
    val icon = when (val details = details) {
        is ChatContactDetails.Profile -> details.user.resolveWithOrNull(client.arena)?.let { ChatIcon.Member(it) }
        is ChatContactDetails.App -> details.app.resolveWithOrNull(client.arena)?.getChatIcon()
        else -> null
    }
    return GotoItem(key, 0, details.name(ContactInfoContext(client.arena, me)), SimpleContactEntityLink(this), icon)
}
