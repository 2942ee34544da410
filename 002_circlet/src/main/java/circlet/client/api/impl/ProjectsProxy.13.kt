package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.Projects
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Client stub for Projects. Each method packs its arguments into one JSON object and sends it
 * under the service name "Projects", using the method's own name.
 */
internal class ProjectsProxy(
    private val __decorator: ApiDecorator
) : Projects {

    override suspend fun projectsBatch(
        batchInfo: BatchInfo,
        term: String?,
        tag: String?,
        starred: Boolean?
    ): Batch<Ref<PR_Project>> {
        // Every call runs inside the decorator, so whatever it adds applies to each request and
        // its result.
        return __decorator.decorateApiCall {
            // The "batchInfo" key is always written, filled by jsonify_BatchInfo using the service
            // registry.
            val _payload: JsonObject = jsonObjectNode {
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                }
                // A null filter is left out of the payload entirely rather than sent as a JSON
                // null, so only the filters the caller gave reach the server.
                if (term != null) {
                    put("term", term)
                }
                if (tag != null) {
                    put("tag", tag)
                }
                if (starred != null) {
                    put("starred", starred)
                }
            }
            // The parameter before the parser is left at its default
            __service.makeCallNotNull("Projects", "projectsBatch", _payload, true) { __json, __registry ->
                parse_Batch_Ref_PR_Project(__json, __registry)
            }
        }
    }

    override suspend fun projectsByCollaborator(
        batchInfo: BatchInfo,
        profile: ProfileIdentifier
    ): Batch<Ref<PR_Project>> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                }
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }
            }
            // The service and method strings must match the interface names. All three queries
            // parse the reply as the same batch of project references.
            __service.makeCallNotNull("Projects", "projectsByCollaborator", _payload, true) { __json, __registry ->
                parse_Batch_Ref_PR_Project(__json, __registry)
            }
        }
    }

    override suspend fun projectsByMember(
        batchInfo: BatchInfo,
        member: ProfileIdentifier
    ): Batch<Ref<PR_Project>> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                }
                "member".putValue {
                    value {
                        if (member != null) {
                            jsonify_ProfileIdentifier(member, this, __service.registry)
                        }
                    }
                }
            }
            __service.makeCallNotNull("Projects", "projectsByMember", _payload, true) { __json, __registry ->
                parse_Batch_Ref_PR_Project(__json, __registry)
            }
        }
    }

}
