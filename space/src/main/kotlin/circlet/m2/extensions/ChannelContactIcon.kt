package circlet.m2.extensions

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentApplication
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.M2SharedChannelContent
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.chatIcon
import circlet.platform.client.resolveOrNull
import circlet.ui.CircletFontIconTypeface

/**
 * The icon a channel has of its own (a shared channel's picture or font icon); null for other channels, whose
 * contact gives the icon.
 */
fun M2ChannelContactInfo.getIcon(): ChatIcon? = (this as? M2SharedChannelContent)?.let { getIcon(it) }

/**
 * A channel's icon in go-to lists, where no contact is at hand: its own icon, a member's avatar, an application's
 * icon, else the channels' font icon.
 */
fun M2ChannelContactInfo.getGotoIcon(): ChatIcon = getIcon() ?: when (this) {
    is M2ChannelContentMember -> member.resolveOrNull()?.let { ChatIcon.Member(it) }
    is M2ChannelContentApplication -> app.resolveOrNull()?.chatIcon
    else -> null
} ?: ChatIcon.FontIcon(CircletFontIconTypeface.CHATS_CHANNELS)
