package circlet.client.api

import platform.common.ApiFlag
import platform.common.ApiFlags

/**
 * The API flags of the web notifications service.
 */
object WebNotificationsServiceFlags : ApiFlags("web_notifications") {
    /**
     * Flag number 1 of the "web_notifications" group, with no version given.
     */
    object DtoForEvent : ApiFlag(1, WebNotificationsServiceFlags, null)
}
