package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.OverallCommitStatus
import circlet.client.api.ProjectKey
import circlet.client.api.RecentlyPushedBranch
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import circlet.platform.client.handleTermination
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper

/**
 * Client-side proxy for CodeViewService; each method serializes its arguments to a JSON object,
 * opens a flux channel for updates, then makes the initial call, with all work wrapped by the
 * decorator.
 */
internal class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {
    override suspend fun getOverallCommitStatusesChannel(
        lifetime: LifetimeSource,
        project: ProjectKey,
        repository: String,
        commits: List<String>
    ): InitializedChannel<OverallCommitStatus, List<OverallCommitStatus>> = __decorator.decorateApiCall {
        val __r : JsonNodeFactory = JsonNodeFactory(false)
        val __n : ObjectNode = __r.objectNode()

        with (JsonBuilderContext(__n, __r, runtime.json.jsonTreeParser)) {
            putContext("project").apply {
                val res = factory.objectNode()

                with (JsonBuilderContext(res, factory, mapper)) {
                    if(project != null)
                        jsonify_ProjectKey(project, this, __service.registry)
                }

                nodeSetter(res)
            }
            put("repository", repository)

            run {
                val res = __factory.arrayNode()

                __node["commits"] = res

                with (JsonArrayBuilderContext(res, __factory, __mapper)) {
                    // Order of commits is kept in the JSON array; an empty list still sends an
                    // empty "commits" array.
                    for(el in commits)
                        push(el)
                }
            }
        }

        val __param = JsonObjectWrapper(__n)
        // The id suffix comes from nextId() on each call, so two subscriptions to the same method
        // get distinct flux ids and their updates are not mixed.
        val __fluxId = FluxId<OverallCommitStatus>("CodeViewService::getOverallCommitStatusesChannel/${__service.nextId()}")
        // The channel is registered before the call is made, so updates the server pushes right
        // after the initial reply have a receiver.
        val __channel = channel(__fluxId, __service, lifetime, CodeViewServiceProxyGetOverallCommitStatusesChannelResultChannelClosure1x1(this@CodeViewServiceProxy))
        // The flux id travels in the packet meta so the server can address its updates to the
        // channel opened above.
        val __meta = PacketMeta(null, __fluxId.fluxId, 1, null)
        val __data = __service.makeCallNotNull("flux/CodeViewService", "getOverallCommitStatusesChannel", __param, false, __meta, CodeViewServiceProxyGetOverallCommitStatusesChannelResultInitialClosure1x1())
        // Ties the flux to the lifetime so that ending the lifetime ends this subscription.
        handleTermination(__fluxId, __service, lifetime)
        InitializedChannel(__channel, __data)
    }

    override suspend fun getRecentlyPushedBranches(
        lifetime: LifetimeSource,
        projectKey: ProjectKey?
    ): InitializedChannel<List<RecentlyPushedBranch>, List<RecentlyPushedBranch>> = __decorator.decorateApiCall {
        val __r : JsonNodeFactory = JsonNodeFactory(false)
        val __n : ObjectNode = __r.objectNode()

        with (JsonBuilderContext(__n, __r, runtime.json.jsonTreeParser)) {
            // A null projectKey omits the key entirely rather than sending a JSON null.
            if(projectKey != null)
                putContext("projectKey").apply {
                    val res = factory.objectNode()

                    with (JsonBuilderContext(res, factory, mapper)) {
                        jsonify_ProjectKey(projectKey, this, __service.registry)
                    }

                    nodeSetter(res)
                }
        }

        val __param = JsonObjectWrapper(__n)
        val __fluxId = FluxId<RecentlyPushedBranch>("CodeViewService::getRecentlyPushedBranches/${__service.nextId()}")
        val __channel = channel(__fluxId, __service, lifetime, CodeViewServiceProxyGetRecentlyPushedBranchesResultChannelClosure1x1(this@CodeViewServiceProxy))
        val __meta = PacketMeta(null, __fluxId.fluxId, 1, null)
        val __data = __service.makeCallNotNull("flux/CodeViewService", "getRecentlyPushedBranches", __param, false, __meta, CodeViewServiceProxyGetRecentlyPushedBranchesResultInitialClosure1x1())
        handleTermination(__fluxId, __service, lifetime)
        InitializedChannel(__channel, __data)
    }

}
