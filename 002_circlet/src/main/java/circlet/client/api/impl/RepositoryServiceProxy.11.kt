package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepository
import circlet.client.api.RepositoryMirrorOptions
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Client-side proxy of RepositoryService: each call builds a JSON payload from its
// arguments and sends it through the API decorator to the API service.
@kotlin.Suppress("RedundantExplicitType", "RedundantEmptyInitializer")
internal class RepositoryServiceProxy(private val __decorator: ApiDecorator) : RepositoryService {

    override suspend fun migrateRepository(project: ProjectKey, repository: String, description: String, remote: RemoteRepository, mirror: RepositoryMirrorOptions?): PR_RepositoryInfo {
        return __decorator.decorateApiCall {
            @Suppress("UNUSED_VARIABLE", "SpellCheckingInspection")
            val __da_jsonparam_obj: JsonObject = run {
                // With Jackson's false flag, BigDecimal values are normalized, not kept at exact
                // scale. For example, 1.50 may serialize as 1.5.
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val jsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                // Nested values get their own object node, which the jsonify helper fills.
                // nodeSetter then attaches it under the key, so "project" holds an object, not a
                // scalar.
                jsonBuilderContext.putContext("project").let { context ->
                    val objNode = context.factory.objectNode()
                    JsonBuilderContext(objNode, context.factory, context.mapper).also { builderContext ->
                        jsonify_ProjectKey(project, builderContext, get__service().registry)
                    }
                    context.nodeSetter(objNode)
                }
                // Plain strings go in as direct fields, with no nested context.
                jsonBuilderContext.put("repository", repository)
                jsonBuilderContext.put("description", description)
                jsonBuilderContext.putContext("remote").let { context ->
                    val objNode = context.factory.objectNode()
                    JsonBuilderContext(objNode, context.factory, context.mapper).also { builderContext ->
                        jsonify_RemoteRepository(remote, builderContext, get__service().registry)
                    }
                    context.nodeSetter(objNode)
                }
                // A null mirror leaves the "mirror" key out of the payload entirely rather than
                // writing a JSON null.
                if (mirror != null)
                    jsonBuilderContext.putContext("mirror").let { context ->
                        val objNode = context.factory.objectNode()
                        JsonBuilderContext(objNode, context.factory, context.mapper).also { builderContext ->
                            jsonify_RepositoryMirrorOptions(mirror, builderContext, get__service().registry)
                        }
                        context.nodeSetter(objNode)
                    }
                JsonObjectWrapper(rootNode)
            }
            // The service and method names must match what the server dispatches on. The reply is
            // parsed as PR_RepositoryInfo.
            get__service().makeCallNotNull("RepositoryService", "migrateRepository", __da_jsonparam_obj, true) { _, reader -> reader.parse_PR_RepositoryInfo() }
        }
    }

    /**
     * Builds the same payload shape as migrateRepository, except that "project" comes from a
     * ProjectIdentifier. It is sent under the method name "migrateRepository2".
     */
    override suspend fun migrateRepository2(project: ProjectIdentifier, repository: String, description: String, remote: RemoteRepository, mirror: RepositoryMirrorOptions?): PR_RepositoryInfo {
        return __decorator.decorateApiCall {
            // The flag check runs inside the decorated call, before any payload is built or sent.
            // migrateRepository performs no such check.
            RepositoryService.Flags.MigrateRepo.check(get__service())
            @Suppress("UNUSED_VARIABLE", "SpellCheckingInspection")
            val __da_jsonparam_obj: JsonObject = run {
                val factory = JsonNodeFactory(false)
                val rootNode = factory.objectNode()
                val jsonBuilderContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
                jsonBuilderContext.putContext("project").let { context ->
                    val objNode = context.factory.objectNode()
                    JsonBuilderContext(objNode, context.factory, context.mapper).also { builderContext ->
                        jsonify_ProjectIdentifier(project, builderContext, get__service().registry)
                    }
                    context.nodeSetter(objNode)
                }
                jsonBuilderContext.put("repository", repository)
                jsonBuilderContext.put("description", description)
                jsonBuilderContext.putContext("remote").let { context ->
                    val objNode = context.factory.objectNode()
                    JsonBuilderContext(objNode, context.factory, context.mapper).also { builderContext ->
                        jsonify_RemoteRepository(remote, builderContext, get__service().registry)
                    }
                    context.nodeSetter(objNode)
                }
                // A null mirror omits the "mirror" key entirely; it is not sent as a JSON null.
                if (mirror != null)
                    jsonBuilderContext.putContext("mirror").let { context ->
                        val objNode = context.factory.objectNode()
                        JsonBuilderContext(objNode, context.factory, context.mapper).also { builderContext ->
                            jsonify_RepositoryMirrorOptions(mirror, builderContext, get__service().registry)
                        }
                        context.nodeSetter(objNode)
                    }
                JsonObjectWrapper(rootNode)
            }
            get__service().makeCallNotNull("RepositoryService", "migrateRepository2", __da_jsonparam_obj, true) { _, reader -> reader.parse_PR_RepositoryInfo() }
        }
    }

}
