package circlet.client.api.impl

import circlet.client.api.GlobalNotificationSettings
import circlet.client.api.GrazieIntegrationSettings
import circlet.client.api.OrgSettings
import circlet.client.api.ProfileIdentifier
import circlet.client.api.Settings
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import platform.common.CommonFlags
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method wraps its remote call in the decorator, so every request passes through
 * decorateApiCall.
 */
internal class SettingsProxy(val __service: ApiService, override val __decorator: ApiDecorator) : Settings {

    override suspend fun getGrazieSettings(profile: ProfileIdentifier): GrazieIntegrationSettings =
            __decorator.decorateApiCall {
                // Verifies the GrazieIntegrationSettings flag against the service before any
                // payload is built or call is made.
                check(Settings.Flags.GrazieIntegrationSettings, __service)
                val _payload: JsonObject =
                        JsonObjectWrapper(jsonObjectNode {
                            "profile".putValue {
                                value {
                                    // The null check on a non-null parameter never fails, so the
                                    // profile is always serialized into the payload.
                                    if(profile != null) {
                                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                                    }
                                }
                            }
                        })
                // makeCallNotNull expects a non-null result, which the per-method closure parses
                // into the declared return type.
                __service.makeCallNotNull("Settings", "getGrazieSettings", _payload, true, parser = SettingsProxyGetGrazieSettingsResultClosure1x1())
            }

    override suspend fun getNotificationSettings(profile: ProfileIdentifier): GlobalNotificationSettings =
            __decorator.decorateApiCall {
                val _payload: JsonObject =
                        JsonObjectWrapper(jsonObjectNode {
                            "profile".putValue {
                                value {
                                    if(profile != null) {
                                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                                    }
                                }
                            }
                        })
                __service.makeCallNotNull("Settings", "getNotificationSettings", _payload, true, parser = SettingsProxyGetNotificationSettingsResultClosure1x1())
            }

    override suspend fun getOrgSettings(): OrgSettings =
            __decorator.decorateApiCall {
                // Gated on the obsolete_v2023_2 flag through the service; the other two methods
                // run no check for it.
                check(CommonFlags.obsolete_v2023_2, __service)
                // The call takes no arguments, but an empty JSON object is still sent as the
                // payload.
                val _payload: JsonObject =
                        JsonObjectWrapper(jsonObjectNode {
                        })
                __service.makeCallNotNull("Settings", "getOrgSettings", _payload, true, parser = SettingsProxyGetOrgSettingsResultClosure1x1())
            }

}
