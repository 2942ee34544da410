package circlet.client.api.impl

import circlet.client.api.ConnectedApp
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Settings
import circlet.common.settings.PushNotificationsPlatform
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

@Suppress("RemoveRedundantBackticks", "USELESS_CAST", "REDUNDANT_CALLABLE_MEMBER_VISIBILITY", "PropertyName", "UnnecessaryInterfaceReference")
internal class SettingsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : Settings {
    
    init {
        // The second argument must match the schema version the server expects for the "Settings"
        // API; it is registered once per proxy, before any call is made.
        __service.registerVersion("Settings", "93b531bec9088213da14d814475aab9eddfc216d")
    }
    
    override suspend fun `addNavBarProject`(`profile`: ProfileIdentifier, `project`: ProjectIdentifier) : Unit {
        val __decorate = __decorator.decorateApiCall<Unit> {
            // JsonNodeFactory(false) keeps decimal values as given instead of normalising them.
            val __factory : JsonNodeFactory = JsonNodeFactory(false)
            val __root : ObjectNode = __factory!!.objectNode()!!
            val __builder : JsonBuilderContext = JsonBuilderContext(__root, __factory!!, jsonTreeParser)
            
            
            // Each identifier is written under its own key by its jsonify function using the
            // service registry; the null checks never fail, since both parameters are
            // non-nullable.
            __builder.putContext("profile").apply {
                value {
                    if (profile != null) {
                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
            }
            
            __builder.putContext("project").apply {
                value {
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
            }
            
            val __body = JsonObjectWrapper(__root)
            __service.makeCall<Unit>("Settings", "addNavBarProject", __body, true)
        }
        // The result of the decorated call is returned unchanged.
        return __decorate
    }
    
    override suspend fun `appsInUse`(`withPushes`: Boolean) : List<ConnectedApp> {
        val __decorate = __decorator.decorateApiCall<List<ConnectedApp>> {
            // The PushNotificationsStatus flag is checked before the request body is built, so
            // appsInUse is not sent when the check fails.
            Settings.Flags.PushNotificationsStatus.check(__service)
            
            val __factory : JsonNodeFactory = JsonNodeFactory(false)
            val __root : ObjectNode = __factory!!.objectNode()!!
            val __builder : JsonBuilderContext = JsonBuilderContext(__root, __factory!!, jsonTreeParser)
            __builder.put("withPushes", `withPushes`)
            val __body = JsonObjectWrapper(__root)
            // The transform turns the raw JSON result into List<ConnectedApp>; makeCallNotNull
            // treats a null result as an error, unlike makeCall in the other methods.
            val __transform = SettingsProxyAppsInUseResultClosure1x1()
            __service.makeCallNotNull<List<ConnectedApp>>("Settings", "appsInUse", __body, true, transform = __transform)
        }
        return __decorate
    }
    
    override suspend fun `deleteDeviceToken`(`platform`: PushNotificationsPlatform, `deviceId`: String) : Unit {
        val __decorate = __decorator.decorateApiCall<Unit> {
            val __factory : JsonNodeFactory = JsonNodeFactory(false)
            val __root : ObjectNode = __factory!!.objectNode()!!
            val __builder : JsonBuilderContext = JsonBuilderContext(__root, __factory!!, jsonTreeParser)
            
            
            // Unlike profile and project, platform is written straight into the context without a
            // value { } wrapper, so the serializer fills the "platform" node itself.
            __builder.putContext("platform").apply {
                if (platform != null) {
                    jsonify_PushNotificationsPlatform(platform, this, __service.registry)
                }
            }
            __builder.put("deviceId", `deviceId`)
            val __body = JsonObjectWrapper(__root)
            __service.makeCall<Unit>("Settings", "deleteDeviceToken", __body, true)
        }
        return __decorate
    }
}
