package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method builds one JSON object from its arguments and sends it through __service.makeCall,
 * named by "RepositoryService" and the method's own name, inside __decorator.decorateApiCall.
 */
internal class RepositoryServiceProxy : RepositoryService {
    private val __decorator: ApiDecorator

    override suspend fun setRepositoryDefaultBranch(project: ProjectKey, repository: String, branch: String) {
        __decorator.decorateApiCall<Unit> {
            // With false, Jackson's node factory normalizes BigDecimal values instead of keeping
            // their exact scale.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).run {
                // The project becomes a nested object under "project": jsonify_ProjectKey fills
                // it, then nodeSetter attaches it.
                putContext("project").let { _ctx0 ->
                    val objNode = _ctx0.factory.objectNode()
                    JsonBuilderContext(objNode, _ctx0.factory, _ctx0.mapper).also { _ctx1 ->
                        if (project != null) {
                            jsonify_ProjectKey(project, _ctx1, __service.registry)
                        }
                    }
                    _ctx0.nodeSetter(objNode)
                }
                // These key names are what the server receives, so renaming "repository" or
                // "branch" changes the request.
                put("repository", repository)
                put("branch", branch)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)

            __service.makeCall("RepositoryService", "setRepositoryDefaultBranch", _payload, true)
        }
    }

    /**
     * Sends the same keys as setRepositoryDefaultBranch, but the project is a ProjectIdentifier
     * and the method name sent is "setRepositoryDefaultBranch2".
     */
    override suspend fun setRepositoryDefaultBranch2(project: ProjectIdentifier, repository: String, branch: String) {
        __decorator.decorateApiCall<Unit> {
            // The call needs the MoreApi flag on the server side
            check(RepositoryService.Flags.MoreApi, __service)
            // The payload is built only after the flag check has run.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).run {
                putContext("project").let { _ctx0 ->
                    val objNode = _ctx0.factory.objectNode()
                    JsonBuilderContext(objNode, _ctx0.factory, _ctx0.mapper).also { _ctx1 ->
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, _ctx1, __service.registry)
                        }
                    }
                    _ctx0.nodeSetter(objNode)
                }
                put("repository", repository)
                put("branch", branch)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)

            __service.makeCall("RepositoryService", "setRepositoryDefaultBranch2", _payload, true)
        }
    }

    override suspend fun setRepositoryDescription(project: ProjectKey, repository: String, description: String) {
        __decorator.decorateApiCall<Unit> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).run {
                putContext("project").let { _ctx0 ->
                    val objNode = _ctx0.factory.objectNode()
                    JsonBuilderContext(objNode, _ctx0.factory, _ctx0.mapper).also { _ctx1 ->
                        if (project != null) {
                            jsonify_ProjectKey(project, _ctx1, __service.registry)
                        }
                    }
                    _ctx0.nodeSetter(objNode)
                }
                put("repository", repository)
                put("description", description)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)

            __service.makeCall("RepositoryService", "setRepositoryDescription", _payload, true)
        }
    }

}
