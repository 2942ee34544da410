package circlet.client.api.impl

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectFeaturePinsIn
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Implements Projects by routing each call through __decorator and sending it to the "Projects"
 * service, with one JSON body field per parameter name.
 */
private class ProjectsProxy(
    private val __decorator : ApiDecorator
) : Projects {

    override suspend fun alterProjectPins(project: ProjectIdentifier, featurePins: List<ProjectFeaturePinsIn>) : Unit = __decorator.decorateApiCall { 
        // Pins are only available when the sidebar pins feature flag is enabled
        Projects.Flags.ProjectSidebarPins.check(this.__service)
         // This runs only after the flag check passes, so no request is sent when the check fails.
         __service.makeCall(
            "Projects",
            "alterProjectPins",
            run {
                // With false, BigDecimal values are not kept exact; Jackson normalizes them before
                // they go into the tree.
                val _f = JsonNodeFactory(false)
                val _n = _f.objectNode()
                JsonBuilderContext(_n, _f, jsonTreeParser).apply {
                    val _d = putContext("project")
                    run {
                        val _n = _d.factory.objectNode()
                        val _ctx = JsonBuilderContext(_n, _d.factory, _d.mapper)
                        if (project != null) {
                            with(_ctx) {
                                jsonify_ProjectIdentifier(project, _ctx, this@ProjectsProxy.__service.registry)
                            }
                        }
                        // The identifier object is attached under "project" only here, after it is
                        // filled; skipping this leaves the field unset in the request.
                        _d.nodeSetter.invoke(_n)
                    }
                    // The array is attached before it is filled, so an empty featurePins list
                    // still sends "featurePins": [].
                    val _a = __factory.arrayNode()
                    __node.set("featurePins", _a)
                    val _d1 = JsonArrayBuilderContext(_a, __factory, __mapper)
                    for (it in featurePins) {
                        // Each pin gets its own array slot and object node, so list order is kept
                        // in the request.
                        val _d = _d1.pushContext()
                        run {
                            val _n = _d.factory.objectNode()
                            val _ctx = JsonBuilderContext(_n, _d.factory, _d.mapper)
                            with(_ctx) {
                                jsonify_ProjectFeaturePinsIn(it, _ctx, this@ProjectsProxy.__service.registry)
                            }
                            _d.nodeSetter.invoke(_n)
                        }
                    }
                }
                JsonObjectWrapper(_n)
            },
            true
        )
    }

    override suspend fun archiveProject(project: ProjectIdentifier) : Unit = __decorator.decorateApiCall { 
         __service.makeCall(
            "Projects",
            "archiveProject",
            run {
                val _f = JsonNodeFactory(false)
                val _n = _f.objectNode()
                JsonBuilderContext(_n, _f, jsonTreeParser).apply {
                    val _d = putContext("project")
                    run {
                        val _n = _d.factory.objectNode()
                        val _ctx = JsonBuilderContext(_n, _d.factory, _d.mapper)
                        if (project != null) {
                            with(_ctx) {
                                jsonify_ProjectIdentifier(project, _ctx, this@ProjectsProxy.__service.registry)
                            }
                        }
                        _d.nodeSetter.invoke(_n)
                    }
                }
                JsonObjectWrapper(_n)
            },
            true
        )
    }

    override suspend fun completeProject(project: ProjectIdentifier) : PR_ProjectComplete = __decorator.decorateApiCall { 
         // The reply must be non-null; it is read back through parse_PR_ProjectComplete.
         __service.makeCallNotNull(
            "Projects",
            "completeProject",
            run {
                val _f = JsonNodeFactory(false)
                val _n = _f.objectNode()
                JsonBuilderContext(_n, _f, jsonTreeParser).apply {
                    val _d = putContext("project")
                    run {
                        val _n = _d.factory.objectNode()
                        val _ctx = JsonBuilderContext(_n, _d.factory, _d.mapper)
                        if (project != null) {
                            with(_ctx) {
                                jsonify_ProjectIdentifier(project, _ctx, this@ProjectsProxy.__service.registry)
                            }
                        }
                        _d.nodeSetter.invoke(_n)
                    }
                }
                JsonObjectWrapper(_n)
            },
            true
        ) { json, registry ->
            parse_PR_ProjectComplete(json, registry)
        }
    }

}
