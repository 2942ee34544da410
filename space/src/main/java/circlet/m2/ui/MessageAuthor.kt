/*
 * Builds the display name and chat icon for a message author, either from a channel item, which
 * passes on its archived flag, or directly from a principal.
 */
package circlet.m2.ui

import circlet.client.api.CPrincipal
import circlet.client.api.TD_MemberProfile
import circlet.client.api.englishFullName
import circlet.m2.channel.ChannelItemModel
import circlet.platform.client.resolve
import circlet.principals.asApplication
import circlet.principals.asBuiltInServiceName
import circlet.principals.asUserRef
import circlet.ui.CircletFontIconTypeface
import runtime.ios.IosApi

/**
 * Get author for ViewModel item.
 */
@IosApi
fun ChannelItemModel.messageAuthor(): MessageAuthor =
    author.messageAuthor(archived)

@IosApi
fun CPrincipal.messageAuthor(archived: Boolean = false): MessageAuthor {
    val user = asUserRef
    val application = asApplication
    val builtInServiceName = asBuiltInServiceName

    // The archived check comes first, so a deleted item shows "Deleted" with the delete icon even
    // when its author is a user. A principal that is neither a user nor an application falls
    // through to the last branch. That branch uses the built-in service name, or the principal's
    // own name when that is null, and always shows the built-in icon.
    return when {
        archived ->
            MessageAuthor(
                name = "Deleted",
                icon = ChatIcon.FontIcon(CircletFontIconTypeface.DELETE_OUTLINE_SMALL)
            )
        user != null -> {
            // The resolved profile supplies both the English full name and the member icon.
            val profile: TD_MemberProfile = user.resolve()
            MessageAuthor(
                name = profile.englishFullName(),
                icon = ChatIcon.Member(profile)
            )
        }
        application != null -> {
            // Only an application named exactly "Automation Service" gets the automation icon
            // instead of its own chatIcon.
            if (application.name == "Automation Service") {
                MessageAuthor(
                    name = application.name,
                    icon = ChatIcon.automation()
                )
            } else {
                MessageAuthor(
                    name = application.name,
                    icon = application.chatIcon
                )
            }
        }
        else ->
            MessageAuthor(
                name = builtInServiceName ?: name,
                icon = ChatIcon.spaceBuiltIn()
            )
    }
}
