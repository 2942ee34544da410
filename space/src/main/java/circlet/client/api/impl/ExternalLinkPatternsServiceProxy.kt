/*
 * Implements ExternalLinkPatternsService on the client by turning each method call into a JSON
 * request sent through the ApiService, with every call wrapped in the ApiDecorator's
 * decorateApiCall. Arguments are put into a Jackson object node through JsonBuilderContext and
 * sent as a JsonObject to makeCall or makeCallNotNull, along with the service and method names.
 * getAllPatterns also opens a push channel under a fresh flux id and returns it together with the
 * initial list.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalEntityPattern
import circlet.client.api.ExternalLinkPattern
import circlet.client.api.ExternalLinkPatternsService
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class ExternalLinkPatternsServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : ExternalLinkPatternsService {
    init {
        // Runs once per proxy instance, so the version is registered with the service before any
        // call goes out.
        __service.registerVersion("ExternalLinkPatternsService", "c036ba5230b016d8358d592b2bb4499215dcb92b")
    }
    override suspend fun addPattern(pattern: String, linkReplacement: String) {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                put("pattern", pattern)
                put("linkReplacement", linkReplacement)
            }
            val __args: JsonObject = JsonObjectWrapper(rootNode)
            // The trailing true sits in the position that getAllPatterns passes by name as
            // withRetry; any response body is discarded and Unit is returned.
            __service.makeCall("ExternalLinkPatternsService", "addPattern", __args, true)
            Unit
        }
    }
    override suspend fun deletePattern(pattern: String) {
        return __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                put("pattern", pattern)
            }
            val __args: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("ExternalLinkPatternsService", "deletePattern", __args, true)
            Unit
        }
    }
    override suspend fun getAllPatterns(lifetime: LifetimeSource): InitializedChannel<List<ExternalEntityPattern>, List<ExternalEntityPattern>> {
        return __decorator.decorateApiCall {
            // No parameters: the payload is an empty JSON object
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val __args: JsonObject = JsonObjectWrapper(rootNode)
            // Appending nextId gives each subscription its own id, for example
            // "ExternalLinkPatternsService::getAllPatterns/7" when nextId yields 7.
            val __fluxId = FluxId("ExternalLinkPatternsService::getAllPatterns/" + __service.nextId())
            // The channel is created before the initial call, whose PacketMeta carries the same id
            // as pushId; the channel's parser receives this proxy instance.
            val __channel = channel<List<ExternalEntityPattern>>(
                fluxId = __fluxId,
                service = __service,
                lifetime = lifetime,
                parser = ExternalLinkPatternsServiceProxyGetAllPatternsResultChannelClosure1x1(this@ExternalLinkPatternsServiceProxy)
            )
            // The call goes to the "flux/"-prefixed service name with retry off, and its parser
            // builds the non-null initial list.
            val initial = __service.makeCallNotNull<List<ExternalEntityPattern>>(
                service = "flux/ExternalLinkPatternsService",
                method = "getAllPatterns",
                payload = __args,
                withRetry = false,
                meta = PacketMeta(pushId = __fluxId.fluxId),
                parser = ExternalLinkPatternsServiceProxyGetAllPatternsResultInitialClosure1x1()
            )
            // This is reached only if the initial call returned, so termination handling is tied
            // to the same id and lifetime only for a subscription that started.
            handleTermination(__fluxId, __service, lifetime)
            return@decorateApiCall InitializedChannel(__channel, initial)
        }
    }
    override suspend fun getPatterns(): List<ExternalLinkPattern> {
        return __decorator.decorateApiCall {
            // No parameters: the payload is an empty JSON object
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val __args: JsonObject = JsonObjectWrapper(rootNode)
            // Unlike getAllPatterns, this is a one-shot call that returns ExternalLinkPattern
            // items and opens no channel.
            return@decorateApiCall __service.makeCallNotNull<List<ExternalLinkPattern>>("ExternalLinkPatternsService", "getPatterns", __args, true, parser = ExternalLinkPatternsServiceProxyGetPatternsResultClosure1x1())
        }
    }
}
