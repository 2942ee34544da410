package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The notification defaults of a kind of channel: whether its users are subscribed (null: not stated), what counts
 * for them, the email notifications, the push notifications and whether all its threads are followed.
 */
@ApiSerializable
class ChannelSpecificDefaults(
    val subscribed: Boolean? = null,
    val filter: NotificationFilter = NotificationFilter.ALL_MESSAGES,
    val email: M2EmailNotificationType = M2EmailNotificationType.NONE,
    val push: Boolean = true,
    val threadsSubscribed: Boolean? = null
) {
    /**
     * The constructor's defaults leave subscribed and threadsSubscribed unstated (null), but this
     * states both as false; the other fields keep their constructor values.
     */
    companion object {
        /**
         * The defaults where the service states none.
         */
        val default = ChannelSpecificDefaults(subscribed = false, threadsSubscribed = false)
    }
}
