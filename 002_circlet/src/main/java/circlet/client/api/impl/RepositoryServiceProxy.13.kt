package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepoAdminFeatures
import circlet.client.api.RepoDetails
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Repository calls of the proxy: admin features, details and garbage collection. Each one
// builds a JSON payload and sends it through the API decorator.
class RepositoryServiceProxy(
    val __service: ApiService,
    private val __decorator : ApiDecorator
) : RepositoryService {
    override suspend fun repositoryAdminFeatures(project: ProjectKey, repo: String): RepoAdminFeatures {
        return __decorator.decorateApiCall {
            val __jsonDtoObject = jsonObjectNode {
                     "project".putValue {
                         value {
                             if (project != null) jsonify_ProjectKey(project, this, __service.registry)
                         }
                     }
                     put("repo", repo)
                 }
                 val __jsonArgs: JsonObject = JsonObjectWrapper(__jsonDtoObject)
                 // Service and method names go out as literal strings, so renaming the Kotlin
                 // method leaves the remote call unchanged. makeCallNotNull passes the response to
                 // the parser and returns its result.
                 val __r = __service.makeCallNotNull("RepositoryService", "repositoryAdminFeatures", __jsonArgs, true) { __json, __registry ->
                     parse_RepoAdminFeatures(__json, __registry)
                 }
                 // The labelled return makes the parsed value the result of decorateApiCall, which
                 // the function then returns.
                 return@decorateApiCall __r
        }
    }

    override suspend fun repositoryDetails(project: ProjectKey, repo: String): RepoDetails {
        return __decorator.decorateApiCall {
            val __jsonDtoObject = jsonObjectNode {
                     "project".putValue {
                         value {
                             if (project != null) jsonify_ProjectKey(project, this, __service.registry)
                         }
                     }
                     put("repo", repo)
                 }
                 val __jsonArgs: JsonObject = JsonObjectWrapper(__jsonDtoObject)
                 val __r = __service.makeCallNotNull("RepositoryService", "repositoryDetails", __jsonArgs, true) { __json, __registry ->
                     parse_RepoDetails(__json, __registry)
                 }
                 return@decorateApiCall __r
        }
    }

    override suspend fun repositoryGc(project: ProjectIdentifier, repository: String) {
        __decorator.decorateApiCall {
            val __jsonDtoObject = jsonObjectNode {
                     "project".putValue {
                         value {
                             if (project != null) jsonify_ProjectIdentifier(project, this, __service.registry)
                         }
                     }
                     // This call sends the repository under "repository", while the two lookups
                     // use "repo"; each key must match what its remote method reads.
                     put("repository", repository)
                 }
                 val __jsonArgs: JsonObject = JsonObjectWrapper(__jsonDtoObject)
                 // makeCall is used with no parser because repositoryGc returns nothing to the
                 // caller.
                 __service.makeCall("RepositoryService", "repositoryGc", __jsonArgs, true)
        }
    }

}
