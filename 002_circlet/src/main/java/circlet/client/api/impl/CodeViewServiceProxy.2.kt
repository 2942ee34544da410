package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper

// Proxy for the code view service. These overrides delete branches: a single branch, a branch
// guarded by an API flag, and all merged branches of a repository. Each one builds a JSON
// payload and sends it through the api service, wrapped in the decorator.
internal class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {

    override suspend fun deleteBranch(project: circlet.client.api.ProjectKey, repository: String, branch: String): Unit = __decorator.decorateApiCall {
        // JsonNodeFactory(false) keeps decimal values as parsed rather than normalizing them; the
        // payload here holds only the project object and two strings.
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser).also {
            it.putContext("project").also { valueContext ->
                // the project is written as a nested object node
                val objNode = valueContext.factory.objectNode()
                JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper).also { objContext ->
                    project?.also { project_ ->
                        jsonify_ProjectKey(project_, objContext, __service.registry)
                    }
                }
                // The nested node is attached only after it has been filled, so "project" appears
                // in the payload even when it has no fields.
                valueContext.nodeSetter(objNode)
            }
            it.put("repository", repository)
            it.put("branch", branch)
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        // The method name must match the server's operation name exactly; deleteBranch and
        // deleteBranch2 are separate operations with different project types.
        __service.makeCall("CodeViewService", "deleteBranch", _payload, true)
        // The server response is discarded; any failure surfaces only as an exception from
        // makeCall or the decorator.
        Unit
    }

    override suspend fun deleteBranch2(project: circlet.client.api.ProjectIdentifier, repository: String, branch: String): Unit = __decorator.decorateApiCall {
        // Fails before any payload is built when the service does not report
        // CodeViewService.Flags.BranchApi, so the call never reaches the server on an API version
        // without this flag.
        check(CodeViewService.Flags.BranchApi, __service)
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser).also {
            it.putContext("project").also { valueContext ->
                // the project is written as a nested object node
                val objNode = valueContext.factory.objectNode()
                JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper).also { objContext ->
                    project?.also { project_ ->
                        jsonify_ProjectIdentifier(project_, objContext, __service.registry)
                    }
                }
                valueContext.nodeSetter(objNode)
            }
            it.put("repository", repository)
            it.put("branch", branch)
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("CodeViewService", "deleteBranch2", _payload, true)
        Unit
    }

    override suspend fun deleteMergedBranches(project: circlet.client.api.ProjectKey, repository: String): Unit = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser).also {
            it.putContext("project").also { valueContext ->
                // the project is written as a nested object node
                val objNode = valueContext.factory.objectNode()
                JsonBuilderContext(objNode, valueContext.factory, valueContext.mapper).also { objContext ->
                    project?.also { project_ ->
                        jsonify_ProjectKey(project_, objContext, __service.registry)
                    }
                }
                valueContext.nodeSetter(objNode)
            }
            it.put("repository", repository)
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        // Unlike deleteBranch, no branch key is sent: the server picks the merged branches itself.
        __service.makeCall("CodeViewService", "deleteMergedBranches", _payload, true)
        Unit
    }

}
