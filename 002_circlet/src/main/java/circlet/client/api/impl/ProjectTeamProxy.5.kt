package circlet.client.api.impl

import circlet.client.api.ParticipantTeamOnProject
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeam
import circlet.client.api.td.TeamIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side ProjectTeam implementation: each method serializes its arguments into one JSON
 * object and sends it as a named ProjectTeam call through the decorator's service.
 */
private class ProjectTeamProxy(private val __decorator : ApiDecorator) : ProjectTeam {

    override suspend fun getParticipantsByTeamIds(project: ProjectIdentifier, teams: List<TeamIdentifier>): List<ParticipantTeamOnProject> = __decorator.decorateApiCall {
        // Runs before any serialization, so a failed flag check builds no request.
        check(ProjectTeam.Flags.NewMembersNew, __service)
        // false disables exact BigDecimal normalization in the factory.
        val __factory = JsonNodeFactory(false)
        val __rootCtx = JsonBuilderContext(__factory.objectNode(), __factory, jsonTreeParser)
        __rootCtx.putContext("project").apply {
            val __child = JsonBuilderContext(factory.objectNode(), factory, mapper)
            jsonify_ProjectIdentifier(project, __child, __service.registry)
            nodeSetter.invoke(__child.__node)
        }
        // The array node is attached under "teams" before any element is pushed, so elements are
        // appended to the node already in the request; an empty list still sends "teams" as an
        // empty array.
        val __teamsNode = __rootCtx.__factory.arrayNode()
        __rootCtx.__node.set<JsonNode>("teams", __teamsNode)
        JsonArrayBuilderContext(__teamsNode, __rootCtx.__factory, __rootCtx.__mapper).apply {
            for (el in teams) {
                pushContext().apply {
                    val __child = JsonBuilderContext(factory.objectNode(), factory, mapper)
                    jsonify_TeamIdentifier(el, __child, __service.registry)
                    nodeSetter.invoke(__child.__node)
                }
            }
        }

        // makeCallNotNull requires a non-null result, unlike makeCall below.
        __service.makeCallNotNull("ProjectTeam", "getParticipantsByTeamIds", JsonObjectWrapper(__rootCtx.__node), true, parser = ProjectTeamProxyGetParticipantsByTeamIdsResultClosure1x1())
    }
    override suspend fun removeMember(project: ProjectIdentifier, profile: ProfileIdentifier) = __decorator.decorateApiCall {
        check(ProjectTeam.Flags.NewMembersNew, __service)
        val __factory = JsonNodeFactory(false)
        val __rootCtx = JsonBuilderContext(__factory.objectNode(), __factory, jsonTreeParser)
        __rootCtx.putContext("project").apply {
            val __child = JsonBuilderContext(factory.objectNode(), factory, mapper)
            jsonify_ProjectIdentifier(project, __child, __service.registry)
            nodeSetter.invoke(__child.__node)
        }
        __rootCtx.putContext("profile").apply {
            val __child = JsonBuilderContext(factory.objectNode(), factory, mapper)
            jsonify_ProfileIdentifier(profile, __child, __service.registry)
            nodeSetter.invoke(__child.__node)
        }

        __service.makeCall("ProjectTeam", "removeMember", JsonObjectWrapper(__rootCtx.__node), true)
        // makeCall's result is discarded; the method returns Unit regardless of any response body.
        Unit
    }
}
