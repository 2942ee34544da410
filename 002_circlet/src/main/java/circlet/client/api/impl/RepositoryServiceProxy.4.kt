package circlet.client.api.impl

import circlet.client.api.FetchSubtreeResult
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryFetchStatus
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import platform.common.ApiFlag
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Every method runs inside the decorator's decorateApiCall and sends a JSON payload, keyed by
 * parameter name, under the service name "RepositoryService".
 */
class RepositoryServiceProxy(private val __decorator : ApiDecorator) : RepositoryService {
    override suspend fun fetchMirrorRepository(project:ProjectKey, repository:String) {
        return __decorator.decorateApiCall<Unit> { run {
            val repositoryValue = repository
            val keyvalue = project
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        keyvalue?.let { jsonify_ProjectKey(it, this, __service.registry) }
                    }
                }
                put("repository",repositoryValue)
            })
            // No parser is passed, so the call's result is not read, and the method returns Unit
            // once the call completes.
            __service.makeCall("RepositoryService", "fetchMirrorRepository", _payload, true)
            return@run
        }
        }
    }

    override suspend fun fetchRepositoryStatus(project:ProjectKey, repository:String, skip:Int, limit:Int?):RepositoryFetchStatus {
        return __decorator.decorateApiCall<RepositoryFetchStatus> { run {
            val skipValue = skip
            val limitValue = limit
            val repositoryValue = repository
            val keyvalue = project
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        keyvalue?.let { jsonify_ProjectKey(it, this, __service.registry) }
                    }
                }
                put("repository",repositoryValue)
                put("skip",skipValue)
                // A null limit leaves the "limit" key out of the payload instead of sending a
                // null, while skip is always sent, so a skip of 0 goes out as 0.
                limitValue?.let { put("limit", it) }
            })
            // The response is parsed into RepositoryFetchStatus with the same registry that was
            // used to serialize the project key.
            return@run __service.makeCallNotNull("RepositoryService", "fetchRepositoryStatus", _payload, true) { json, registry -> parse_RepositoryFetchStatus(json, registry) }
        }
        }
    }

    override suspend fun fetchSubtree(project:ProjectIdentifier, repository:String):FetchSubtreeResult {
        return __decorator.decorateApiCall<FetchSubtreeResult> { run {
            // The server has to support subtree fetching before the call is made
            val __ff: ApiFlag = RepositoryService.Flags.SubtreeSupport
            check(__ff, __service)
            val keyvalue = project
            val repositoryValue = repository
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        keyvalue?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                put("repository",repositoryValue)
            })
            return@run __service.makeCallNotNull("RepositoryService", "fetchSubtree", _payload, true) { json, registry -> parse_FetchSubtreeResult(json, registry) }
        }
        }
    }
}
