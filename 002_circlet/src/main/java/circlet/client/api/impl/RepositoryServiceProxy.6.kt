package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.client.api.RepositoryUrls
import circlet.client.api.automation.AutomationJob
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class RepositoryServiceProxy(override val __service : ApiService, private val __decorator: ApiDecorator) : RepositoryService {
    override suspend fun getQualityGateJobs(project: ProjectKey, repository: String): List<AutomationJob> {
        // Each request goes through __decorator.decorateApiCall separately.
        return __decorator.decorateApiCall {
            val _args: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue { value { project?.let { jsonify_ProjectKey(it, this, __service.registry) } } }
                put("repository", repository)
            })
            // Service and method names are literal strings, so renaming the Kotlin method leaves
            // the call target unchanged. The result goes through parse_List_AutomationJob.
            __service.makeCallNotNull("RepositoryService", "getQualityGateJobs", _args, isAnonymousCall = true, resultDecoder = { payload, registry -> parse_List_AutomationJob(payload, registry) })
        }
    }

    override suspend fun getQualityGateJobsByIds(project: ProjectKey, repository: String, ids: List<String>): List<AutomationJob> {
        return __decorator.decorateApiCall {
            // The ids array keeps the list's order, and an empty list still sends an empty array
            // rather than omitting the key.
            val _args: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue { value { project?.let { jsonify_ProjectKey(it, this, __service.registry) } } }
                put("repository", repository)
                "ids".putArray { ids.forEach { push(it) } }
            })
            __service.makeCallNotNull("RepositoryService", "getQualityGateJobsByIds", _args, isAnonymousCall = true, resultDecoder = { payload, registry -> parse_List_AutomationJob(payload, registry) })
        }
    }

    override suspend fun getRepoUrlPatterns(): RepositoryUrls {
        return __decorator.decorateApiCall {
            // An empty argument object is still built, because the call always takes a JsonObject.
            val _args: JsonObject = JsonObjectWrapper(jsonObjectNode { })
            __service.makeCallNotNull("RepositoryService", "getRepoUrlPatterns", _args, isAnonymousCall = true, resultDecoder = { payload, registry -> parse_RepositoryUrls(payload, registry) })
        }
    }

}
