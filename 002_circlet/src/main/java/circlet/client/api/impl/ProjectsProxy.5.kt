package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.Projects
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Excerpt: this file shows part of the class ProjectsProxy. It holds the request
// building for the project deletion and project editing calls, which are sent
// through the API decorator.
// Used here, declared in other parts:
//   fun get__service(): ApiService
// This file can't be compiled as is - it's shown for context only.
@Suppress("RemoveExplicitTypeArguments")
private class ProjectsProxy(private val __decorator : ApiDecorator) : Projects {
    @Suppress("RedundantUnitReturnType")
    override suspend fun deleteProject(project: ProjectIdentifier) : Unit {
        return __decorator.decorateApiCall {


            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()

            val __aux = JsonBuilderContext(__node, __factory, jsonTreeParser)
            // "project" is the only request field; the identifier is built in its own object and
            // then set under this key.
            val projectContext = __aux.putContext("project")
            val projectHolder = projectContext.factory.objectNode()
            val projectAux = JsonBuilderContext(projectHolder, projectContext.factory, projectContext.mapper)
            if (project != null) {
                jsonify_ProjectIdentifier(project, projectAux, get__service().registry)
            }
            projectContext.nodeSetter(projectHolder)

            val params = JsonObjectWrapper(__node)

            val __service = get__service()
            __service.makeCall("Projects", "deleteProject", params, true)
        }
    }

    suspend override fun editProject(project: ProjectIdentifier, key: ProjectKey?, name: String?, description: String?, isPrivate: Boolean?, tags: List<String>?, icon: KOption<String?>) : Ref<PR_Project> {
        return __decorator.decorateApiCall {


            val __factory = JsonNodeFactory(false)
            val __node = __factory.objectNode()

            val __aux = JsonBuilderContext(__node, __factory, jsonTreeParser)
            val projectContext = __aux.putContext("project")
            val projectHolder = projectContext.factory.objectNode()
            val projectAux = JsonBuilderContext(projectHolder, projectContext.factory, projectContext.mapper)
            if (project != null) {
                jsonify_ProjectIdentifier(project, projectAux, get__service().registry)
            }
            // The holder is filled first and then set under "project", so the identifier is nested
            // one object deep.
            projectContext.nodeSetter(projectHolder)
            // Each nullable argument that is null is left out of the request rather than sent as
            // JSON null.
            if (key != null) {
                val keyContext = __aux.putContext("key")
                val keyHolder = keyContext.factory.objectNode()
                val keyAux = JsonBuilderContext(keyHolder, keyContext.factory, keyContext.mapper)
                jsonify_ProjectKey(key, keyAux, get__service().registry)
                keyContext.nodeSetter(keyHolder)
            }
            if (name != null) {
                __aux.put("name", name)
            }
            if (description != null) {
                __aux.put("description", description)
            }
            if (isPrivate != null) {
                // The request key is "private", not the parameter name.
                __aux.put("private", isPrivate)
            }
            // An empty list still sends an empty "tags" array, while null leaves the key out
            // entirely.
            if (tags != null) {
                val tagsHolder = __aux.__factory.arrayNode()
                // The array is attached before it is filled; because the same node is shared,
                // later pushes still appear in the request.
                __aux.__node.set<com.fasterxml.jackson.databind.JsonNode>("tags", tagsHolder)
                val tagsAux = JsonArrayBuilderContext(tagsHolder, __aux.__factory, __aux.__mapper)
                for (tmp in tags) {
                    tagsAux.push(tmp)
                }
            }

            // Unlike the nullable fields above, "icon" is always written, with the KOption
            // serialized into it as is.
            val iconContext = __aux.putContext("icon")
            val iconHolder = iconContext.factory.objectNode()
            val iconAux = JsonBuilderContext(iconHolder, iconContext.factory, iconContext.mapper)
            if (icon != null) {
                jsonify_KOption_StringNullable(icon, iconAux, get__service().registry)
            }
            iconContext.nodeSetter(iconHolder)

            val params = JsonObjectWrapper(__node)

            val __service = get__service()
            // The response must be non-null; it is parsed through the registry into a Ref to the
            // edited project.
            __service.makeCallNotNull("Projects", "editProject", params, true) { json, registry ->
                parse_Ref_PR_Project(json, registry)
            }
        }
    }

}
