package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryIssueCodeChangesLinkingSettings
import circlet.client.api.RepositoryMirrorPushNotificationInfo
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Implements RepositoryService by packing each call's arguments into one JSON object and sending
 * it by service and method name. Every call runs inside the decorator.
 */
internal class RepositoryServiceProxy(private val __decorator: ApiDecorator) : RepositoryService {

    override suspend fun repositoryMirrorPushNotificationInfo(project: ProjectKey, repo: String): RepositoryMirrorPushNotificationInfo =
        __decorator.decorateApiCall {
            // The feature flag is checked before any request is built. Of the two methods, only
            // this one checks a flag.
            check(RepositoryService.Flags.RepositoryMirrorPushNotificationInfo, __service)
            // Passing false means decimal values are normalised rather than kept with their exact
            // scale.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            // {'project': {...}}
            val projectContext = builder.putContext("project")
            // A nested object gets its own node and builder. nodeSetter attaches the filled node
            // under its key, so it runs after jsonify.
            val projectNode = projectContext.factory.objectNode()
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
            if (project != null) jsonify_ProjectKey(project, projectBuilder, __service.registry)
            projectContext.nodeSetter(projectNode)

            // {'repo': ...}
            builder.put("repo", repo)

            val request: JsonObject = JsonObjectWrapper(rootNode)
            // makeCallNotNull expects a response body and hands it to the parser for the result.
            __service.makeCallNotNull("RepositoryService", "repositoryMirrorPushNotificationInfo", request, true) { response, registry ->
                parse_RepositoryMirrorPushNotificationInfo(response, registry)
            }
        }


    override suspend fun setIssueCommitLinkingSettings(project: ProjectKey, repository: String, settings: RepositoryIssueCodeChangesLinkingSettings) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            // {'project': {...}}
            val projectContext = builder.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
            if (project != null) jsonify_ProjectKey(project, projectBuilder, __service.registry)
            projectContext.nodeSetter(projectNode)

            // {'repository': ...}
            builder.put("repository", repository)

            // {'settings': {...}}
            val settingsContext = builder.putContext("settings")
            val settingsNode = settingsContext.factory.objectNode()
            val settingsBuilder = JsonBuilderContext(settingsNode, settingsContext.factory, settingsContext.mapper)
            if (settings != null) jsonify_RepositoryIssueCodeChangesLinkingSettings(settings, settingsBuilder, __service.registry)
            settingsContext.nodeSetter(settingsNode)

            val request: JsonObject = JsonObjectWrapper(rootNode)
            // No response is parsed here, and the method returns Unit.
            __service.makeCall("RepositoryService", "setIssueCommitLinkingSettings", request, true)
            return@decorateApiCall
        }
    }
}
