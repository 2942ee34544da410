package circlet.common.settings

/**
 * The platform of a push notification device: the mobile clients' platforms, named as their client types.
 */
enum class PushNotificationsPlatform {
    /**
     * The mobile check names each platform, so a platform added here is not mobile until that
     * check names it too.
     */
    Android,
    iOS
}

/**
 * Whether an app on this push platform is a mobile app; an app with no push platform is not.
 */
val PushNotificationsPlatform?.mobile: Boolean
    get() = this == PushNotificationsPlatform.Android || this == PushNotificationsPlatform.iOS
