package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An event of the notifications shown in the browser.
 */
@ApiSerializable
class WebNotificationEvent
