package circlet.client.api.impl

import circlet.client.api.ParticipantTeamOnProject
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectRoleIn
import circlet.client.api.ProjectTeam
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method builds a JSON payload and sends it through the decorated service call, naming the
 * "ProjectTeam" interface and the method as strings that must match the server side.
 */
private class ProjectTeamProxy(private val __decorator: ApiDecorator) : ProjectTeam {

    override suspend fun findMembers(
        project: ProjectIdentifier,
        batchInfo: BatchInfo,
        query: String?
    ): Batch<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        // The safe call cannot skip anything here, because project is non-null in
                        // the signature.
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                "batchInfo".putValue {
                    value {
                        batchInfo?.let { jsonify_BatchInfo(it, this, __service.registry) }
                    }
                }
                // A null query omits the "query" key entirely rather than sending an explicit
                // null.
                query?.let { put("query", it) }
            })
            // makeCallNotNull is used because the declared return type is a non-null Batch, and
            // the parser closure turns the reply into that type.
            __service.makeCallNotNull(
                "ProjectTeam", "findMembers", _payload, true,
                parser = ProjectTeamProxyFindMembersResultClosure1x1()
            )
        }
    }

    override suspend fun getAllParticipantTeams(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        role: ProjectRoleIn?,
        query: String?
    ): Batch<ParticipantTeamOnProject> {
        return __decorator.decorateApiCall {
            // Checks the NewMembersNew flag against the service before any payload is built, so a
            // failed check stops the call without serializing or sending anything.
            ProjectTeam.Flags.NewMembersNew.check(__service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "batchInfo".putValue {
                    value {
                        batchInfo?.let { jsonify_BatchInfo(it, this, __service.registry) }
                    }
                }
                "project".putValue {
                    value {
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                // the "role" key is only written when a role is given
                role?.let {
                    "role".putValue {
                        value {
                            jsonify_ProjectRoleIn(it, this, __service.registry)
                        }
                    }
                }
                // Like role, a null query leaves its key out of the payload.
                query?.let { put("query", it) }
            })
            __service.makeCallNotNull(
                "ProjectTeam", "getAllParticipantTeams", _payload, true,
                parser = ProjectTeamProxyGetAllParticipantTeamsResultClosure1x1()
            )
        }
    }
}
