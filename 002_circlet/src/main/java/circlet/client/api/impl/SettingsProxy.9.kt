package circlet.client.api.impl

import circlet.client.api.Settings
import circlet.client.api.SettingsValue
import circlet.client.api.ToggleState
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.api.ATimeZoneWithOffset
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Proxy that forwards the Settings calls to the API service through the decorator.
internal class SettingsProxy(private val __decorator: ApiDecorator) : Settings {

    override suspend fun setToggledOrder(type: String, toggledOrderedItems: List<ToggleState>) {
        __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                put("type", type)
                "toggledOrderedItems".putArray {
                    toggledOrderedItems.forEach {
                        pushValue {
                            value {
                                jsonify_ToggleState(it, this, __service.registry)
                            }
                        }
                    }
                }
            })
            // The payload carries the type plus the items in list order, so an empty list sends an
            // empty array rather than omitting the field.
            __service.makeCall("Settings", "setToggledOrder", _payload, true)
        }
    }

    override suspend fun settings(): SettingsValue {
        return __decorator.decorateApiCall {
            // No parameters are sent, so the payload is an empty JSON object.
            val _payload = JsonObjectWrapper(jsonObjectNode {
            })
            // makeCallNotNull is used because the settings result must be present; the result
            // closure deserializes it into SettingsValue.
            __service.makeCallNotNull(
                "Settings",
                "settings",
                _payload,
                true,
                __resultSerializer = SettingsProxySettingsResultClosure1x1(),
            )
        }
    }

    override suspend fun timezones(): Array<ATimeZoneWithOffset> {
        return __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
            })
            // The timezones array is deserialized by its own result closure.
            __service.makeCallNotNull(
                "Settings",
                "timezones",
                _payload,
                true,
                __resultSerializer = SettingsProxyTimezonesResultClosure1x1(),
            )
        }
    }

    override suspend fun toggleDeviceToken(platform: PushNotificationsPlatform, deviceId: String) {
        return __decorator.decorateApiCall {
            // The push-notifications status flag is checked before the payload is built, so this
            // call proceeds only where the service passes that check.
            Settings.Flags.PushNotificationsStatus.check(__service)
            val _payload = JsonObjectWrapper(jsonObjectNode {
                "platform".putValue {
                    // The platform parameter is non-nullable, so this test always passes; the
                    // value is always serialized.
                    if (platform != null) {
                        jsonify_PushNotificationsPlatform(platform, this, __service.registry)
                    }
                }
                put("deviceId", deviceId)
            })
            __service.makeCall("Settings", "toggleDeviceToken", _payload, true)
        }
    }

}
