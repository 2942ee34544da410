package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Suspending calls that read a repository's default branch and its freeze state through the API decorator.
internal class RepositoryServiceProxy(
    private val __decorator: ApiDecorator
) : RepositoryService {

    override suspend fun getRepositoryDefaultBranch(project: ProjectKey, repository: String): String {
        val __decorator = __decorator
        val result = __decorator.decorateApiCall({
            val __args = run {
            val __jsonNodeFactory: JsonNodeFactory = JsonNodeFactory(false)
            val __jsonObject = __jsonNodeFactory.objectNode()!!
            val __jsonBuilderContext = JsonBuilderContext(__jsonObject, __jsonNodeFactory, jsonTreeParser)
            val _project_it = project
            run {
              // The project goes into its own nested object under "project"; nodeSetter attaches
              // it only after jsonify has filled it.
              val __jsonValueBuilderContext = __jsonBuilderContext.putContext("project")
              val __jsonObject = __jsonValueBuilderContext.factory.objectNode()!!
              val __jsonBuilderContext = JsonBuilderContext(__jsonObject, __jsonValueBuilderContext.factory, __jsonValueBuilderContext.mapper)
              if (_project_it != null) jsonify_ProjectKey(_project_it, __jsonBuilderContext, get__service().registry)
              __jsonValueBuilderContext.nodeSetter(__jsonObject)
            }
            val _repository_it = repository
            run {
              if (_repository_it != null) __jsonBuilderContext.put("repository", _repository_it) else {
              }
            }
          JsonObjectWrapper(__jsonObject)
          }
        // The service and method names are sent as plain strings and must match the remote
        // endpoint exactly; renaming this Kotlin method does not rename the call.
        get__service().makeCallNotNull("RepositoryService", "getRepositoryDefaultBranch", __args, true) { parse, node ->
            return@makeCallNotNull parse.getStringOrNull(node)!!
            }
        })
        return result
    }

    /**
     * Unlike getRepositoryDefaultBranch, this variant takes a ProjectIdentifier and is gated by
     * the GetDefaultBranch flag.
     */
    override suspend fun getRepositoryDefaultBranch2(project: ProjectIdentifier, repository: String): String {
        val __decorator = __decorator
        val result = __decorator.decorateApiCall({
            run {
                // The flag is checked inside the decorated call and before the arguments are
                // built, so no request is assembled unless the check passes.
                val __flag = RepositoryService.Flags.GetDefaultBranch
                __flag.check(get__service())
            }

            val __args = run {
            val __jsonNodeFactory: JsonNodeFactory = JsonNodeFactory(false)
            val __jsonObject = __jsonNodeFactory.objectNode()!!
            val __jsonBuilderContext = JsonBuilderContext(__jsonObject, __jsonNodeFactory, jsonTreeParser)
            val _project_it = project
            run {
              val __jsonValueBuilderContext = __jsonBuilderContext.putContext("project")
              val __jsonObject = __jsonValueBuilderContext.factory.objectNode()!!
              val __jsonBuilderContext = JsonBuilderContext(__jsonObject, __jsonValueBuilderContext.factory, __jsonValueBuilderContext.mapper)
              if (_project_it != null) jsonify_ProjectIdentifier(_project_it, __jsonBuilderContext, get__service().registry)
              __jsonValueBuilderContext.nodeSetter(__jsonObject)
            }
            val _repository_it = repository
            run {
              if (_repository_it != null) __jsonBuilderContext.put("repository", _repository_it) else {
              }
            }
          JsonObjectWrapper(__jsonObject)
          }
        get__service().makeCallNotNull("RepositoryService", "getRepositoryDefaultBranch2", __args, true) { parse, node ->
            return@makeCallNotNull parse.getStringOrNull(node)!!
            }
        })
        return result
    }

    override suspend fun getRepositoryFreeze(project: ProjectIdentifier, repository: String): Boolean {
        val __decorator = __decorator
        val result = __decorator.decorateApiCall({
            run {
                // The freeze state is readable only when the RepositoryFreeze flag passes; the
                // check runs before any arguments are built.
                val __flag = RepositoryService.Flags.RepositoryFreeze
                __flag.check(get__service())
            }

            val __args = run {
            val __jsonNodeFactory: JsonNodeFactory = JsonNodeFactory(false)
            val __jsonObject = __jsonNodeFactory.objectNode()!!
            val __jsonBuilderContext = JsonBuilderContext(__jsonObject, __jsonNodeFactory, jsonTreeParser)
            val _project_it = project
            run {
              val __jsonValueBuilderContext = __jsonBuilderContext.putContext("project")
              val __jsonObject = __jsonValueBuilderContext.factory.objectNode()!!
              val __jsonBuilderContext = JsonBuilderContext(__jsonObject, __jsonValueBuilderContext.factory, __jsonValueBuilderContext.mapper)
              if (_project_it != null) jsonify_ProjectIdentifier(_project_it, __jsonBuilderContext, get__service().registry)
              __jsonValueBuilderContext.nodeSetter(__jsonObject)
            }
            val _repository_it = repository
            run {
              if (_repository_it != null) __jsonBuilderContext.put("repository", _repository_it) else {
              }
            }
          JsonObjectWrapper(__jsonObject)
          }
        get__service().makeCallNotNull("RepositoryService", "getRepositoryFreeze", __args, true) { parse, node ->
            return@makeCallNotNull parse.getBooleanOrNull(node)!!
            }
        })
        return result
    }
}
