package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitTextSearchResult
import circlet.client.api.ProjectKey
import circlet.platform.api.FluxId
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side proxy for [CodeViewService]: builds the JSON payload of each call and sends it
 * through the API decorator.
 */
internal class CodeViewServiceProxy(private val __decorator : ApiDecorator) : CodeViewService {

    override suspend fun subscribeRepoChanged(lifetime : LifetimeSource, project : ProjectKey, repository : String, query : String?) : Flow<Unit> {
        return __decorator.decorateApiCall() {
            val __factory = JsonNodeFactory(false)
            val __node  = __factory.objectNode()
            val __context = JsonBuilderContext(__node,__factory,jsonTreeParser)
            // The project key is written as a nested object; a key that serializes to nothing
            // still yields an empty object under "project".
            __context.putContext("project").let {
                val contextNode  = it.factory.objectNode()
                val context = JsonBuilderContext(contextNode,it.factory, it.mapper)
                if (project != null) {
                    jsonify_ProjectKey(project,context,__service.registry)
                }
                it.nodeSetter(contextNode)
            }
            __context.put("repository", repository)
            // A null query leaves the key out of the payload rather than sending a JSON null.
            if (query != null) {
                __context.put("query", query)
            }
            val __payload = JsonObjectWrapper(__node)
            // The flux id doubles as the call's correlation id, and nextId() keeps it unique per
            // subscription so pushed events reach only this channel.
            val __fluxId = FluxId<Unit>("CodeViewService::subscribeRepoChanged/${__service.nextId()}")
            // Flux channel that receives the pushed change events for this subscription
            val __channel = channel(__fluxId, __service, lifetime, CodeViewServiceProxySubscribeRepoChangedResultChannelClosure1x1(this@CodeViewServiceProxy))
            // The channel is opened before the call is sent, so events the server pushes straight
            // after subscribing are not lost.
            __service.makeCall("flux/CodeViewService", "subscribeRepoChanged", __payload, oneWay = false, meta = PacketMeta(correlationId = __fluxId.fluxId))
            // Registers teardown of this flux when the lifetime ends; the returned flow stays open
            // until then.
            handleTermination(__fluxId, __service, lifetime)
            __channel.receiveAsFlow()
        }
    }

    override suspend fun textSearch(project : ProjectKey, repository : String, query : String, commit : String?, fileMask : String?, batchInfo : BatchInfo) : GitTextSearchResult {
        return __decorator.decorateApiCall() {
            val __factory = JsonNodeFactory(false)
            val __node  = __factory.objectNode()
            val __context = JsonBuilderContext(__node,__factory,jsonTreeParser)
            __context.putContext("project").let {
                val contextNode  = it.factory.objectNode()
                val context = JsonBuilderContext(contextNode,it.factory, it.mapper)
                if (project != null) {
                    jsonify_ProjectKey(project,context,__service.registry)
                }
                it.nodeSetter(contextNode)
            }
            __context.put("repository", repository)
            __context.put("query", query)
            // Optional commit and fileMask are omitted when null, so the server sees them as
            // absent.
            if (commit != null) {
                __context.put("commit", commit)
            }
            if (fileMask != null) {
                __context.put("fileMask", fileMask)
            }
            // Batch info is always sent as a nested object under "batchInfo".
            __context.putContext("batchInfo").let {
                val contextNode  = it.factory.objectNode()
                val context = JsonBuilderContext(contextNode,it.factory, it.mapper)
                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo,context,__service.registry)
                }
                it.nodeSetter(contextNode)
            }
            val __payload = JsonObjectWrapper(__node)
            // makeCallNotNull requires a non-null result, decoded by the result closure into a
            // GitTextSearchResult.
            return@decorateApiCall __service.makeCallNotNull("CodeViewService", "textSearch", __payload, true, null, CodeViewServiceProxyTextSearchResultClosure1x1())
        }
    }

}
