package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryBundleUrl
import circlet.client.api.RepositoryService
import circlet.client.api.RepositoryUrls
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

@Suppress("RemoveEmptyParenthesesFromLambdaCall", "UNCHECKED_CAST", "PropertyName", "PrivatePropertyName")
private class RepositoryServiceProxy(private val __decorator: ApiDecorator) : RepositoryService {

    public override suspend fun getRepositoryAliasUrls(project: ProjectIdentifier, repository: String): List<RepositoryUrls> {
        val _result = __decorator.decorateApiCall({
            val _service = this@RepositoryServiceProxy.__service
            // Rejects the call before any payload is built or sent when the service does not
            // report the Aliases flag.
            check(RepositoryService.Flags.Aliases, _service)
            val _factory = JsonNodeFactory(false)
            val _rootNode: ObjectNode = _factory.objectNode()
            val _rootBuilder = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            val _builder = _rootBuilder
            val _projectBuilder = _builder.putContext("project")
            val _projectNode: ObjectNode = _projectBuilder.factory.objectNode()
            // The project object is filled in its own context, so the identifier's fields land
            // under "project" instead of at the root.
            val _projectBuilder_2 = JsonBuilderContext(_projectNode, _projectBuilder.factory,
                    _projectBuilder.mapper)
            if (project != null) {
                jsonify_ProjectIdentifier(project, _projectBuilder_2, this.__service.registry)
            }
            // Attaches the filled project node under the "project" key. The payload becomes
            // {"project": {...}, "repository": "<name>"}.
            _projectBuilder.nodeSetter(_projectNode)
            _rootBuilder.put("repository", repository)
            val _payload: JsonObject = JsonObjectWrapper(_rootNode)
            // The NotNull variant is used because the result type is a non-null list.
            val _result = this.__service.makeCallNotNull("RepositoryService", "getRepositoryAliasUrls", _payload, true,
                    null, { _json, _registry -> parse_List_RepositoryUrls(_json, _registry) })
            _result
        })
        return _result
    }

    public override suspend fun getRepositoryAliases(project: ProjectKey, repository: String): List<String> {
        // Unlike the two ProjectIdentifier calls, this one sends its request without checking any
        // feature flag.
        val _result = __decorator.decorateApiCall({
            val _factory = JsonNodeFactory(false)
            val _rootNode: ObjectNode = _factory.objectNode()
            val _rootBuilder = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            val _builder = _rootBuilder
            val _projectBuilder = _builder.putContext("project")
            val _projectNode: ObjectNode = _projectBuilder.factory.objectNode()
            val _projectBuilder_2 = JsonBuilderContext(_projectNode, _projectBuilder.factory,
                    _projectBuilder.mapper)
            if (project != null) {
                jsonify_ProjectKey(project, _projectBuilder_2, this.__service.registry)
            }
            _projectBuilder.nodeSetter(_projectNode)
            _rootBuilder.put("repository", repository)
            val _payload: JsonObject = JsonObjectWrapper(_rootNode)
            val _result = this.__service.makeCallNotNull("RepositoryService", "getRepositoryAliases", _payload, true,
                    null, { _json, _registry -> parse_List_String(_json, _registry) })
            _result
        })
        return _result
    }

    public override suspend fun getRepositoryBundleUrl(project: ProjectIdentifier, repository: String): RepositoryBundleUrl? {
        val _result = __decorator.decorateApiCall({
            val _service = this@RepositoryServiceProxy.__service
            // This call is gated by the RepositoryGc flag rather than by Aliases.
            check(RepositoryService.Flags.RepositoryGc, _service)
            val _factory = JsonNodeFactory(false)
            val _rootNode: ObjectNode = _factory.objectNode()
            val _rootBuilder = JsonBuilderContext(_rootNode, _factory, jsonTreeParser)
            val _builder = _rootBuilder
            val _projectBuilder = _builder.putContext("project")
            val _projectNode: ObjectNode = _projectBuilder.factory.objectNode()
            val _projectBuilder_2 = JsonBuilderContext(_projectNode, _projectBuilder.factory,
                    _projectBuilder.mapper)
            if (project != null) {
                jsonify_ProjectIdentifier(project, _projectBuilder_2, this.__service.registry)
            }
            _projectBuilder.nodeSetter(_projectNode)
            _rootBuilder.put("repository", repository)
            val _payload: JsonObject = JsonObjectWrapper(_rootNode)
            // Plain makeCall is used here because the declared result is nullable, so a null
            // bundle URL is passed back to the caller.
            val _result = this.__service.makeCall("RepositoryService", "getRepositoryBundleUrl", _payload, true, null,
                    { _json, _registry -> parse_RepositoryBundleUrl(_json, _registry) })
            _result
        })
        return _result
    }
}
