/*
 * Client-side stub for the ApplicationInstall API. Each appInstallInfo call becomes a JSON object
 * with the preset nested under "appPreset". That object is sent through the service inside the
 * decorator's wrapper, and the reply is parsed into AppInstallInfo.
 */
package circlet.client.api.impl

import circlet.client.api.AppPreset
import circlet.client.api.CommonIssueFlags
import circlet.client.api.apps.AppInstallInfo
import circlet.client.api.apps.ApplicationInstall
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class ApplicationInstallProxy(val __service: ApiService, val __decorator: ApiDecorator) : ApplicationInstall {
    init {
        // Runs in init, so this interface version is registered with the service before any call
        // can go through the proxy.
        __service.registerVersion("ApplicationInstall", "6747e598a9800871d7d179301e9133673ac6f657")
    }

    override suspend fun appInstallInfo(appPreset: AppPreset): AppInstallInfo = __decorator.decorateApiCall {
        // The issue-flag check runs first, before any payload is built.
        CommonIssueFlags.ExternalIssues.check(this@ApplicationInstallProxy.__service)
        val preset = appPreset
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val payloadBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val presetContext = payloadBuilder.putContext(
            "appPreset"
        )
        val presetNode = presetContext.factory.objectNode()
        val presetBuilder = JsonBuilderContext(presetNode, presetContext.factory, presetContext.mapper)
        if (null != preset) {
            jsonify_AppPreset(
                preset, presetBuilder, this@ApplicationInstallProxy.__service.registry
            )
        }
        // This runs only after jsonify has filled presetNode, so the payload carries the complete
        // object, shaped as {"appPreset": {...}}.
        presetContext.nodeSetter(presetNode)
        val payload: JsonObject = JsonObjectWrapper(rootNode)
        // The reply JSON is turned into AppInstallInfo by parse_AppInstallInfo, and that result is
        // what the decorated block returns.
        this@ApplicationInstallProxy.__service.makeCallNotNull(
            "ApplicationInstall", "appInstallInfo", payload, true
        ) { json, context ->
            parse_AppInstallInfo(json, context)
        }
    }
}
