package circlet.client.api.impl

import circlet.client.api.PR_PrivateProject
import circlet.client.api.PR_Project
import circlet.client.api.PR_Tag
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side proxy for [Projects]: each call builds a JSON payload and sends it through the API service.
 */
internal class ProjectsProxy(private val __decorator: ApiDecorator) : Projects {

    override suspend fun getProject(project: ProjectIdentifier): Ref<PR_Project> = __decorator.decorateApiCall {
        // With false, Jackson does not keep decimals at exact scale, so 1.50 may be stored as 1.5.
        val __factory = JsonNodeFactory(false)
        val __rootBuilder = run { val __node = __factory.objectNode(); Pair(JsonBuilderContext(__node, __factory, jsonTreeParser), __node) }
        run {
            val __o = __rootBuilder.first.putContext("project")
            run {
                // The identifier is written into its own object node, which nodeSetter then stores
                // under the "project" key of the root.
                val __objectBuilder = run { val __node = __o.factory.objectNode(); Pair(JsonBuilderContext(__node, __o.factory, __o.mapper), __node) }
                if (project != null) jsonify_ProjectIdentifier(project, __objectBuilder.first, __service.registry)
                __o.nodeSetter(__objectBuilder.second)
            }
        }
        __service.makeCallNotNull("Projects", "getProject", JsonObjectWrapper(__rootBuilder.second), true) { __json, __registry ->
            parse_Ref(__json, __registry)
        }
    }

    override suspend fun hasProjectsWithRight(right: String, term: String?): Boolean = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __rootBuilder = run { val __node = __factory.objectNode(); Pair(JsonBuilderContext(__node, __factory, jsonTreeParser), __node) }
        run {
            val __o = __rootBuilder.first
            __o.put("right", right)
            // A null term is left out of the payload entirely rather than sent as a JSON null.
            if (term != null) __o.put("term", term)
        }
        // The reply is read as a single boolean value.
        __service.makeCallNotNull("Projects", "hasProjectsWithRight", JsonObjectWrapper(__rootBuilder.second), true) { __json, _ ->
            __json.asBoolean()
        }
    }

    override suspend fun listPrivateProjects(): Array<circlet.client.api.PR_PrivateProject> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __rootBuilder = run { val __node = __factory.objectNode(); Pair(JsonBuilderContext(__node, __factory, jsonTreeParser), __node) }
        // A call with no arguments still sends an empty JSON object as its payload; an empty reply
        // array yields an empty array.
        __service.makeCallNotNull("Projects", "listPrivateProjects", JsonObjectWrapper(__rootBuilder.second), true) { __json, __registry ->
            __json.asArray().map { parse_PR_PrivateProject(it, __registry) }.toTypedArray()
        }
    }

    override suspend fun listTags(): List<PR_Tag> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __rootBuilder = run { val __node = __factory.objectNode(); Pair(JsonBuilderContext(__node, __factory, jsonTreeParser), __node) }
        // Each array element is parsed on its own, and the reply's element order is kept in the
        // returned list.
        __service.makeCallNotNull("Projects", "listTags", JsonObjectWrapper(__rootBuilder.second), true) { __json, __registry ->
            __json.asArray().map { parse_PR_Tag(it, __registry) }
        }
    }

}
