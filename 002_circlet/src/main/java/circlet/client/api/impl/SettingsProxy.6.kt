package circlet.client.api.impl

import circlet.client.api.DTO_PushNotificationDevice
import circlet.client.api.ProfileIdentifier
import circlet.client.api.Settings
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.jsonObjectNode

/**
 * Proxy that serialises each Settings call into a JSON payload and routes it through the decorator
 * to the service.
 */
@Suppress("UNCHECKED_CAST", "USELESS_CAST", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName", "RedundantVisibilityModifier", "LocalVariableName")
internal class SettingsProxy internal constructor(
    val __service: ApiService,
    private val __decorator: ApiDecorator
) : Settings {
    override suspend fun reportNotifications(pushId: String, receivedAt: KotlinXDateTime) = __decorator.decorateApiCall<Unit> {
        // The feature flag is checked before any payload is built or sent, so a disabled
        // push-status feature fails here without a network call.
        Settings.Flags.PushNotificationsStatus.check(__service)
        val _payload = jsonObjectNode {
            put("pushId", pushId)
            // The timestamp goes over the wire as epoch milliseconds, not as a formatted date.
            put("receivedAt", receivedAt.millis)
        }
        __service.makeCall("Settings", "reportNotifications", _payload, true)
    }

    override suspend fun selfPushNotificationDevices(): List<DTO_PushNotificationDevice> = __decorator.decorateApiCall<List<DTO_PushNotificationDevice>> {
        val _payload = jsonObjectNode { }
        // makeCallNotNull requires a non-null result; the closure parser turns the JSON array into
        // the DTO list.
        __service.makeCallNotNull(
            "Settings", "selfPushNotificationDevices", _payload, true,
            parser = SettingsProxySelfPushNotificationDevicesResultClosure1x1()
        )
    }

    override suspend fun setNotificationSettings(
        profile: ProfileIdentifier,
        emailNotificationsEnabled: Boolean?,
        notificationEmail: KOption<String>,
        pushNotificationEnabled: Boolean?,
        desktopInactivityTimeout: KOption<Int>
    ) = __decorator.decorateApiCall<Unit> {
        val _payload = jsonObjectNode {
            "profile".putValue { value { jsonify_ProfileIdentifier(profile, this, __service.registry) } }
            // A null Boolean omits the key entirely, so the server sees "not provided" rather than
            // false; pushNotificationEnabled below follows the same rule.
            emailNotificationsEnabled?.let { put("emailNotificationsEnabled", it) }
            "notificationEmail".putValue { value { jsonify_KOption_StringNullable(notificationEmail, this, __service.registry) } }
            pushNotificationEnabled?.let { put("pushNotificationEnabled", it) }
            "desktopInactivityTimeout".putValue { value { jsonify_KOption_IntNullable(desktopInactivityTimeout, this, __service.registry) } }
        }
        __service.makeCall("Settings", "setNotificationSettings", _payload, true)
    }
}
