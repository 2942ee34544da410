/*
 * Client stub for the ApplicationMenuItems API. executeMenuAction packs its four arguments into
 * one JSON object. application and the optional actionContext become nested objects built by
 * jsonify helpers, while menuItemUniqueCode and isRetry become plain fields. The object is sent
 * through the service inside the decorator's wrapper, and the reply is parsed as AppActionResult.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppActionResult
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ApplicationMenuItems
import circlet.client.api.apps.MenuActionContextIn
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class ApplicationMenuItemsProxy(val __service: ApiService, val __decorator: ApiDecorator) : ApplicationMenuItems {
    init {
        // Registered at construction, so the service knows this interface version before
        // executeMenuAction is ever called.
        __service.registerVersion("ApplicationMenuItems", "111f8967beea66206e961050413cc8ca4fb8e715")
    }

    override suspend fun executeMenuAction(
        application: ApplicationIdentifier,
        menuItemUniqueCode: String,
        actionContext: MenuActionContextIn?,
        isRetry: Boolean
    ): AppActionResult = __decorator.decorateApiCall {
        val identifier = application
        val uniqueCode = menuItemUniqueCode
        val context = actionContext
        val retry = isRetry
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val payloadBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val applicationContext = payloadBuilder.putContext(
            "application"
        )
        val applicationNode = applicationContext.factory.objectNode()
        val applicationBuilder = JsonBuilderContext(applicationNode, applicationContext.factory, applicationContext.mapper)
        if (null != identifier) {
            jsonify_ApplicationIdentifier(
                identifier, applicationBuilder, this@ApplicationMenuItemsProxy.__service.registry
            )
        }
        // Attaches the application object only after jsonify has filled it, giving "application":
        // {...} in the payload.
        applicationContext.nodeSetter(applicationNode)
        payloadBuilder.put("menuItemUniqueCode", uniqueCode)
        // A null actionContext leaves the "actionContext" key out of the payload entirely; it is
        // not sent as null or as an empty object.
        if (null != context) {
            val actionContextValue = payloadBuilder.putContext(
                "actionContext"
            )
            val actionContextNode = actionContextValue.factory.objectNode()
            val actionContextBuilder = JsonBuilderContext(actionContextNode, actionContextValue.factory, actionContextValue.mapper)
            jsonify_MenuActionContextIn(
                context, actionContextBuilder, this@ApplicationMenuItemsProxy.__service.registry
            )
            // Attaches the nested object under the key reserved just above, after it has been
            // filled.
            actionContextValue.nodeSetter(actionContextNode)
        }
        // isRetry is always written, including false. An example payload is {"application": {...},
        // "menuItemUniqueCode": "x", "isRetry": false}.
        payloadBuilder.put("isRetry", retry)
        val payload: JsonObject = JsonObjectWrapper(rootNode)
        this@ApplicationMenuItemsProxy.__service.makeCallNotNull(
            "ApplicationMenuItems", "executeMenuAction", payload, true
        ) { json, callContext ->
            parse_AppActionResult(json, callContext)
        }
    }
}
