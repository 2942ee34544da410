package circlet.common.settings

/**
 * The platform of a push notification device.
 */
enum class PushNotificationsPlatform
