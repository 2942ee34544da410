package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The settings of a project documents dashboard widget that a member sets.
 */
@ApiSerializable
class ProjectDocumentsDashboardWidgetSettingsIn
