/*
 * Builds chat routes by appending segments to this base location: fixed sections, per-channel
 * paths keyed by contact key, group id, app id, username or feed name, and message links that
 * carry message and channel ids as parameters. Each builder wraps the appended path in a new
 * Location or ChannelLocation.
 */
package circlet.client.api

import circlet.client.api.apps.ES_App
import circlet.platform.api.isTemporary
import runtime.routing.Location
import runtime.routing.locationParameters

class ChatsLocation(location: String) : Location(location) {
    /**
     * Adds the restore-location parameter with the value true.
     */
    fun restoreLocation() = withParameters(mapOf("restore-location" to "true"))

    fun channels() = Location(append(CHANNELS))
    fun mentions() = Location(append(MENTIONS))
    fun unreads() = Location(append(UNREADS))

    fun chat(contactKey: String) = ChannelLocation(append(contactKey))
    fun groupChat(id: String) = ChannelLocation(append("group/$id"))
    fun a2pChat(application: ES_App) = ChannelLocation(append("app/${application.id}"))
    fun p2pChat(profile: TD_MemberProfile) = p2pChat(profile.username)
    fun p2pChat(username: String) = ChannelLocation(append("user/$username"))

    /**
     * Feed names get a '#' prefix, so "general" is appended as "#general".
     */
    fun feed(name: String) = ChannelLocation(append("#$name"))

    /**
     * Throws IllegalArgumentException when the record has no channel id or is still temporary, and
     * otherwise delegates to the overload below.
     */
    fun message(oldContactKey: String, message: ChannelItemRecord): ChannelLocation {
        val channelId = message.channelId ?: throw IllegalArgumentException("channelId can not be null")
        if (message.isTemporary) throw IllegalArgumentException("message should be delivered")
        return message(oldContactKey, channelId, message.id)
    }

    /**
     * The contact key forms the path, while the message id and the possibly null channel id go
     * into the "message" and "channel" parameters.
     */
    fun message(oldContactKey: String, channelId: String?, messageId: String): ChannelLocation {
        return ChannelLocation(
            append(oldContactKey), locationParameters {
                put(MESSAGE_ID_PARAM, messageId)
                put(CHANNEL_ID_PARAM, channelId)
            }
        )
    }

    companion object {
        const val CHANNELS = "channels"
        const val MENTIONS = "mentions"
        const val UNREADS = "unreads"

        const val MESSAGE_ID_PARAM = "message"
        const val CHANNEL_ID_PARAM = "channel"
        const val FULLSCREEN_PARAM = "fullscreen"
        const val CHANNEL_INFO_TAB_PARAM = "channelInfoTab"
        const val CHANNEL_KEY_PARAM = "channelKey"

        /**
         * Returns four of the five parameter names, leaving out CHANNEL_KEY_PARAM.
         */
        fun allParameters() = listOf(MESSAGE_ID_PARAM, CHANNEL_ID_PARAM, FULLSCREEN_PARAM, CHANNEL_INFO_TAB_PARAM)
    }
}
