/*
 * Implements ExtensionActionsService on the client by turning each call into a JSON request sent
 * through an ApiService. Each method builds a fresh Jackson object tree. It nests the project key,
 * plus the action request for runAction, as child objects and adds plain string fields. It then
 * wraps the tree in a JsonObjectWrapper and passes it to makeCallNotNull under the service and
 * method names, with a parser that matches the return type. Every call runs inside the
 * ApiDecorator's decorateApiCall.
 */
package circlet.client.api.impl

import circlet.client.api.ExtensionActionDefinition
import circlet.client.api.ExtensionActionRequest
import circlet.client.api.ExtensionActionResult
import circlet.client.api.ExtensionActionsService
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Holds no state of its own beyond the service and decorator, so each request depends only on its
 * arguments.
 */
private class ExtensionActionsServiceProxy(
        val __service : ApiService,
        val __decorator: ApiDecorator
) : ExtensionActionsService {
    init {
        // Runs in init, so the version is registered once per proxy, before any call method can
        // run.
        __service.registerVersion("ExtensionActionsService", "ba30c469712607eebb04b07f92d704e9051198f8")
    }
    override suspend fun getAvailableBranchActions(project: ProjectKey, repository: String, branch: String): List<ExtensionActionDefinition> {
        return  __decorator.decorateApiCall {
            // A new factory and root node are made per call, so concurrent calls never share a
            // JSON tree.
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __root = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            // The project object is filled in its own builder, then handed to the context's
            // nodeSetter, which places it under the "project" key as a nested object.
            val __projectContext = __root.putContext("project")
            val __projectNode = __projectContext.factory.objectNode()
            val __projectBuilder = JsonBuilderContext(__projectNode, __projectContext.factory, __projectContext.mapper)
            if (project != null) { jsonify_ProjectKey(project, __projectBuilder, __service.registry)  }
            __projectContext.nodeSetter(__projectNode)
            // Repository and branch go in as top-level string fields next to the nested project.
            __root.put("repository", repository)
            __root.put("branch", branch)
            val payload = JsonObjectWrapper(__rootNode)
            // The lambda receives the response JSON and its context and returns the parsed list of
            // action definitions.
            __service.makeCallNotNull("ExtensionActionsService", "getAvailableBranchActions", payload, true) { __json, __context -> parse_List_ExtensionActionDefinition(__json, __context) }
        }
    }

    override suspend fun getReviewCustomActions(project: ProjectKey, reviewId: String): List<ExtensionActionDefinition> {
        return  __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __root = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            val __projectContext = __root.putContext("project")
            val __projectNode = __projectContext.factory.objectNode()
            val __projectBuilder = JsonBuilderContext(__projectNode, __projectContext.factory, __projectContext.mapper)
            if (project != null) { jsonify_ProjectKey(project, __projectBuilder, __service.registry)  }
            __projectContext.nodeSetter(__projectNode)
            __root.put("reviewId", reviewId)
            val payload = JsonObjectWrapper(__rootNode)
            // A new closure object is made for each response and called at once to parse it.
            __service.makeCallNotNull("ExtensionActionsService", "getReviewCustomActions", payload, true) { __json, __context -> ExtensionActionsServiceProxyGetReviewCustomActionsResultClosure1x1()(__json, __context) }
        }
    }

    override suspend fun runAction(project: ProjectKey, action: ExtensionActionRequest): ExtensionActionResult {
        return  __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __root = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            val __projectContext = __root.putContext("project")
            val __projectNode = __projectContext.factory.objectNode()
            val __projectBuilder = JsonBuilderContext(__projectNode, __projectContext.factory, __projectContext.mapper)
            if (project != null) { jsonify_ProjectKey(project, __projectBuilder, __service.registry)  }
            __projectContext.nodeSetter(__projectNode)
            // The action request is nested under "action" the same way the project is.
            val __actionContext = __root.putContext("action")
            val __actionNode = __actionContext.factory.objectNode()
            val __actionBuilder = JsonBuilderContext(__actionNode, __actionContext.factory, __actionContext.mapper)
            if (action != null) { jsonify_ExtensionActionRequest(action, __actionBuilder, __service.registry)  }
            __actionContext.nodeSetter(__actionNode)
            val payload = JsonObjectWrapper(__rootNode)
            // The result closure turns the response into the ExtensionActionResult returned to the
            // caller.
            __service.makeCallNotNull("ExtensionActionsService", "runAction", payload, true) { __json, __context -> ExtensionActionsServiceProxyRunActionResultClosure1x1()(__json, __context) }
        }
    }

}
