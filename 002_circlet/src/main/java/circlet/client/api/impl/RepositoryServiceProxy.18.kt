package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepository
import circlet.client.api.RepositoryService
import circlet.client.api.TestConnectionResult
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Implements RepositoryService by writing each call's arguments into one JSON object and sending
 * it under the service name "RepositoryService". Every call runs inside the decorator's
 * decorateApiCall.
 */
internal class RepositoryServiceProxy(
    private val __decorator: ApiDecorator
) : RepositoryService {
    override suspend fun testRemoteConnection(project: ProjectKey, repository: String?, remote: RemoteRepository): TestConnectionResult = __decorator.decorateApiCall {
        val _factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
        val _resultObjectNode = _factory.objectNode()
        val _builder = JsonBuilderContext(_resultObjectNode, _factory, jsonTreeParser)
        _builder.run {
            run {
                // Each nested argument gets its own builder over a fresh object node. That node is
                // attached by nodeSetter only after it is filled.
                val _fieldContext = putContext("project")
                val _fieldNode = _fieldContext.factory.objectNode()
                val _fieldBuilder = JsonBuilderContext(
                    _fieldNode, _fieldContext.factory, _fieldContext.mapper
                )
                project?.let { jsonify_ProjectKey(it, _fieldBuilder, __service.registry) }
                _fieldContext.nodeSetter(_fieldNode)
            }
            // A null repository leaves the key out of the request entirely rather than sending a
            // JSON null.
            repository?.let { put("repository", it) }
            run {
                val _fieldContext = putContext("remote")
                val _fieldNode = _fieldContext.factory.objectNode()
                val _fieldBuilder = JsonBuilderContext(
                    _fieldNode, _fieldContext.factory, _fieldContext.mapper
                )
                remote?.let { jsonify_RemoteRepository(it, _fieldBuilder, __service.registry) }
                _fieldContext.nodeSetter(_fieldNode)
            }
        }
        // The reply is read as a JSON object and parsed into TestConnectionResult.
        __service.makeCallNotNull(
            "RepositoryService",
            "testRemoteConnection",
            run {
                JsonObjectWrapper(_resultObjectNode)
            },
            true) { _json, _registry -> parse_TestConnectionResult(_json.asObject(), _registry) }
    }


    /**
     * This does the same as testRemoteConnection, but it identifies the project by
     * ProjectIdentifier and uses the method name "testRemoteConnection2".
     */
    override suspend fun testRemoteConnection2(project: ProjectIdentifier, repository: String?, remote: RemoteRepository): TestConnectionResult = __decorator.decorateApiCall {
        // The MigrateRepo flag is checked before any JSON is built or any call is made.
        check(RepositoryService.Flags.MigrateRepo, __service)
        val _factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
        val _resultObjectNode = _factory.objectNode()
        val _builder = JsonBuilderContext(_resultObjectNode, _factory, jsonTreeParser)
        _builder.run {
            run {
                val _fieldContext = putContext("project")
                val _fieldNode = _fieldContext.factory.objectNode()
                val _fieldBuilder = JsonBuilderContext(
                    _fieldNode, _fieldContext.factory, _fieldContext.mapper
                )
                project?.let { jsonify_ProjectIdentifier(it, _fieldBuilder, __service.registry) }
                _fieldContext.nodeSetter(_fieldNode)
            }
            repository?.let { put("repository", it) }
            run {
                val _fieldContext = putContext("remote")
                val _fieldNode = _fieldContext.factory.objectNode()
                val _fieldBuilder = JsonBuilderContext(
                    _fieldNode, _fieldContext.factory, _fieldContext.mapper
                )
                remote?.let { jsonify_RemoteRepository(it, _fieldBuilder, __service.registry) }
                _fieldContext.nodeSetter(_fieldNode)
            }
        }
        __service.makeCallNotNull(
            "RepositoryService",
            "testRemoteConnection2",
            run {
                JsonObjectWrapper(_resultObjectNode)
            },
            true) { _json, _registry -> parse_TestConnectionResult(_json.asObject(), _registry) }
    }
}
