package circlet.client.api.push

import circlet.platform.api.serialization.ApiSerializable

/**
 * The payload of a push notification of a to-do reminder.
 */
@ApiSerializable
class PushTodoReminderPayload : PushNotificationPayload
