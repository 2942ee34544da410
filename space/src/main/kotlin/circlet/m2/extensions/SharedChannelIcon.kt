package circlet.m2.extensions

import circlet.client.api.M2SharedChannelContent
import circlet.client.api.Navigator
import circlet.m2.ui.ChatIcon
import circlet.ui.CircletFontIconTypeface

/**
 * A shared channel's icon: its uploaded picture when it has one (the channels' font icon while it
 * loads), else the channels' font icon; also for info not loaded yet.
 */
fun getIcon(info: M2SharedChannelContent?): ChatIcon {
    val fontIcon = ChatIcon.FontIcon(CircletFontIconTypeface.CHATS_CHANNELS)
    return Navigator.fileUrl(info?.iconId)?.let { ChatIcon.ExternalPicture(it, fontIcon) } ?: fontIcon
}
