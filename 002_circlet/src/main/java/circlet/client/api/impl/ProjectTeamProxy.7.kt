package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeam
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.KOption
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Forwards ProjectTeam calls to the API service. Each call runs through the decorator,
// checks the required flag, builds the JSON payload and makes the call.
internal class ProjectTeamProxy(private val __decorator: ApiDecorator) :
        ProjectTeam
{
    override suspend fun removeTeamParticipant(project: ProjectIdentifier, team: TeamIdentifier): Unit {
        return __decorator.decorateApiCall {
            val __flags = ProjectTeam.Flags.NewMembersNew

            val __service = get__service()
            // The flag is checked before any payload is built, so a service without
            // ProjectTeam.Flags.NewMembersNew fails this call before anything is sent.
            check(__flags, __service)

            val `project`/*ProjectIdentifier*/ = project
            val proxy = this

            val `team`/*TeamIdentifier*/ = team
            // JsonNodeFactory(false) keeps decimals as written instead of normalising them, so
            // numbers reach the service unchanged.
            val jsonNodeFactory = JsonNodeFactory(false)
            val `jsonObject` = jsonNodeFactory.objectNode()
            val `jsonBuilder` = JsonBuilderContext(`jsonObject`, jsonNodeFactory, jsonTreeParser)
            // Each argument gets its own child object under its parameter name, so the payload
            // looks like {"project": {...}, "team": {...}}.
            val projectValue = `jsonBuilder`.putContext("project")
            val projectNode = projectValue.factory.objectNode()
            val projectBuilder = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
            // The parameter types are non-null, so this guard always passes here; the empty child
            // node would be attached as is only if a null got through.
            if (`project` != null) jsonify_ProjectIdentifier(`project`, projectBuilder, proxy.get__service().registry)
            // The child node is attached only after it has been filled, so the key always holds
            // the finished identifier object.
            projectValue.nodeSetter(projectNode)
            val teamValue = `jsonBuilder`.putContext("team")
            val teamNode = teamValue.factory.objectNode()
            val teamBuilder = JsonBuilderContext(teamNode, teamValue.factory, teamValue.mapper)
            if (`team` != null) jsonify_TeamIdentifier(`team`, teamBuilder, proxy.get__service().registry)
            teamValue.nodeSetter(teamNode)

            val _payload: JsonObject = JsonObjectWrapper(`jsonObject`)

            // The service and method names must match the server's
            // ProjectTeam.removeTeamParticipant entry, or the call is not routed.
            get__service().makeCall("ProjectTeam", "removeTeamParticipant", _payload, true)
        }
    }

    override suspend fun updateMember(project: ProjectIdentifier, profile: ProfileIdentifier, role: KOption<String?>): Unit {
        return __decorator.decorateApiCall {
            val __flags = ProjectTeam.Flags.NewMembersNew

            val __service = get__service()
            check(__flags, __service)

            val `project`/*ProjectIdentifier*/ = project
            val proxy = this

            val `profile`/*ProfileIdentifier*/ = profile

            val `role`/*KOption<String?>*/ = role
            val jsonNodeFactory = JsonNodeFactory(false)
            val `jsonObject` = jsonNodeFactory.objectNode()
            val `jsonBuilder` = JsonBuilderContext(`jsonObject`, jsonNodeFactory, jsonTreeParser)
            val projectValue = `jsonBuilder`.putContext("project")
            val projectNode = projectValue.factory.objectNode()
            val projectBuilder = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
            if (`project` != null) jsonify_ProjectIdentifier(`project`, projectBuilder, proxy.get__service().registry)
            projectValue.nodeSetter(projectNode)
            val profileValue = `jsonBuilder`.putContext("profile")
            val profileNode = profileValue.factory.objectNode()
            val profileBuilder = JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
            if (`profile` != null) jsonify_ProfileIdentifier(`profile`, profileBuilder, proxy.get__service().registry)
            profileValue.nodeSetter(profileNode)
            // role is a KOption, so leaving a role unchanged and clearing it to null can be told
            // apart, and both are sent under the "role" key.
            val roleValue = `jsonBuilder`.putContext("role")
            val roleNode = roleValue.factory.objectNode()
            val roleBuilder = JsonBuilderContext(roleNode, roleValue.factory, roleValue.mapper)
            if (`role` != null) jsonify_KOption_StringNullable(`role`, roleBuilder, proxy.get__service().registry)
            roleValue.nodeSetter(roleNode)

            val _payload: JsonObject = JsonObjectWrapper(`jsonObject`)

            // This uses the same routing as removeTeamParticipant, with "updateMember" as the
            // method name.
            get__service().makeCall("ProjectTeam", "updateMember", _payload, true)
        }
    }
}
