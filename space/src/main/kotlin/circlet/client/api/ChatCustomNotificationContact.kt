package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A contact with custom notification settings.
 */
@ApiSerializable
class ChatCustomNotificationContact
