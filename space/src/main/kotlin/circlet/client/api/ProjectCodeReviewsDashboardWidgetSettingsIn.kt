package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The settings of a project code reviews dashboard widget that a member sets.
 */
@ApiSerializable
class ProjectCodeReviewsDashboardWidgetSettingsIn
