package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectForProfilePage
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each call packs its arguments into one JSON object keyed by parameter name and sends it through
 * the decorator under the "Projects" interface name.
 */
private class ProjectsProxy(private val __decorator: ApiDecorator) : Projects {
    override suspend fun membersWithRights2(batchInfo: BatchInfo, project: ProjectIdentifier, rights: List<String>, term: String, meOnTop: Boolean): Batch<Ref<TD_MemberProfile>> =
            __decorator.decorateApiCall {
                // --- delegate to service ---
                val jsonArgs: JsonObject = JsonObjectWrapper(jsonObjectNode {
                    "batchInfo".putValue {
                        value {
                            if (batchInfo != null) {
                                jsonify_BatchInfo(batchInfo, this, __service.registry)
                            }
                        }
                    }
                    "project".putValue {
                        value {
                            if (project != null) {
                                jsonify_ProjectIdentifier(project, this, __service.registry)
                            }
                        }
                    }
                    "rights".putArray {
                        // Rights are pushed in list order, and an empty list still sends an empty
                        // array rather than omitting the key.
                        for (it in rights) {
                            push(it)
                        }
                    }
                    put("term", term)
                    put("meOnTop", meOnTop)
                })
                // The interface and method names are string literals, so renaming the Kotlin
                // method leaves the name sent on the call unchanged.
                __service.makeCallNotNull("Projects", "membersWithRights2", jsonArgs, true) { json, registry ->
                    parse_Batch_Ref_TD_MemberProfile(json, registry)
                }
            }

    override suspend fun memberProjects(member: ProfileIdentifier): Array<ProjectForProfilePage> =
            __decorator.decorateApiCall {
                // --- delegate to service ---
                val jsonArgs: JsonObject = JsonObjectWrapper(jsonObjectNode {
                    "member".putValue {
                        value {
                            if (member != null) {
                                jsonify_ProfileIdentifier(member, this, __service.registry)
                            }
                        }
                    }
                })
                // The reply is parsed with the registry handed to this callback.
                __service.makeCallNotNull("Projects", "memberProjects", jsonArgs, true) { json, registry ->
                    parse_Array_ProjectForProfilePage(json, registry)
                }
            }

}
