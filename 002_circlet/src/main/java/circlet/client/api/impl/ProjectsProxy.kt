package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class ProjectsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Projects {
    init {
        // Registers the "Projects" contract with the service under a fixed version string once per
        // proxy instance, before any call on it can be made.
        __service.registerVersion("Projects", "07224bb76490305c84f90dd4fb7fc332b024271c")
    }

    override suspend fun addAdminProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit {
        return __decorator.decorateApiCall<Unit>({
            // A new factory and root object are built for every call, so concurrent calls share no
            // JSON state; with false, Jackson may normalise BigDecimal values instead of keeping
            // their exact scale.
            val factory = JsonNodeFactory(false)
            val parentNode = factory.objectNode()
            val parent = JsonBuilderContext<ObjectNode>(parentNode, factory, jsonTreeParser);
            run {
                val _context = parent.putContext("project")
                val argNode = _context.factory.objectNode()
                val arg = JsonBuilderContext<ObjectNode>(argNode, _context.factory, _context.mapper)
                if (project != null) {
                    jsonify_ProjectIdentifier(project, arg, __service.registry)
                }
                // The nested object is attached under "project" only after it has been filled, so
                // the request always carries that key.
                _context.nodeSetter.invoke(argNode)
            }
            run {
                val _context = parent.putContext("profile")
                val argNode = _context.factory.objectNode()
                val arg = JsonBuilderContext<ObjectNode>(argNode, _context.factory, _context.mapper)
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, arg, __service.registry)
                }
                _context.nodeSetter.invoke(argNode)
            }
            // Wrapped only after every argument key is written; the body has the shape {"project":
            // {...}, "profile": {...}}.
            val args: JsonObject = JsonObjectWrapper(parentNode)
            __service.makeCall("Projects", "addAdminProfile", args, true)
        }
        )

    }

    /**
     * Same request layout as addAdminProfile, except the second argument is a bare string.
     */
    override suspend fun addAdminTeam(project: ProjectIdentifier, teamId: String): Unit {
        return __decorator.decorateApiCall<Unit>({
            val factory = JsonNodeFactory(false)
            val parentNode = factory.objectNode()
            val parent = JsonBuilderContext<ObjectNode>(parentNode, factory, jsonTreeParser);
            run {
                val _context = parent.putContext("project")
                val argNode = _context.factory.objectNode()
                val arg = JsonBuilderContext<ObjectNode>(argNode, _context.factory, _context.mapper)
                if (project != null) {
                    jsonify_ProjectIdentifier(project, arg, __service.registry)
                }
                _context.nodeSetter.invoke(argNode)
            }
            // The team id is sent as a plain string field, unlike the project, which is serialised
            // as a nested object.
            parent.put("teamId", teamId)
            val args: JsonObject = JsonObjectWrapper(parentNode)
            __service.makeCall("Projects", "addAdminTeam", args, true)
        }
        )

    }

    override suspend fun addCollaboratorsProfile(project: ProjectIdentifier, profile: ProfileIdentifier): Unit {
        return __decorator.decorateApiCall<Unit>({
            val factory = JsonNodeFactory(false)
            val parentNode = factory.objectNode()
            val parent = JsonBuilderContext<ObjectNode>(parentNode, factory, jsonTreeParser);
            run {
                val _context = parent.putContext("project")
                val argNode = _context.factory.objectNode()
                val arg = JsonBuilderContext<ObjectNode>(argNode, _context.factory, _context.mapper)
                if (project != null) {
                    jsonify_ProjectIdentifier(project, arg, __service.registry)
                }
                _context.nodeSetter.invoke(argNode)
            }
            run {
                val _context = parent.putContext("profile")
                val argNode = _context.factory.objectNode()
                val arg = JsonBuilderContext<ObjectNode>(argNode, _context.factory, _context.mapper)
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, arg, __service.registry)
                }
                _context.nodeSetter.invoke(argNode)
            }
            val args: JsonObject = JsonObjectWrapper(parentNode)
            __service.makeCall("Projects", "addCollaboratorsProfile", args, true)
        }
        )

    }

}
