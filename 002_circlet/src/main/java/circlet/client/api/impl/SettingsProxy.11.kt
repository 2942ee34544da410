package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.Setting
import circlet.client.api.Settings
import circlet.client.api.SettingsValue
import circlet.platform.api.KOption
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Client proxy for the Settings API: each call builds its JSON payload and is sent
// through the API decorator.
private class SettingsProxy(private val __decorator: ApiDecorator) : Settings {
    /**
     * Sends both fields in one payload: a null emailNotificationsEnabled leaves the key out, while
     * notificationEmail is always written as a nested object so its KOption state is serialized
     * explicitly.
     */
    override public suspend fun updateNotificationSettings(emailNotificationsEnabled: Boolean?, notificationEmail: KOption<String?>): SettingsValue {
        return this.__decorator.decorateApiCall<SettingsValue>({
            val `$jsonNodeFactory` = JsonNodeFactory(false)
            val memberNode: ObjectNode? = `$jsonNodeFactory`.objectNode()
            memberNode!!
            val ml: JsonBuilderContext = JsonBuilderContext(memberNode, `$jsonNodeFactory`, jsonTreeParser)
            if (emailNotificationsEnabled != null) ml.`put`("emailNotificationsEnabled", emailNotificationsEnabled)
            run {
                val ml_0 = ml.putContext("notificationEmail")
                val memberNode_0 = ml_0.factory.objectNode()
                memberNode_0!!
                val ml_1 = JsonBuilderContext(memberNode_0, ml_0.factory, ml_0.mapper)
                // notificationEmail is a non-null parameter, so this check always passes; the
                // KOption itself decides what ends up inside the nested object.
                if (notificationEmail != null) jsonify_KOption_StringNullable(notificationEmail, ml_1, this.__service.registry)
                // Attaches the filled child object under "notificationEmail"; without this call
                // the nested node is built but never placed in the payload.
                ml_0.nodeSetter.invoke(memberNode_0)
            }
            val `$jsonObjectWrapper`: JsonObject =
                JsonObjectWrapper(memberNode)
            // Uses makeCallNotNull because the method must return a SettingsValue; the closure
            // turns the response JSON into that value.
            this.__service.makeCallNotNull("Settings", "updateNotificationSettings", `$jsonObjectWrapper`, true, null, SettingsProxyUpdateNotificationSettingsResultClosure1x1())
        })
    }

    override public suspend fun updateProfileSetting(profile: ProfileIdentifier, setting: String, update: Setting) {
        return this.__decorator.decorateApiCall<Unit>({
            // Runs the ProfileSettings flag check before any payload is built, so a failed check
            // sends no request.
            check(Settings.Flags.ProfileSettings, this.__service)
            val `$jsonNodeFactory` =
                JsonNodeFactory(false)
            val memberNode: ObjectNode? =
                `$jsonNodeFactory`.objectNode()
            memberNode!!
            val ml: JsonBuilderContext =
                JsonBuilderContext(memberNode, `$jsonNodeFactory`, jsonTreeParser)
            run {
                val ml_0 =
                    ml.putContext("profile")
                val memberNode_0 =
                    ml_0.factory.objectNode()
                memberNode_0!!
                val ml_1 =
                    JsonBuilderContext(memberNode_0, ml_0.factory, ml_0.mapper)
                // profile is non-null by type, so this always serializes it into the "profile"
                // child object.
                if (profile != null) jsonify_ProfileIdentifier(profile, ml_1, this.__service.registry)
                ml_0.nodeSetter.invoke(memberNode_0)
            }
            // setting is written as a plain string field, unlike profile and update, which become
            // nested objects.
            ml.`put`("setting", setting)
            run {
                val ml_0 =
                    ml.putContext("update")
                val memberNode_0 =
                    ml_0.factory.objectNode()
                memberNode_0!!
                val ml_1 =
                    JsonBuilderContext(memberNode_0, ml_0.factory, ml_0.mapper)
                if (update != null) jsonify_Setting(update, ml_1, this.__service.registry)
                ml_0.nodeSetter.invoke(memberNode_0)
            }
            val `$jsonObjectWrapper`: JsonObject =
                JsonObjectWrapper(memberNode)
            // Plain makeCall is used since this method returns Unit and no result is decoded.
            this.__service.makeCall("Settings", "updateProfileSetting", `$jsonObjectWrapper`, true)
            return@decorateApiCall
        })
    }

}
