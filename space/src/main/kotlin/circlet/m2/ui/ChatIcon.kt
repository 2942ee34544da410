package circlet.m2.ui

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App
import circlet.ui.CircletFontIconTypeface

/**
 * The icon of a chat contact, message author or go-to item (a font icon, a member's avatar, an external picture, ...).
 */
sealed class ChatIcon {
    /**
     * A glyph of an icon font, drawn in [mainColor] over [maskColor] where given.
     */
    data class FontIcon(
        val icon: platform.client.ui.FontIcon,
        val mainColor: String? = null,
        val maskColor: String? = null,
    ) : ChatIcon()

    /**
     * A member's avatar.
     */
    data class Member(val profile: TD_MemberProfile) : ChatIcon()

    /**
     * A project's icon.
     */
    data class Project(val project: PR_Project) : ChatIcon()

    /**
     * A picture loaded from [url]; [fallback] is shown while it loads or when it cannot be had.
     */
    data class ExternalPicture(val url: String, val fallback: ChatIcon? = null) : ChatIcon()

    /**
     * Both shared icons are plain font icons with no colors. Being data classes, icons from
     * separate calls are equal, so they compare by value, not by instance.
     */
    companion object {
        /**
         * The icon of the service's own built-in authors.
         */
        fun spaceBuiltIn(): ChatIcon = FontIcon(CircletFontIconTypeface.SPACE_SMALL)

        /**
         * The icon of the automation service.
         */
        fun automation(): ChatIcon = FontIcon(CircletFontIconTypeface.AUTOMATION_SMALL)
    }
}

/**
 * The icon an application shows as a chat contact or message author (the same as [getChatIcon]).
 */
val ES_App.chatIcon: ChatIcon
    get() = getChatIcon()
