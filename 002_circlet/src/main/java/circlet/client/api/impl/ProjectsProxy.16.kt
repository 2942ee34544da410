package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectSidebarItem
import circlet.client.api.Projects
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// The proxy that sends the project requests (access, sidebar settings and tag tracking)
// to the API through the decorator.
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER", "UNUSED_VALUE", "USELESS_CAST", "USELESS_IS_CHECK", "SENSELESS_COMPARISON")
private class ProjectsProxy(
    private val __decorator: ApiDecorator
) : Projects {

    override suspend fun requestAccessToProject(project: ProjectIdentifier) {
        __decorator.decorateApiCall {
            val requestBody: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, get__service().registry)
                        }
                    }
                }
            })
            // The fifth argument of makeCall is left at its default.
            get__service().makeCall("Projects", "requestAccessToProject", requestBody, true)
            // Ending the block with Unit makes it return nothing, so whatever makeCall returns is
            // discarded.
            Unit
        }
    }

    override suspend fun setProfileProjectSidebarSettings(project: ProjectIdentifier, settings: List<ProjectSidebarItem>, configurationSettings: List<ProjectSidebarItem>?) {
        __decorator.decorateApiCall {
            val requestBody: JsonObject = JsonObjectWrapper(jsonObjectNode {
                putValue("project") {
                    value {
                        if (project != null) {
                            jsonify_ProjectIdentifier(project, this, get__service().registry)
                        }
                    }
                }

                // Items are sent in the order of the settings list, and an empty list sends an
                // empty array rather than dropping the key.
                putArray("settings") {
                    settings.forEach { item ->
                        pushValue { value { jsonify_ProjectSidebarItem(item, this, get__service().registry) } }
                    }
                }

                // When configurationSettings is null the key is left out of the body entirely,
                // while an empty list still sends an empty array.
                configurationSettings?.let { list ->
                    putArray("configurationSettings") {
                        list.forEach { item ->
                            pushValue { value { jsonify_ProjectSidebarItem(item, this, get__service().registry) } }
                        }
                    }
                }
            })
            get__service().makeCall("Projects", "setProfileProjectSidebarSettings", requestBody, true)
            Unit
        }
    }

    override suspend fun trackTagAccess(tag: String) {
        __decorator.decorateApiCall {
            val requestBody: JsonObject = JsonObjectWrapper(jsonObjectNode {
                // The tag goes into the body unchanged, with no check for an empty or blank
                // string.
                put("tag", tag)
            })
            get__service().makeCall("Projects", "trackTagAccess", requestBody, true)
            Unit
        }
    }
}
