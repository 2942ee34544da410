package circlet.client.api.push

/**
 * The typed payload of a push notification (what it is about).
 */
interface PushNotificationPayload
