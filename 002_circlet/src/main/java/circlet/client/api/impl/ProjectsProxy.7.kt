package circlet.client.api.impl

import circlet.client.api.PR_ProjectMemberAvailabilityStats
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.client.api.TD_Team
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.internalCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method puts its arguments into one JSON object and sends it as the named "Projects" call
 * through the decorator.
 */
private class ProjectsProxy(
    private val __decorator: ApiDecorator
) : Projects {
    override suspend fun getCollaboratorsTeams(project: ProjectIdentifier): List<Ref<TD_Team>> = __decorator.decorateApiCall {
        // With false, BigDecimal values are normalized rather than kept exactly as given.
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __c = JsonBuilderContext(__node, __factory, jsonTreeParser)
        __c.putValue("project") {
            value {
                if (project != null) {
                    jsonify_ProjectIdentifier(project, this, get__service().registry)
                }
            }
        }

        get__service().makeCallNotNull("Projects", "getCollaboratorsTeams",
            JsonObjectWrapper(__node), true) { __json, __registry ->
            __json.getArray().map { parse_Ref_TD_Team(it, __registry) }
        }
    }

    override suspend fun getMembersAvailabilityStats(
        projects: List<ProjectIdentifier>,
        date: KotlinXDate
    ): List<PR_ProjectMemberAvailabilityStats> = __decorator.decorateApiCall {
        // Requires the ProjectMemberAvailabilityStats API flag
        check(Projects.Flags.ProjectMemberAvailabilityStats, get__service())
        // The flag check above runs before the request body is built, so no call is sent until it
        // has passed.
        val __factory = JsonNodeFactory(false)
        val __node = __factory.objectNode()
        val __c = JsonBuilderContext(__node, __factory, jsonTreeParser)
         // Each project becomes one array element in list order, so an empty list still sends an
         // empty "projects" array.
         __c.putArray("projects") {
             projects.forEach {
                 pushValue {
                     value {
                         jsonify_ProjectIdentifier(it, this, get__service().registry)
                     }
                 }
             }
         }

        __c.put("date",  date.internalCompat)

        // Each element of the response array is parsed in order, so an empty response yields an
        // empty list.
        get__service().makeCallNotNull("Projects", "getMembersAvailabilityStats",
            JsonObjectWrapper(__node), true) { __json, __registry ->
            __json.getArray().map { parse_PR_ProjectMemberAvailabilityStats(it, __registry) }
        }
    }
}
