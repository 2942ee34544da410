package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.NotificationDefaultsContext
import circlet.client.api.NotificationFilter
import circlet.client.api.NotificationSettings
import circlet.client.api.ObsoleteSetting
import circlet.client.api.Setting
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

/**
 * Proxy of NotificationSettings. In alterChannelPreferences2, null arguments are passed to put
 * rather than skipped.
 */
internal class NotificationSettingsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : NotificationSettings {

    override suspend fun alterSetting(profile: String, setting: ObsoleteSetting) {
        __decorator.decorateApiCall<Unit> {
            // JsonNodeFactory(false) is Jackson's non-exact decimal mode. Nothing in this payload
            // is decimal.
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

    /**
     * makeCall, not makeCallNotNull, is used so that a null result can come back as null.
     */
    override suspend fun notificationDefaults(channelType: String, context: NotificationDefaultsContext): ChannelSpecificDefaults? =
        __decorator.decorateApiCall {
            __service.makeCall("NotificationSettings", "notificationDefaults", jsonObjectNode {
                put("channelType", channelType)
                // Only messageId and channelId of the context are written.
                putObject("context") {
                    put("messageId", context.messageId)
                    put("channelId", context.channelId)
                }
            }, true, parser = NotificationSettingsProxyNotificationDefaultsResultClosure1x1())
        }

    override suspend fun alterChannelPreferences2(
        channelId: String,
        subscribed: Boolean?,
        push: Boolean?,
        email: Boolean?,
        filter: NotificationFilter?,
        threadsSubscribed: Boolean?
    ) {
        __decorator.decorateApiCall<Unit> {
            __service.makeCall("NotificationSettings", "alterChannelPreferences2", jsonObjectNode {
                put("channelId", channelId)
                put("subscribed", subscribed)
                put("push", push)
                put("email", email)
                // The filter goes as its name, or as null when absent.
                put("filter", filter?.name)
                put("threadsSubscribed", threadsSubscribed)
            }, true)
            Unit
        }
    }
}
