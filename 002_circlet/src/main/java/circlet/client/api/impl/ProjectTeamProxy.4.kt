package circlet.client.api.impl

import circlet.client.api.ParticipantOnProject
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectRoleIn
import circlet.client.api.ProjectTeam
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// This file shows part of the class ProjectTeamProxy: the suspending calls that fetch
// participants and build their JSON request payloads. Members used here but declared
// in other parts of the class:
//   fun get__service(): ApiService
private class ProjectTeamProxy(private val __decorator: ApiDecorator) : ProjectTeam {

    /**
     * Fetches one page of project participants, optionally filtered by role and a text query.
     */
    override suspend fun getAllParticipants(batchInfo: BatchInfo, project: ProjectIdentifier, role: ProjectRoleIn?, query: String?): Batch<ParticipantOnProject> {
        val __decoratedResult = __decorator.decorateApiCall<Batch<circlet.client.api.ParticipantOnProject>>()
        {
            // The feature flag is checked before any payload is built, so a call the service does
            // not allow fails without doing serialization work.
            ProjectTeam.Flags.NewMembersNew.check(get__service())
            val __rootObjectNode = jsonObjectNode {
                "batchInfo".putValue {
                    value {
                        // The parameter is non-nullable, so this check always passes; the value
                        // slot is still opened first, and an empty slot would be left if the check
                        // ever failed.
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, get__service().registry)
                        }
                    }
                }
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, get__service().registry)
                        }
                    }
                }
                // Optional arguments are omitted from the payload when null rather than sent as
                // JSON null, so the server sees an absent key.
                role?.let {
                    "role".putValue {
                        value {
                            jsonify_ProjectRoleIn(it, this, get__service().registry)
                        }
                    }
                }
                query?.let {
                    put("query", it)
                }
            }
            // The call is marked as batched, and the parser closure turns the response into a
            // Batch; the decorator wraps the whole block, including the flag check.
            get__service().makeCallNotNull(
                interfaceName = "ProjectTeam",
                functionName = "getAllParticipants",
                funcArgs = JsonObjectWrapper(__rootObjectNode),
                callResultParser = ProjectTeamProxyGetAllParticipantsResultClosure1x1(),
                isBatched = true,
            )
        }
        return __decoratedResult
    }


    /**
     * Returns participants of the project matching the given profiles.
     */
    override suspend fun getParticipantsByProfileIds(project: ProjectIdentifier, profiles: List<ProfileIdentifier>): List<ParticipantOnProject> {
        val __decoratedResult = __decorator.decorateApiCall<List<circlet.client.api.ParticipantOnProject>>()
        {
            ProjectTeam.Flags.NewMembersNew.check(get__service())
            val __rootObjectNode = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, get__service().registry)
                        }
                    }
                }
                "profiles".putArray {
                    profiles.forEach {
                        pushValue {
                            value {
                                jsonify_ProfileIdentifier(it, this, get__service().registry)
                            }
                        }
                    }
                }
            }
            get__service().makeCallNotNull(
                interfaceName = "ProjectTeam",
                functionName = "getParticipantsByProfileIds",
                funcArgs = JsonObjectWrapper(__rootObjectNode),
                callResultParser = ProjectTeamProxyGetParticipantsByProfileIdsResultClosure1x1(),
                isBatched = true,
            )
        }
        return __decoratedResult
    }

}
