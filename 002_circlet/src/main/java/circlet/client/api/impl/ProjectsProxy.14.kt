package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObjectNode

/**
 * Implements Projects by packing each call's arguments into a JSON object and sending it to the
 * "Projects" service under the method's own name. Every call goes through the decorator.
 */
private class ProjectsProxy(
    val __service: ApiService,
    private val __decorator: ApiDecorator
) : Projects {
    override suspend fun projectsByTeam(batchInfo: BatchInfo, team: TeamIdentifier): Batch<Ref<PR_Project>> =
        __decorator.decorateApiCall({
            val json = jsonObjectNode {
                "batchInfo".putValue {
                    value {
                        batchInfo?.let { jsonify_BatchInfo(it, this, __service.registry) }
                    }
                }
                "team".putValue {
                    value {
                        team?.let { jsonify_TeamIdentifier(it, this, __service.registry) }
                    }
                }
            }
            // The reply is read as a batch whose items are decoded as project refs.
            __service.makeCallNotNull<Batch<Ref<PR_Project>>>("Projects", "projectsByTeam", json, true) { _, _ ->
                DeflatorWrapped(deflateBatch(DeflatorRef()))
            }
        })

    override suspend fun projectsWithRight2(batchInfo: BatchInfo, right: String, term: String?, path: String?, starred: Boolean?): Batch<Ref<PR_Project>> =
        __decorator.decorateApiCall({
            val json = jsonObjectNode {
                "batchInfo".putValue {
                    value {
                        batchInfo?.let { jsonify_BatchInfo(it, this, __service.registry) }
                    }
                }
                put("right", right)
                // Optional filters are added only when non-null, so an absent argument is left out
                // of the request rather than sent as null.
                term?.let { put("term", it) }
                path?.let { put("path", it) }
                starred?.let { put("starred", it) }
            }
            __service.makeCallNotNull<Batch<Ref<PR_Project>>>("Projects", "projectsWithRight2", json, true) { _, _ ->
                DeflatorWrapped(deflateBatch(DeflatorRef()))
            }
        })

    override suspend fun removeAdminProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit =
        __decorator.decorateApiCall({
            val json = jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                "profile".putValue {
                    value {
                        profile?.let { jsonify_ProfileIdentifier(it, this, __service.registry) }
                    }
                }
            }
            // No deflator is passed, so no result is decoded and the method returns Unit.
            __service.makeCall("Projects", "removeAdminProfile", json, true)
        })

}
