package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The settings of a project code reviews dashboard widget, as the service returns them.
 */
@ApiSerializable
class ProjectCodeReviewsDashboardWidgetSettingsApi
