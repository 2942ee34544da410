package circlet.client.api.impl

import circlet.client.api.PR_ProjectActivity
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Client proxy for the Projects API: each call builds its JSON payload and is sent
// through the API decorator.
internal class ProjectsProxy(val __service: ApiService, private val __decorator: ApiDecorator) : Projects {

    override suspend fun projectActivitiesBatch(batchInfo: BatchInfo, term: String?, tag: String?, starred: Boolean?): Batch<PR_ProjectActivity> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(
                jsonObjectNode {
                    "batchInfo".putValue {
                        value {
                            if (batchInfo != null) jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                    // A null filter is left out of the payload entirely rather than sent as a JSON
                    // null, so an absent key, not a null value, marks a filter that was not given.
                    if (term != null) put("term", term)
                    if (tag != null) put("tag", tag)
                    if (starred != null) put("starred", starred)
                }
            )
            // The service and method names are passed as strings, so renaming the Kotlin method
            // does not change which remote call is made.
            __service.makeCallNotNull("Projects", "projectActivitiesBatch", _payload, true) { json, registry ->
                parse_Batch_PR_ProjectActivity(json, registry)
            }
        }
    }

    override suspend fun projectExists(project: ProjectIdentifier): Boolean {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(
                jsonObjectNode {
                    "project".putValue {
                        value {
                            if (project != null) jsonify_ProjectIdentifier(project, this, __service.registry)
                        }
                    }
                }
            )
            // The response is read directly as a JSON boolean. No typed objects are parsed, so the
            // registry goes unused.
            __service.makeCallNotNull("Projects", "projectExists", _payload, true) { json, _ ->
                json.asBoolean()
            }
        }
    }

    override suspend fun projectKeyExists(projectKey: String, active: Boolean): Boolean {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(
                jsonObjectNode {
                    put("projectKey", projectKey)
                    // active is always sent, false included, unlike the optional filters of
                    // projectActivitiesBatch.
                    put("active", active)
                }
            )
            __service.makeCallNotNull("Projects", "projectKeyExists", _payload, true) { json, _ ->
                json.asBoolean()
            }
        }
    }

}
