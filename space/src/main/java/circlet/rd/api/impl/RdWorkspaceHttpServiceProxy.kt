/*
 * Implements RdWorkspaceHttpService by sending each call as a JSON request through __service.
 * Every method runs inside __decorator.decorateApiCall, builds a Jackson ObjectNode payload with
 * the workspace identifier nested under a "workspace" key, wraps it in JsonObjectWrapper, and
 * passes it on with the service name and method name. workspaceDetails and gatewayConnectionInfo
 * read their results through a parser closure. restartWorkspace and activateWorkspace return Unit.
 * The constructor registers a version string for the service name, so that registration happens
 * before any method on the instance can be called.
 */
package circlet.rd.api.impl

import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.RdGatewayConnectionInfo
import circlet.rd.api.RdWorkspaceHttpService
import circlet.rd.api.RdWorkspaceWithoutRefs
import circlet.rd.api.WorkspaceIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class RdWorkspaceHttpServiceProxy(
        val __service : ApiService,
        val __decorator : ApiDecorator,
) : RdWorkspaceHttpService{
    init {
        // Runs once per proxy instance, under the same service name that every call below passes
        // to __service.
        __service.registerVersion("RdWorkspaceHttpService", "6ff45af32cb0ce486a0c8edeedc406223c1dc634")
    }
    /**
     * Wraps the whole build-and-send step in the decorator, so payload building and the network
     * call both run inside it.
     */
    override suspend fun workspaceDetails(workspace: WorkspaceIdentifier): RdWorkspaceWithoutRefs = __decorator.decorateApiCall{
        val __payload = run {
            // With false, Jackson's factory strips trailing zeros from BigDecimal values it
            // creates; the payload here holds only the identifier's own fields.
            val __factory = JsonNodeFactory(false)
            val __target : ObjectNode? = __factory.objectNode()
            val __builder = JsonBuilderContext(__target!!, __factory, jsonTreeParser)
            val workspace : WorkspaceIdentifier? = workspace
            // The identifier is written into its own nested ObjectNode by
            // jsonify_WorkspaceIdentifier, using the service registry. The node is filled first
            // and then handed to the context's nodeSetter.
            __builder.putContext("workspace").run {
                val __target1 : ObjectNode? = factory.objectNode()
                val __builder1 = JsonBuilderContext(__target1!!, factory, mapper)
                if(workspace != null) jsonify_WorkspaceIdentifier(workspace, __builder1, __service.registry)
                this.nodeSetter(__target1)
            }

            JsonObjectWrapper(__target!!)
        }

        // makeCallNotNull takes the response and builds the returned RdWorkspaceWithoutRefs
        // through the given result closure.
        __service.makeCallNotNull("RdWorkspaceHttpService", "workspaceDetails", __payload, true, parser = RdWorkspaceHttpServiceProxyWorkspaceDetailsResultClosure1x1())
    }

    /**
     * Builds the same "workspace" payload as workspaceDetails, plus an optional version.
     */
    override suspend fun gatewayConnectionInfo(workspace: WorkspaceIdentifier, version: String?): RdGatewayConnectionInfo = __decorator.decorateApiCall{
        val __payload = run {
            val __factory = JsonNodeFactory(false)
            val __target : ObjectNode? = __factory.objectNode()
            val __builder = JsonBuilderContext(__target!!, __factory, jsonTreeParser)
            val workspace : WorkspaceIdentifier? = workspace
            __builder.putContext("workspace").run {
                val __target1 : ObjectNode? = factory.objectNode()
                val __builder1 = JsonBuilderContext(__target1!!, factory, mapper)
                if(workspace != null) jsonify_WorkspaceIdentifier(workspace, __builder1, __service.registry)
                this.nodeSetter(__target1)
            }

            val version : String? = version
            // A null version leaves the key out entirely, so the payload carries only the
            // "workspace" object. A value such as "1.2" adds "version":"1.2" next to it.
            if(version != null) __builder.put("version", version)
            JsonObjectWrapper(__target!!)
        }

        // Same call path as workspaceDetails, but with a closure that parses the response into
        // RdGatewayConnectionInfo.
        __service.makeCallNotNull("RdWorkspaceHttpService", "gatewayConnectionInfo", __payload, true, parser = RdWorkspaceHttpServiceProxyGatewayConnectionInfoResultClosure1x1())
    }

    override suspend fun restartWorkspace(workspace: WorkspaceIdentifier): Unit = __decorator.decorateApiCall{
        val __payload = run {
            val __factory = JsonNodeFactory(false)
            val __target : ObjectNode? = __factory.objectNode()
            val __builder = JsonBuilderContext(__target!!, __factory, jsonTreeParser)
            val workspace : WorkspaceIdentifier? = workspace
            __builder.putContext("workspace").run {
                val __target1 : ObjectNode? = factory.objectNode()
                val __builder1 = JsonBuilderContext(__target1!!, factory, mapper)
                if(workspace != null) jsonify_WorkspaceIdentifier(workspace, __builder1, __service.registry)
                this.nodeSetter(__target1)
            }

            JsonObjectWrapper(__target!!)
        }

        // Uses makeCall with no parser, because the method returns Unit and any response body goes
        // unread here.
        __service.makeCall("RdWorkspaceHttpService", "restartWorkspace", __payload, true)
    }

    override suspend fun activateWorkspace(workspace: WorkspaceIdentifier): Unit = __decorator.decorateApiCall{
        val __payload = run {
            val __factory = JsonNodeFactory(false)
            val __target : ObjectNode? = __factory.objectNode()
            val __builder = JsonBuilderContext(__target!!, __factory, jsonTreeParser)
            val workspace : WorkspaceIdentifier? = workspace
            __builder.putContext("workspace").run {
                val __target1 : ObjectNode? = factory.objectNode()
                val __builder1 = JsonBuilderContext(__target1!!, factory, mapper)
                if(workspace != null) jsonify_WorkspaceIdentifier(workspace, __builder1, __service.registry)
                this.nodeSetter(__target1)
            }

            JsonObjectWrapper(__target!!)
        }

        // Same payload and call shape as restartWorkspace; only the method name sent to the
        // service differs.
        __service.makeCall("RdWorkspaceHttpService", "activateWorkspace", __payload, true)
    }
}
