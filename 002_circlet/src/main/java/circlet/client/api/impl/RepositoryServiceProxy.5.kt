package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryDetails
import circlet.client.api.RepositoryIssueCodeChangesLinkingSettings
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method packs its arguments into one JSON object keyed by parameter name, then makes the
 * remote call inside the decorator.
 */
class RepositoryServiceProxy(private val __decorator: ApiDecorator) : RepositoryService {
    override suspend fun findByRepositoryUrl(url: String): Pair<String, List<ProjectKey>> {
        return __decorator.decorateApiCall {
            val __serviceName = "RepositoryService"
            val __methodName = "findByRepositoryUrl"
            val __methodArguments = JsonObjectWrapper(jsonObjectNode {
                put("url", url)
            })
            __service.makeCall(__serviceName, __methodName, __methodArguments, true) { json, registry ->
                parse_findByRepositoryUrl_Result(json, registry)
            }
        }
    }
    override suspend fun findRepositories(batchInfo: BatchInfo, term: String): Batch<RepositoryDetails> = __decorator.decorateApiCall {
        val __serviceName = "RepositoryService"
        val __methodName = "findRepositories"
        val __methodArguments = JsonObjectWrapper(jsonObjectNode {
            // The batch info is always written as an object node, empty when nothing is serialized into it
            "batchInfo".putValue {
                value {
                    if (batchInfo != null) {
                        jsonify_BatchInfo(batchInfo, this, __service.registry)
                    }
                }
            }
            put("term", term)
        })
        // This method and getIssueCommitLinkingSettings use makeCallNotNull, while
        // findByRepositoryUrl uses makeCall.
        __service.makeCallNotNull(__serviceName, __methodName, __methodArguments, true) { json, registry ->
            parse_findRepositories_Result(json, registry)
        }
    }
    override suspend fun getIssueCommitLinkingSettings(project: ProjectKey, repository: String): RepositoryIssueCodeChangesLinkingSettings = __decorator.decorateApiCall {
        val __serviceName = "RepositoryService"
        val __methodName = "getIssueCommitLinkingSettings"
        val __methodArguments = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                // As with batchInfo, the project key is always sent as an object node, filled by
                // jsonify_ProjectKey using the service registry.
                value {
                    if (project != null) {
                        jsonify_ProjectKey(project, this, __service.registry)
                    }
                }
            }
            // The repository is sent as a plain string, unlike the project key, which is
            // serialized as an object.
            put("repository", repository)
        })
        __service.makeCallNotNull(__serviceName, __methodName, __methodArguments, true) { json, registry ->
            parse_getIssueCommitLinkingSettings_Result(json, registry)
        }
    }
}
