package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeam
import circlet.client.api.TD_Team
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Client proxy for ProjectTeam: each call builds a JSON payload and sends it
// through the API decorator.
internal class ProjectTeamProxy(
    private val __decorator: ApiDecorator
) : ProjectTeam {

    override suspend fun attachTeam(project: ProjectIdentifier, team: String) {
        __decorator.decorateApiCall<Unit> {
            // A fresh factory and root node per call keep each payload independent of other calls.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val rootBuilder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            // "project" is written as a nested object
            val projectBuilder = rootBuilder.putContext("project")
            val projectNode = projectBuilder.factory.objectNode()
            val objectBuilder = JsonBuilderContext(projectNode, projectBuilder.factory, projectBuilder.mapper)
            // project is a non-null parameter, so this check always passes; an empty object would
            // still be attached below if it did not.
            if (project != null) {
                jsonify_ProjectIdentifier(project, objectBuilder, __service.registry)
            }
            // The nested node is attached to "project" only here, after it has been filled; until
            // then the payload has no "project" key.
            projectBuilder.nodeSetter(projectNode)
            rootBuilder.put("team", team)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // Unit result, so only the call's completion matters; the reply body is not parsed.
            __service.makeCall("ProjectTeam", "attachTeam", _payload, true)
        }
    }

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
            // detachTeam sends only the project, with no team field.
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("ProjectTeam", "detachTeam", _payload, true)
        }
    }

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
            // makeCallNotNull parses the reply with the result closure and does not return null,
            // matching the non-null Ref<TD_Team> return type.
            __service.makeCallNotNull(
                "ProjectTeam", "extractTeam", _payload, true,
                parser = ProjectTeamProxyExtractTeamResultClosure1x1()
            )
        }
    }

}
