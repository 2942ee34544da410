package circlet.m2.ui

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile

/**
 * The icon of a chat contact, message author or go-to item (a font icon, a member's avatar, an external picture, ...).
 */
sealed class ChatIcon {
    /**
     * A glyph of an icon font, drawn in [mainColor] over [maskColor] where they are given (CSS colours).
     */
    class FontIcon(
        val icon: platform.client.ui.FontIcon,
        val mainColor: String? = null,
        val maskColor: String? = null
    ) : ChatIcon()

    /**
     * A member's avatar.
     */
    class Member(val profile: TD_MemberProfile) : ChatIcon()

    /**
     * A project's icon.
     */
    class Project(val project: PR_Project) : ChatIcon()

    /**
     * The picture at [url], or [fallback] while it is not loaded or fails to load.
     */
    class ExternalPicture(val url: String, val fallback: ChatIcon? = null) : ChatIcon()
}
