package circlet.m2.ui

import circlet.client.api.apps.ES_App
import circlet.ui.CircletFontIconTypeface

/**
 * An application's icon: its own picture where it has one, over the applications' font icon.
 */
fun ES_App.getChatIcon(): ChatIcon {
    val fontIcon = ChatIcon.FontIcon(CircletFontIconTypeface.APPS)
    // A null or blank picture falls back to the font icon, which also serves as the picture's own
    // fallback.
    return appIcon?.takeIf { it.isNotBlank() }?.let { ChatIcon.ExternalPicture(it, fontIcon) } ?: fontIcon
}
