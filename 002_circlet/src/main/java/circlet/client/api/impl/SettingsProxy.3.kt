package circlet.client.api.impl

import circlet.client.api.MobilePushEvent
import circlet.client.api.NavBarMenuItem
import circlet.client.api.ProfileIdentifier
import circlet.client.api.Settings
import circlet.client.api.SettingsValue
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client proxy for the Settings API: each method builds JSON parameters, sends a suspending call
 * through __service with no progress tracker, and wraps it with __decorator.
 */
@Suppress("RedundantVisibilityModifier", "RedundantVisibilityModifier", "LocalVariableName", "unused", "RemoveExplicitTypeArguments", "IMPLICIT_CAST_TO_ANY", "IMPLICIT_CAST_TO")
internal class SettingsProxy(
    private val __decorator: ApiDecorator,
    override val __service: ApiService,
) : Settings
{
    public override suspend fun getSettings(profile: ProfileIdentifier): SettingsValue {
        return __decorator.decorateApiCall<SettingsValue> {
            val params: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        // The parameter is non-nullable, so this guard always holds; the profile
                        // is always serialized under "profile".
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }
            })
            // makeCallNotNull expects a non-null result, which the closure decodes into
            // SettingsValue.
            val _res = __service.makeCallNotNull<SettingsValue>("Settings", "getSettings", params,
                isSuspending = true, progressTracker = null,
                resultFun = SettingsProxyGetSettingsResultClosure1x1())
            _res
        }
    }

    public override suspend fun lastPushEvents(platform: PushNotificationsPlatform, deviceId: String): List<MobilePushEvent> {
        return __decorator.decorateApiCall<List<MobilePushEvent>> {
            // The feature-flag check runs before any parameters are built or any request is sent,
            // so a disabled flag stops the call without reaching the server.
            check(Settings.Flags.PushNotificationsStatus, __service)
            val params: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "platform".putValue {
                    if (platform != null) {
                        jsonify_PushNotificationsPlatform(platform, this, __service.registry)
                    }
                }
                // deviceId is sent as given; an empty string is not rejected here.
                put("deviceId", deviceId)
            })
            val _res = __service.makeCallNotNull<List<MobilePushEvent>>("Settings", "lastPushEvents",
                params,
                isSuspending = true, progressTracker = null,
                resultFun = SettingsProxyLastPushEventsResultClosure1x1())
            _res
        }
    }

    public override suspend fun navBarMenuItems(profile: ProfileIdentifier): List<NavBarMenuItem> {
        return __decorator.decorateApiCall<List<NavBarMenuItem>> {
            val params: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    // The profile is wrapped in a nested value node, while "platform" in
                    // lastPushEvents is written directly without one; the server-side shapes
                    // differ.
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }
            })
            val _res = __service.makeCallNotNull<List<NavBarMenuItem>>("Settings", "navBarMenuItems",
                params,
                isSuspending = true, progressTracker = null,
                resultFun = SettingsProxyNavBarMenuItemsResultClosure1x1())
            _res
        }
    }

}
