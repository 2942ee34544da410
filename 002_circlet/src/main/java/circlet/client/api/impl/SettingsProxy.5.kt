package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Settings
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.client.ApiDecorator
import runtime.json.jsonObjectNode

/**
 * Client-side implementation of Settings: each method builds a JSON payload and sends it as a
 * "Settings" call through the decorator's service.
 */
internal class SettingsProxy(private val __decorator: ApiDecorator): Settings {
    override suspend fun pushNotificationsSubscribe(platform: PushNotificationsPlatform, deviceId: String, appId: String?, osVersion: Int?, platformInfo: String?):Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            "platform".putValue {
                // The parameter type is non-null, so this check always passes; the platform is
                // always serialized.
                if (platform != null) {
                    jsonify_PushNotificationsPlatform(platform, this, __service.registry)
                }
            }
            put("deviceId", deviceId)
            // Optional arguments that are null are left out of the payload entirely rather than
            // sent as JSON null.
            if (appId != null) {
                put("appId", appId)
            }
            if (osVersion != null) {
                put("osVersion", osVersion)
            }
            if (platformInfo != null) {
                put("platformInfo", platformInfo)
            }
        }
        // The trailing true flag is passed identically on every call here.
        __service.makeCall("Settings", "pushNotificationsSubscribe", _payload, true)
    }
    override suspend fun pushNotificationsUnsubscribe(platform: PushNotificationsPlatform, deviceId: String):Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            "platform".putValue {
                if (platform != null) {
                    jsonify_PushNotificationsPlatform(platform, this, __service.registry)
                }
            }
            put("deviceId", deviceId)
        }
        __service.makeCall("Settings", "pushNotificationsUnsubscribe", _payload, true)
    }
    override suspend fun removeNavBarProject(profile: ProfileIdentifier, project: ProjectIdentifier):Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            "profile".putValue {
                // Unlike "platform", the profile and project identifiers are written through an
                // extra value wrapper, which changes how their JSON is nested.
                value {
                    if (profile != null) {
                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
            }
            "project".putValue {
                value {
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
            }
        }
        __service.makeCall("Settings", "removeNavBarProject", _payload, true)
    }
}
