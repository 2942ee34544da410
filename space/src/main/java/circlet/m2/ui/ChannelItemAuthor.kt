/*
 * Maps a channel item's author to a ChannelItemAuthor in a fixed order of checks: a user (taken
 * from the author, or else from the message content), then an application, then a built-in
 * service, and finally Other with the plain author name.
 */
package circlet.m2.ui

import circlet.m2.channel.ChannelItemModel
import circlet.principals.asApplication
import circlet.principals.asBuiltInServiceName
import circlet.principals.asUser
import circlet.ui.CircletFontIconTypeface

val spaceAIAvatarURL: String = "https://assets.example/ai_38.png"

fun ChannelItemModel.author(): ChannelItemAuthor {
    // first try to get sender
    val user = author.asUser ?: details?.senderFromContent(null)

    if (user != null) {
        return ChannelItemAuthor.User(user)
    }

    val application = author.asApplication
    if (application != null) {
        return ChannelItemAuthor.Application(application)
    }

    val builtin = author.asBuiltInServiceName
    if (builtin != null) {
        // Only two built-in service names get an icon; any other built-in service is still
        // returned as BuiltInService, with a null icon.
        val builtinIcon: ChatIcon? = when (builtin) {
            "JetBrains Space" -> ChatIcon.spaceBuiltIn()
            "AI Assistant" -> ChatIcon.ExternalPicture(spaceAIAvatarURL, ChatIcon.FontIcon(CircletFontIconTypeface.AI_ASSISTANT))
            else -> null
        }
        return ChannelItemAuthor.BuiltInService(builtin, builtinIcon)
    }

    return ChannelItemAuthor.Other(author.name)
}
