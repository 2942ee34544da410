/*
 * Implements ProjectBundles as a client proxy. defaultBundle builds a JSON request object holding
 * the project identifier and sends it through the shared ApiService inside the decorator's call
 * wrapper. It reads the reply back as a plain string. The constructor registers a version under
 * the "ProjectBundles" name before any call can run.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectBundles
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.asValue
import runtime.json.jsonTreeParser
import runtime.json.stringValue

internal class ProjectBundlesProxy : ProjectBundles {
    val __service: ApiService
    val __decorator: ApiDecorator


    constructor(`__service`: ApiService, `__decorator`: ApiDecorator) {
        this.__service = `__service`
        this.__decorator = `__decorator`
        __service.registerVersion("ProjectBundles", "0f94088207d89c1620c109973e60283db03bcab4")
    }

    override suspend fun defaultBundle(project: ProjectIdentifier): String {
        val result = __decorator.decorateApiCall {
            // Request payload: { "project": { ...identifier... } }
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            val rootContext = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val projectContext: JsonValueBuilderContext = rootContext.putContext("project")
            val projectNode = projectContext.factory.objectNode()!!
            // The nested context shares the parent's factory and mapper, so
            // jsonify_ProjectIdentifier writes the identifier's fields into projectNode rather
            // than into the root.
            val projectObjectContext = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
            if (project != null) {
                jsonify_ProjectIdentifier(project, projectObjectContext, __service.registry)
            }
            // The filled node goes back to the "project" slot only after the identifier has been
            // written into it.
            projectContext.nodeSetter(projectNode)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)

            // The reply is required to be non-null, and the call may be retried; the lambda turns
            // the reply into its string value.
            __service.makeCallNotNull(
                    "ProjectBundles",
                    "defaultBundle",
                    _payload,
                    withRetry = true
            ) { json, _ ->
                json.asValue().stringValue()
            }
        }

        return result as String
    }
}
