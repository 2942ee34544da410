package circlet.client.api.push

import circlet.platform.api.serialization.ApiSerializable

/**
 * The payload of a push notification that a to-do reminder was read.
 */
@ApiSerializable
class PushTodoReminderReadPayload : PushNotificationPayload
