/*
 * Implements the ApplicationUiExtensionsUpdates API on the client, sending each call through the
 * ApiService inside the ApiDecorator's wrapper. currentUiExtensions sends an empty JSON object and
 * parses the one reply into a list of AppUiExtensionInternal. uiExtensionsUpdates opens a channel
 * keyed by a fresh flux id, sends a call tagged with that id and returns the channel. Each packet
 * on that channel is parsed into an AppUiExtensionUpdate. The version string is registered once,
 * when the proxy is constructed.
 */
package circlet.client.api.impl

import circlet.client.api.apps.AppUiExtensionInternal
import circlet.client.api.apps.AppUiExtensionUpdate
import circlet.client.api.apps.ApplicationUiExtensionsUpdates
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.ParseResult
import circlet.platform.api.CallContext
import circlet.platform.client.channel
import circlet.platform.client.handleTermination

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

class ApplicationUiExtensionsUpdatesProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : ApplicationUiExtensionsUpdates {
    init {
        __service.registerVersion("ApplicationUiExtensionsUpdates", "10148310ff3b2204a3a8dfd13e0f806448e63461")
    }
    override suspend fun currentUiExtensions(): List<AppUiExtensionInternal> {
        return __decorator.decorateApiCall {
            // empty request payload
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val `_payload`: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("ApplicationUiExtensionsUpdates", "currentUiExtensions", `_payload`, true) { json, context ->
                parse_List_AppUiExtensionInternal(json, context)
            }
        }
    }
    override suspend fun uiExtensionsUpdates(lifetime: LifetimeSource): ReceiveChannel<AppUiExtensionUpdate> {
        return __decorator.decorateApiCall {
            // empty request payload
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val `_payload`: JsonObject = JsonObjectWrapper(rootNode)
            // The id joins the interface and method names with the service's next id, so each
            // subscription gets its own id.
            val `fluxId` = FluxId("ApplicationUiExtensionsUpdates::uiExtensionsUpdates/${__service.nextId()}")
            val `channel` = channel(`fluxId`, __service, lifetime) { packet ->
                val context = CallContext(__service)
                // Each packet gets a fresh CallContext, which is returned together with the parsed
                // update.
                ParseResult(parse_AppUiExtensionUpdate(packet.payload, context), context)
            }
            // The channel already exists when this call goes out, and the same flux id is sent as
            // the push id.
            __service.makeCall("flux/ApplicationUiExtensionsUpdates", "uiExtensionsUpdates", `_payload`, false, PacketMeta(pushId = `fluxId`.fluxId))
            // Termination handling is tied to the same flux id and lifetime.
            handleTermination(`fluxId`, __service, lifetime)
            `channel`
        }
    }
}
