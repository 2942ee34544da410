package circlet.client.api.impl

import circlet.client.api.AdditionalRepositoryInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class RepositoryServiceProxy(
    val __service : ApiService,
    val __decorator : ApiDecorator
) : RepositoryService {
    init {
        run {
            // Runs once per proxy, at construction, so this interface version is registered under
            // the same "RepositoryService" name before any call goes out.
            __service.registerVersion("RepositoryService", "38c6e61906f9b55165118fe6a6e3c6908c978212")
        }
    }

    override suspend fun additionalRepositoriesInfoByProject(project: ProjectKey): List<AdditionalRepositoryInfo> =
        __decorator.decorateApiCall {
            val __serviceName = "RepositoryService"
            val __funcName = "additionalRepositoriesInfoByProject"
            // The keys "project" and "repo" name the parameters of the remote function, so
            // renaming a Kotlin parameter must not change them.
            val __params: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { project -> jsonify_ProjectKey(project, this, __service.registry) }
                    }
                }
            })
            // The response is read as a JSON array, and each element becomes one
            // AdditionalRepositoryInfo in the same order. An empty array gives an empty list.
            __service.makeCallNotNull(__serviceName, __funcName, __params, true) { __json, __registry ->
                __json.getArray().map { parse_AdditionalRepositoryInfo(it, __registry) }
            }
        }

    override suspend fun additionalRepositoryInfo(project: ProjectKey, repo: String): AdditionalRepositoryInfo =
        __decorator.decorateApiCall {
            val __serviceName = "RepositoryService"
            val __funcName = "additionalRepositoryInfo"
            val __params: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { project -> jsonify_ProjectKey(project, this, __service.registry) }
                    }
                }
                put("repo", repo)
            })
            // Here the whole response is a single object rather than an array.
            __service.makeCallNotNull(__serviceName, __funcName, __params, true) { __json, __registry ->
                parse_AdditionalRepositoryInfo(__json, __registry)
            }
        }

    override suspend fun additionalRepositoryInfoHttp(project: ProjectIdentifier, repository: String): AdditionalRepositoryInfo =
        __decorator.decorateApiCall {
            // The call is only allowed when the server supports this flag
            RepositoryService.Flags.AdditionalRepoInfo.check(__service)

            // The flag check above runs before any parameters are built or a request is made.
            val __serviceName = "RepositoryService"
            val __funcName = "additionalRepositoryInfoHttp"
            val __params: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { project -> jsonify_ProjectIdentifier(project, this, __service.registry) }
                    }
                }
                put("repository", repository)
            })
            __service.makeCallNotNull(__serviceName, __funcName, __params, true) { __json, __registry ->
                parse_AdditionalRepositoryInfo(__json, __registry)
            }
        }
}
