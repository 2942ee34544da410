/*
 * Implements the ProjectTeam interface on the client by turning each method's arguments into a
 * JSON object and sending it to the remote "ProjectTeam" service through the shared ApiService.
 * Every call runs inside __decorator.decorateApiCall. Most methods first run a flag check against
 * the service before building the payload. Nested identifiers, batch info and roles are written by
 * jsonify_* helpers that take the service's registry. Methods that return data use makeCallNotNull
 * with a per-method parser closure that turns the response into the declared type, and Unit
 * methods use makeCall with no parser.
 */
package circlet.client.api.impl

import circlet.client.api.ParticipantOnProject
import circlet.client.api.ParticipantTeamOnProject
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectRoleIn
import circlet.client.api.ProjectTeam
import circlet.client.api.ProjectTeamMemberRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser

// Client-side proxy for the ProjectTeam API: every call is wrapped by the decorator and gated by the NewMembersNew flag.
internal class ProjectTeamProxy(val __service: ApiService, val __decorator: ApiDecorator) : ProjectTeam {
    /**
     * Registering the interface version in the constructor means it is in place before any method
     * on this proxy can send a request; the version string is passed through unchanged.
     */
    init {
        __service.registerVersion("ProjectTeam", "0433910c52f398404c80445f578dd3858b58b731")
    }
    /**
     * Builds {"project": {...}, "profile": {...}} plus an optional "role" string, and returns the
     * Ref produced by the addMember parser closure.
     */
    override suspend fun addMember(project: ProjectIdentifier, profile: ProfileIdentifier, role: String?): Ref<ProjectTeamMemberRecord> = __decorator.decorateApiCall {
        // The check sits inside the decorated block and before payload construction, so the
        // request is only assembled after the check has returned.
        check(ProjectTeam.Flags.NewMembersNew, __service)
        val json: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) jsonify_ProjectIdentifier(project, this, __service.registry)
                }
            }
            "profile".putValue {
                value {
                    if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                }
            }
            // A null role leaves the "role" key out of the object entirely rather than writing a
            // JSON null.
            if (role != null) {
                put("role", role)
            }
        })
        // The declared return type Ref<ProjectTeamMemberRecord> is non-null.
        __service.makeCallNotNull(service = "ProjectTeam", method = "addMember", payload = json, withRetry = true,
                parser = ProjectTeamProxyAddMemberResultClosure1x1())
    }


    /**
     * Unlike addMember, the team is sent as a bare "teamId" string next to the nested project
     * object, and nothing is parsed from the response.
     */
    override suspend fun addMemberTeam(project: ProjectIdentifier, teamId: String): Unit = __decorator.decorateApiCall {
        check(ProjectTeam.Flags.NewMembersNew, __service)
        val json: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) jsonify_ProjectIdentifier(project, this, __service.registry)
                }
            }
            put("teamId", teamId)
        })
        __service.makeCall(service = "ProjectTeam", method = "addMemberTeam", payload = json, withRetry = true)
    }


    /**
     * Both identifiers are plain strings here, so the payload is flat, for example {"projectId":
     * "p1", "teamId": "t1"}, with no jsonify helpers involved.
     */
    override suspend fun addTeam(projectId: String, teamId: String): Unit = __decorator.decorateApiCall {
        check(ProjectTeam.Flags.NewMembersNew, __service)
        val json: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("projectId", projectId)
            put("teamId", teamId)
        })
        __service.makeCall(service = "ProjectTeam", method = "addTeam", payload = json, withRetry = true)
    }

    /**
     * Builds the tree directly on Jackson nodes and sends it with no flag check. putContext
     * reserves the "project" slot, a fresh object node is filled through its own builder, and
     * nodeSetter then places that node in the slot.
     */
    override suspend fun attachTeam(project: ProjectIdentifier, team: String) {
        __decorator.decorateApiCall<Unit> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // "project" is written as a nested object
            val projectBuilder = rootBuilder.putContext("project")
            val projectNode = projectBuilder.factory.objectNode()
            val objectBuilder = JsonBuilderContext(projectNode, projectBuilder.factory, projectBuilder.mapper)
            if (project != null) {
                jsonify_ProjectIdentifier(project, objectBuilder, __service.registry)
            }
            // The nested node is handed to the slot only after jsonify_ProjectIdentifier has
            // filled it, so the project object carries its fields when the payload is wrapped
            // below.
            projectBuilder.nodeSetter(projectNode)
            // "team" is written as a plain string beside the nested project object.
            rootBuilder.put("team", team)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("ProjectTeam", "attachTeam", _payload, true)
        }
    }

    /**
     * Sends only the nested project object to "detachTeam". As in attachTeam, no flag check runs
     * before the request.
     */
    override suspend fun detachTeam(project: ProjectIdentifier) {
        __decorator.decorateApiCall<Unit> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // "project" is written as a nested object
            val projectBuilder = rootBuilder.putContext("project")
            val projectNode = projectBuilder.factory.objectNode()
            val objectBuilder = JsonBuilderContext(projectNode, projectBuilder.factory, projectBuilder.mapper)
            if (project != null) {
                jsonify_ProjectIdentifier(project, objectBuilder, __service.registry)
            }
            projectBuilder.nodeSetter(projectNode)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("ProjectTeam", "detachTeam", _payload, true)
        }
    }

    /**
     * Sends the nested project, the new team's name and an optional parent id, with no flag check,
     * and returns the Ref<TD_Team> built by the extractTeam parser closure.
     */
    override suspend fun extractTeam(project: ProjectIdentifier, name: String, parentTeamId: String?): Ref<TD_Team> {
        return __decorator.decorateApiCall<Ref<TD_Team>> {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // "project" is written as a nested object
            val projectBuilder = rootBuilder.putContext("project")
            val projectNode = projectBuilder.factory.objectNode()
            val objectBuilder = JsonBuilderContext(projectNode, projectBuilder.factory, projectBuilder.mapper)
            if (project != null) {
                jsonify_ProjectIdentifier(project, objectBuilder, __service.registry)
            }
            projectBuilder.nodeSetter(projectNode)
            rootBuilder.put("name", name)
            // parentTeamId is optional and only sent when present
            if (parentTeamId != null) {
                rootBuilder.put("parentTeamId", parentTeamId)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The fourth positional argument corresponds to the withRetry value that other methods
            // pass by name.
            __service.makeCallNotNull(
                "ProjectTeam", "extractTeam", _payload, true,
                parser = ProjectTeamProxyExtractTeamResultClosure1x1()
            )
        }
    }

    /**
     * Sends a nested project and a nested batchInfo object with an optional query string, without
     * a flag check, and the parser turns the response into a Batch of member profile refs.
     */
    override suspend fun findMembers(
        project: ProjectIdentifier,
        batchInfo: BatchInfo,
        query: String?
    ): Batch<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                "batchInfo".putValue {
                    value {
                        batchInfo?.let { jsonify_BatchInfo(it, this, __service.registry) }
                    }
                }
                // A null query omits the key, so the search is sent without any "query" field.
                query?.let { put("query", it) }
            })
            __service.makeCallNotNull(
                "ProjectTeam", "findMembers", _payload, true,
                parser = ProjectTeamProxyFindMembersResultClosure1x1()
            )
        }
    }

    /**
     * Sends batch info, the project, an optional role and an optional query, and parses the reply
     * into a Batch of ParticipantTeamOnProject.
     */
    override suspend fun getAllParticipantTeams(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        role: ProjectRoleIn?,
        query: String?
    ): Batch<ParticipantTeamOnProject> {
        return __decorator.decorateApiCall {
            // This is the same NewMembersNew check as elsewhere, called in receiver form on the
            // flag.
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
                query?.let { put("query", it) }
            })
            __service.makeCallNotNull(
                "ProjectTeam", "getAllParticipantTeams", _payload, true,
                parser = ProjectTeamProxyGetAllParticipantTeamsResultClosure1x1()
            )
        }
    }

    /**
     * Builds the same payload shape as getAllParticipantTeams but calls "getAllParticipants", and
     * its parser yields a Batch of ParticipantOnProject.
     */
    override suspend fun getAllParticipants(batchInfo: BatchInfo, project: ProjectIdentifier, role: ProjectRoleIn?, query: String?): Batch<ParticipantOnProject> {
        val __decoratedResult = __decorator.decorateApiCall<Batch<circlet.client.api.ParticipantOnProject>>()
        {
            // Inside the builder lambdas the receiver changes, so the proxy's service is reached
            // through the qualified this@ProjectTeamProxy.
            ProjectTeam.Flags.NewMembersNew.check(this@ProjectTeamProxy.__service)
            val __rootObjectNode = jsonObjectNode {
                "batchInfo".putValue {
                    value {
                        if (batchInfo != null) {
                            jsonify_BatchInfo(batchInfo, this, this@ProjectTeamProxy.__service.registry)
                        }
                    }
                }
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, this@ProjectTeamProxy.__service.registry)
                        }
                    }
                }
                // As in getAllParticipantTeams, the "role" key is only present when a role is
                // given, and its value is the nested object written by jsonify_ProjectRoleIn.
                role?.let {
                    "role".putValue {
                        value {
                            jsonify_ProjectRoleIn(it, this, this@ProjectTeamProxy.__service.registry)
                        }
                    }
                }
                query?.let {
                    put("query", it)
                }
            }
            // The parser closure turns the response into a Batch; the decorator wraps the whole block, including the flag check.
            this@ProjectTeamProxy.__service.makeCallNotNull(
                service = "ProjectTeam",
                method = "getAllParticipants",
                payload = JsonObjectWrapper(__rootObjectNode),
                parser = ProjectTeamProxyGetAllParticipantsResultClosure1x1(),
                withRetry = true,
            )
        }
        // The value returned is whatever decorateApiCall hands back from the wrapped block.
        return __decoratedResult
    }


    /**
     * Sends the project and the profiles as an array, then returns the list produced by the
     * getParticipantsByProfileIds parser.
     */
    override suspend fun getParticipantsByProfileIds(project: ProjectIdentifier, profiles: List<ProfileIdentifier>): List<ParticipantOnProject> {
        val __decoratedResult = __decorator.decorateApiCall<List<circlet.client.api.ParticipantOnProject>>()
        {
            ProjectTeam.Flags.NewMembersNew.check(this@ProjectTeamProxy.__service)
            val __rootObjectNode = jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, this@ProjectTeamProxy.__service.registry)
                        }
                    }
                }
                "profiles".putArray {
                    // One object is pushed per profile in list order, so two profiles give
                    // "profiles": [{...}, {...}] and an empty list still sends "profiles": [].
                    profiles.forEach {
                        pushValue {
                            value {
                                jsonify_ProfileIdentifier(it, this, this@ProjectTeamProxy.__service.registry)
                            }
                        }
                    }
                }
            }
            this@ProjectTeamProxy.__service.makeCallNotNull(
                service = "ProjectTeam",
                method = "getParticipantsByProfileIds",
                payload = JsonObjectWrapper(__rootObjectNode),
                parser = ProjectTeamProxyGetParticipantsByProfileIdsResultClosure1x1(),
                withRetry = true,
            )
        }
        return __decoratedResult
    }

    /**
     * Builds the payload with the builder contexts' own node, factory and mapper fields: a nested
     * project object, then a "teams" array holding one object per TeamIdentifier.
     */
    override suspend fun getParticipantsByTeamIds(project: ProjectIdentifier, teams: List<TeamIdentifier>): List<ParticipantTeamOnProject> = __decorator.decorateApiCall {
        check(ProjectTeam.Flags.NewMembersNew, __service)
        val __factory = JsonNodeFactory(false)
        val __rootCtx = JsonBuilderContext(__factory.objectNode(), __factory, jsonTreeParser)
        // apply makes the reserved "project" slot the receiver, so factory, mapper and nodeSetter
        // here belong to that slot.
        __rootCtx.putContext("project").apply {
            val __child = JsonBuilderContext(factory.objectNode(), factory, mapper)
            jsonify_ProjectIdentifier(project, __child, __service.registry)
            nodeSetter.invoke(__child.__node)
        }
        val __teamsNode = __rootCtx.__factory.arrayNode()
        // The array is attached under "teams" before it is filled. Jackson's set stores the node
        // by reference, so elements pushed later still appear in the payload.
        __rootCtx.__node.set<JsonNode>("teams", __teamsNode)
        JsonArrayBuilderContext(__teamsNode, __rootCtx.__factory, __rootCtx.__mapper).apply {
            for (el in teams) {
                // pushContext adds one element slot per team, and nodeSetter fills it; for teams
                // [a, b] the array ends with two objects in that order.
                pushContext().apply {
                    val __child = JsonBuilderContext(factory.objectNode(), factory, mapper)
                    jsonify_TeamIdentifier(el, __child, __service.registry)
                    nodeSetter.invoke(__child.__node)
                }
            }
        }

        // The returned list is whatever the getParticipantsByTeamIds parser builds from the
        // response.
        __service.makeCallNotNull("ProjectTeam", "getParticipantsByTeamIds", JsonObjectWrapper(__rootCtx.__node), true, parser = ProjectTeamProxyGetParticipantsByTeamIdsResultClosure1x1())
    }
    /**
     * The return type is inferred from the decorated block, so the trailing Unit makes this method
     * return Unit.
     */
    override suspend fun removeMember(project: ProjectIdentifier, profile: ProfileIdentifier) = __decorator.decorateApiCall {
        check(ProjectTeam.Flags.NewMembersNew, __service)
        val __factory = JsonNodeFactory(false)
        val __rootCtx = JsonBuilderContext(__factory.objectNode(), __factory, jsonTreeParser)
        __rootCtx.putContext("project").apply {
            val __child = JsonBuilderContext(factory.objectNode(), factory, mapper)
            jsonify_ProjectIdentifier(project, __child, __service.registry)
            nodeSetter.invoke(__child.__node)
        }
        // "profile" goes through the same reserve, fill and attach steps as "project", producing
        // two sibling nested objects.
        __rootCtx.putContext("profile").apply {
            val __child = JsonBuilderContext(factory.objectNode(), factory, mapper)
            jsonify_ProfileIdentifier(profile, __child, __service.registry)
            nodeSetter.invoke(__child.__node)
        }

        __service.makeCall("ProjectTeam", "removeMember", JsonObjectWrapper(__rootCtx.__node), true)
        Unit
    }

    /**
     * This is the only method here that checks ProjectTeam.Flags.RemoveMemberByProfileId rather
     * than NewMembersNew.
     */
    override suspend fun removeMemberProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit =
        __decorator.decorateApiCall {
        check(ProjectTeam.Flags.RemoveMemberByProfileId, __service)
        // The built object is passed straight to makeCall through let, with no separate payload
        // variable.
        jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) jsonify_ProjectIdentifier(project, this, this@ProjectTeamProxy.__service.registry)
                }
            }
            "profile".putValue {
                value {
                    if (profile != null) jsonify_ProfileIdentifier(profile, this, this@ProjectTeamProxy.__service.registry)
                }
            }
        }.let { _payload -> __service.makeCall("ProjectTeam", "removeMemberProfile", _payload, true) }
    }

    /**
     * Sends the same project and profile pair as removeMemberProfile, but it is gated by
     * NewMembersNew and calls "removeParticipant".
     */
    override suspend fun removeParticipant(project: ProjectIdentifier, profile: ProfileIdentifier): Unit =
        __decorator.decorateApiCall {
        check(ProjectTeam.Flags.NewMembersNew, __service)
        jsonObjectNode {
            "project".putValue {
                value {
                    jsonify_ProjectIdentifier(project, this, this@ProjectTeamProxy.__service.registry)
                }
            }
            "profile".putValue {
                value {
                    jsonify_ProfileIdentifier(profile, this, this@ProjectTeamProxy.__service.registry)
                }
            }
        }.let { _payload -> __service.makeCall("ProjectTeam", "removeParticipant", _payload, true) }
    }

    /**
     * Sends the project and the team as two nested objects to "removeTeamParticipant".
     */
    override suspend fun removeTeamParticipant(project: ProjectIdentifier, team: TeamIdentifier): Unit {
        return __decorator.decorateApiCall {
            val __flags = ProjectTeam.Flags.NewMembersNew

            // This local copy of the proxy's service is what the check uses, and the later calls
            // reach the same object through this@ProjectTeamProxy.
            val __service = this@ProjectTeamProxy.__service
            check(__flags, __service)

            val `project`/*ProjectIdentifier*/ = project
            val proxy = this

            val `team`/*TeamIdentifier*/ = team
            val jsonNodeFactory = JsonNodeFactory(false)
            val `jsonObject` = jsonNodeFactory.objectNode()
            val `jsonBuilder` = JsonBuilderContext(`jsonObject`, jsonNodeFactory, jsonTreeParser)
            // Each key follows the same pattern: reserve the slot, fill a fresh object through a
            // child builder, then hand it to nodeSetter.
            val projectValue = `jsonBuilder`.putContext("project")
            val projectNode = projectValue.factory.objectNode()
            val projectBuilder = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
            if (`project` != null) jsonify_ProjectIdentifier(`project`, projectBuilder, this@ProjectTeamProxy.__service.registry)
            projectValue.nodeSetter(projectNode)
            // The team object is attached after the project, so the root ends with "project" and
            // "team" as siblings.
            val teamValue = `jsonBuilder`.putContext("team")
            val teamNode = teamValue.factory.objectNode()
            val teamBuilder = JsonBuilderContext(teamNode, teamValue.factory, teamValue.mapper)
            if (`team` != null) jsonify_TeamIdentifier(`team`, teamBuilder, this@ProjectTeamProxy.__service.registry)
            teamValue.nodeSetter(teamNode)

            val _payload: JsonObject = JsonObjectWrapper(`jsonObject`)

            this@ProjectTeamProxy.__service.makeCall("ProjectTeam", "removeTeamParticipant", _payload, true)
        }
    }

    /**
     * Sends the project, the profile and a "role" entry, where the KOption<String> is written as a
     * nested object by jsonify_KOption_StringNullable.
     */
    override suspend fun updateMember(project: ProjectIdentifier, profile: ProfileIdentifier, role: KOption<String>): Unit {
        return __decorator.decorateApiCall {
            val __flags = ProjectTeam.Flags.NewMembersNew

            val __service = this@ProjectTeamProxy.__service
            check(__flags, __service)

            val `project`/*ProjectIdentifier*/ = project
            val proxy = this

            val `profile`/*ProfileIdentifier*/ = profile

            val `role`/*KOption<String>*/ = role
            val jsonNodeFactory = JsonNodeFactory(false)
            val `jsonObject` = jsonNodeFactory.objectNode()
            val `jsonBuilder` = JsonBuilderContext(`jsonObject`, jsonNodeFactory, jsonTreeParser)
            val projectValue = `jsonBuilder`.putContext("project")
            val projectNode = projectValue.factory.objectNode()
            val projectBuilder = JsonBuilderContext(projectNode, projectValue.factory, projectValue.mapper)
            if (`project` != null) jsonify_ProjectIdentifier(`project`, projectBuilder, this@ProjectTeamProxy.__service.registry)
            projectValue.nodeSetter(projectNode)
            val profileValue = `jsonBuilder`.putContext("profile")
            val profileNode = profileValue.factory.objectNode()
            val profileBuilder = JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
            if (`profile` != null) jsonify_ProfileIdentifier(`profile`, profileBuilder, this@ProjectTeamProxy.__service.registry)
            profileValue.nodeSetter(profileNode)
            // "role" is reserved as an object slot like the identifiers, so the key is written on
            // every call, and its contents come from the KOption helper.
            val roleValue = `jsonBuilder`.putContext("role")
            val roleNode = roleValue.factory.objectNode()
            val roleBuilder = JsonBuilderContext(roleNode, roleValue.factory, roleValue.mapper)
            if (`role` != null) jsonify_KOption_StringNullable(`role`, roleBuilder, this@ProjectTeamProxy.__service.registry)
            roleValue.nodeSetter(roleNode)

            val _payload: JsonObject = JsonObjectWrapper(`jsonObject`)

            this@ProjectTeamProxy.__service.makeCall("ProjectTeam", "updateMember", _payload, true)
        }
    }

    /**
     * Sends the project, the profile and two role arrays, one to add and one to remove, each
     * filled in list order.
     */
    override suspend fun updateParticipant(
        project: ProjectIdentifier,
        profile: ProfileIdentifier,
        addRoles: List<ProjectRoleIn>,
        removeRoles: List<ProjectRoleIn>
    ): Unit = __decorator.decorateApiCall {
        // the call is only allowed when the NewMembersNew API flag passes
        check(ProjectTeam.Flags.NewMembersNew, __service)
        val __call: JsonObject = JsonObjectWrapper(jsonObjectNode {
            putValue("project") {
                value {
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
            }
            putValue("profile") {
                value {
                    if (profile != null) {
                        jsonify_ProfileIdentifier(profile, this, __service.registry)
                    }
                }
            }
            // Both array keys are always written, so a call that only adds roles still sends
            // "removeRoles": [].
            putArray("addRoles") {
                addRoles.forEach {
                    pushValue {
                        value {
                            jsonify_ProjectRoleIn(it, this, __service.registry)
                        }
                    }
                }
            }
            // Each removed role becomes one object from jsonify_ProjectRoleIn, in the same form as
            // the added roles.
            putArray("removeRoles") {
                removeRoles.forEach {
                    pushValue {
                        value {
                            jsonify_ProjectRoleIn(it, this, __service.registry)
                        }
                    }
                }
            }
        })
        __service.makeCall("ProjectTeam", "updateParticipant", __call, true)
    }

    // Checks the NewMembersNew flag, builds the JSON payload from the project, team and
    // role lists, and makes the remote call.
    override suspend fun updateTeamParticipant(project: ProjectIdentifier, team: TeamIdentifier, addRoles: List<ProjectRoleIn>, removeRoles: List<ProjectRoleIn>) {
        __decorator.decorateApiCall {
            check(ProjectTeam.Flags.NewMembersNew, __service)

            // The payload has the same shape as updateParticipant, except that a nested "team"
            // object replaces "profile".
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                "team".putValue {
                    value {
                        team?.let { jsonify_TeamIdentifier(it, this, __service.registry) }
                    }
                }
                "addRoles".putArray {
                    addRoles.forEach {
                        pushValue {
                            value {
                                jsonify_ProjectRoleIn(it, this, __service.registry)
                            }
                        }
                    }
                }
                "removeRoles".putArray {
                    removeRoles.forEach {
                        pushValue {
                            value {
                                jsonify_ProjectRoleIn(it, this, __service.registry)
                            }
                        }
                    }
                }
            })
            // The call is sent to "updateTeamParticipant" with no parser, and the method returns
            // once the decorated block completes.
            __service.makeCall("ProjectTeam", "updateTeamParticipant", _payload, true)
        }
    }
}
