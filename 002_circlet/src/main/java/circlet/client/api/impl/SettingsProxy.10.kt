package circlet.client.api.impl

import circlet.client.api.GrazieCompletionProfile
import circlet.client.api.ProfileIdentifier
import circlet.client.api.Settings
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

@Suppress("UNCHECKED_CAST", "IMPLICIT_CAST_TO_ANY", "UnusedImport", "RedundantModalityModifier", "LocalVariableName")
internal class SettingsProxy(private val __decorator: ApiDecorator) : Settings {
    override suspend fun toggleNavBarMenuItem(profile: ProfileIdentifier, item: String, enabled: Boolean) {
        return __decorator.decorateApiCall {
                // JsonNodeFactory(false) keeps decimal values as given instead of normalising them
                // to exact BigDecimal form.
                val _factory = JsonNodeFactory(false)
                val _wrapperNode = _factory.objectNode()
                JsonBuilderContext(_wrapperNode, _factory, jsonTreeParser).apply {
                    // the profile is written as a nested object node
                    val _profileContext = putContext("profile")
                    val _profileNode = _profileContext.factory.objectNode()
                    jsonify_ProfileIdentifier(profile, JsonBuilderContext(_profileNode, _profileContext.factory, _profileContext.mapper), __service.registry)
                    // The nested node must be attached through nodeSetter after it is filled;
                    // without this step the "profile" key would be missing from the payload.
                    _profileContext.nodeSetter(_profileNode)
                    put("item", item)
                    put("enabled", enabled)
                }
                val _payload: JsonObject = JsonObjectWrapper(_wrapperNode)
                // The final true is passed on every call in this proxy; all three methods send
                // their payload the same way.
                __service.makeCall("Settings", "toggleNavBarMenuItem", _payload, true)
        }
    }

    override suspend fun triggerNotification(platform: PushNotificationsPlatform?) {
        return __decorator.decorateApiCall {
                val _factory = JsonNodeFactory(false)
                val _wrapperNode = _factory.objectNode()
                JsonBuilderContext(_wrapperNode, _factory, jsonTreeParser).apply {
                    // A null platform adds no "platform" key at all rather than an explicit JSON
                    // null, so the call carries an empty object.
                    platform?.let {
                        jsonify_PushNotificationsPlatform(it, putContext("platform"), __service.registry)
                    }
                }
                val _payload: JsonObject = JsonObjectWrapper(_wrapperNode)
                __service.makeCall("Settings", "triggerNotification", _payload, true)
        }
    }

    override suspend fun updateGrazieSettings(profile: ProfileIdentifier, completionProfile: GrazieCompletionProfile?, gecEnabled: Boolean?, gecVisible: Boolean?) {
        return __decorator.decorateApiCall {
                // The flag check runs before any payload is built, so a disabled feature never
                // reaches makeCall.
                check(Settings.Flags.GrazieIntegrationSettings, __service)
                val _factory = JsonNodeFactory(false)
                val _wrapperNode = _factory.objectNode()
                JsonBuilderContext(_wrapperNode, _factory, jsonTreeParser).apply {
                    // the profile is written as a nested object node
                    val _profileContext = putContext("profile")
                    val _profileNode = _profileContext.factory.objectNode()
                    jsonify_ProfileIdentifier(profile, JsonBuilderContext(_profileNode, _profileContext.factory, _profileContext.mapper), __service.registry)
                    _profileContext.nodeSetter(_profileNode)
                    // Each optional argument is written only when non-null; an omitted key differs
                    // from a null value, so a null leaves that setting out of the request.
                    completionProfile?.let {
                        jsonify_GrazieCompletionProfile(it, putContext("completionProfile"), __service.registry)
                    }
                    gecEnabled?.let { put("gecEnabled", it) }
                    gecVisible?.let { put("gecVisible", it) }
                }
                val _payload: JsonObject = JsonObjectWrapper(_wrapperNode)
                __service.makeCall("Settings", "updateGrazieSettings", _payload, true)
        }
    }

}
