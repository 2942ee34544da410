package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.Projects
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

@Suppress("DuplicatedCode", "RemoveRedundantQualifierName", "UNCHECKED_CAST", "unused", "UnnecessaryVariable")
private class ProjectsProxy(val __service: ApiService) : Projects {
    /**
     * The registry is read from the service on each access rather than cached.
     */
    private val _registry get() = __service.registry
    private val __decorator: ApiDecorator = __service.decoratorFactory.create(Projects::class)
    private val __deserializerHelper = DeserializerHelper(_registry)

    override suspend fun completeProjects(projects: List<ProjectIdentifier>): List<PR_ProjectComplete> {
        return __decorator.decorateApiCall {
            // The flag check runs before any JSON is built, so an unsupported server fails without
            // making a call.
            check(Projects.Flags.BatchProjectCompleteQuerying, __service)
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __argumentObject = JsonBuilderContext(__node, __factory, jsonTreeParser)
            run {
                val __arrayNode = __argumentObject.__factory.arrayNode()
                // An empty list still sends "projects": [], because the array is attached before
                // the loop.
                __argumentObject.__node.set("projects", __arrayNode)
                val __arrayBuilder = JsonArrayBuilderContext(__arrayNode, __argumentObject.__factory, __argumentObject.__mapper)
                for (__value in projects) {
                    var __leaf = __arrayBuilder.pushContext()
                    run {
                        // Each identifier becomes its own object in the array, in input order.
                        __leaf.nodeSetter(JsonBuilderContext(__leaf.factory.objectNode(), __leaf.factory, __leaf.mapper).let { jsonify_ProjectIdentifier(__value, it, __service.registry); it.__node })
                    }
                }
            }
            __service.makeCallNotNull("Projects", "completeProjects", JsonObjectWrapper(__node), true) { __json, _ ->
                checkNotNull(__json)
                __deserializerHelper.deserializeWithHelper(::deserializeJson_List_PR_ProjectComplete_withHelper, __json)
            }
        }
    }

    override suspend fun createProject(key: ProjectKey, name: String, description: String?, isPrivate: Boolean, tags: List<String>, icon: String?): Ref<PR_Project> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __argumentObject = JsonBuilderContext(__node, __factory, jsonTreeParser)
            run {
                var __leaf = __argumentObject.putContext("key")
                __leaf.nodeSetter(JsonBuilderContext(__leaf.factory.objectNode(), __leaf.factory, __leaf.mapper).let { jsonify_ProjectKey(key, it, __service.registry); it.__node })
            }
            __argumentObject.put("name", name)
            // A null description is left out of the request entirely rather than sent as JSON
            // null.
            if (description != null) {
                __argumentObject.put("description", description)
            }
            __argumentObject.put("private", isPrivate)
            run {
                val __arrayNode = __argumentObject.__factory.arrayNode()
                // The array is attached before it is filled, and the builder writes into that same
                // node. An empty list still sends "tags": [].
                __argumentObject.__node.set("tags", __arrayNode)
                val __arrayBuilder = JsonArrayBuilderContext(__arrayNode, __argumentObject.__factory, __argumentObject.__mapper)
                for (__value in tags) {
                    __arrayBuilder.push(__value)
                }
            }
            if (icon != null) {
                // The server feature flag is checked only when an icon is passed, so creating a
                // project without an icon still works where that flag is not supported.
                check(Projects.Flags.AddProjectIconOnCreation, __service)
                __argumentObject.put("icon", icon)
            }
            __service.makeCallNotNull("Projects", "createProject", JsonObjectWrapper(__node), true) { __json, _ ->
                checkNotNull(__json)
                __deserializerHelper.deserializeWithHelper(::deserializeJson_Ref_withHelper, __json)
            }
        }
    }

}
