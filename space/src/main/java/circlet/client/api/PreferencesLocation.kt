/*
 * Builds routing locations for the preferences section: path segments and query-parameter names as
 * constants, apps and personal-parameter sub-locations built lazily on first use, and a helper
 * that adds QR-display flags to the apps location.
 */
package circlet.client.api

import runtime.routing.Location

class PreferencesLocation(location: String) : Location(location) {
    companion object {
        const val APPS = "apps"

        const val WORKDAYS = "workdays"

        const val SHOW_ANDROID_QR = "android_qr"
        const val SHOW_IOS_QR = "ios_qr"

        const val CODE_REVIEW = "code-review"

        const val PERSONAL_PARAMETERS = "personal-params"
    }

    val apps: Location by lazy {
        Location(append(APPS))
    }

    val personalParameters: Location by lazy {
        Location(append(PERSONAL_PARAMETERS))
    }

    /**
     * A flag left false maps its parameter to null instead of "true".
     */
    fun apps(showAndroidQR: Boolean = false, showIOSQR: Boolean = false): Location {
        return apps.withParameters(
            mapOf(
                SHOW_ANDROID_QR to if (showAndroidQR) "true" else null,
                SHOW_IOS_QR to if (showIOSQR) "true" else null
            )
        )
    }


}
