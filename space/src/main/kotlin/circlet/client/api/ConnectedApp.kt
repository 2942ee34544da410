package circlet.client.api

import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.serialization.ApiSerializable

/**
 * An application connected to a member's account, with the [platform] its push notifications go to, if any.
 */
@ApiSerializable
class ConnectedApp(val platform: PushNotificationsPlatform? = null)
