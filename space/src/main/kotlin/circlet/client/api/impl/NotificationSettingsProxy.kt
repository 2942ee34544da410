package circlet.client.api.impl

import circlet.client.api.NotificationSettings
import circlet.client.api.ObsoleteSetting
import circlet.client.api.Setting
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class NotificationSettingsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : NotificationSettings {

    override suspend fun alterSetting(profile: String, setting: ObsoleteSetting) {
        __decorator.decorateApiCall<Unit> {
            val __factory: JsonNodeFactory = JsonNodeFactory(false)
            val __root: ObjectNode = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
            __builder.put("profile", profile)
            // Every obsolete setting is a Setting, written with its class name and fields.
            __builder.putObject("setting") { jsonify_Setting(setting as Setting, this, __service.registry) }
            __service.makeCall("NotificationSettings", "alterSetting", JsonObjectWrapper(__root), true)
            Unit
        }
    }
}
