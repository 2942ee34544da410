package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.client.api.ToggleableProjectFeaturePins
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method runs inside __decorator.decorateApiCall and sends one JSON object whose keys are the
 * parameter names.
 */
internal class ProjectsProxy(private val __decorator: ApiDecorator) : Projects {

    override suspend fun addCollaboratorsTeam(project: ProjectIdentifier, teamId: String): Unit = __decorator.decorateApiCall {
        val _payload = run {
            // A new factory per call. false leaves BigDecimal values normalized rather than exact.
            val _f = JsonNodeFactory(false)
            val _n = _f.objectNode()
            val _b = JsonBuilderContext(_n, _f, jsonTreeParser)
            _b.putValue("project") {
                value {
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, this, get__service().registry)
                    }
                }
            }
            _b.put("teamId", teamId)
            JsonObjectWrapper(_n)
        }
        get__service().makeCall("Projects", "addCollaboratorsTeam", _payload, true)
    }

    override suspend fun alterPersonalProjectPins(project: ProjectIdentifier, featurePins: List<ToggleableProjectFeaturePins>): Unit = __decorator.decorateApiCall {
        // The feature-flag check runs before the payload is built, so nothing is serialized or
        // sent if it ends the call.
        `Projects`.Flags.ProjectSidebarPins.check(get__service())
        val _payload = run {
            val _f = JsonNodeFactory(false)
            val _n = _f.objectNode()
            val _b = JsonBuilderContext(_n, _f, jsonTreeParser)
            _b.putValue("project") {
                value {
                    if (project != null) {
                        jsonify_ProjectIdentifier(project, this, get__service().registry)
                    }
                }
            }
            // Pins are written in list order, and an empty list still sends an empty "featurePins"
            // array rather than dropping the key.
            _b.putArray("featurePins") {
                for (it in featurePins) {
                    pushValue {
                        value {
                            jsonify_ToggleableProjectFeaturePins(it, this, get__service().registry)
                        }
                    }
                }
            }
            JsonObjectWrapper(_n)
        }
        get__service().makeCall("Projects", "alterPersonalProjectPins", _payload, true)
    }

}
