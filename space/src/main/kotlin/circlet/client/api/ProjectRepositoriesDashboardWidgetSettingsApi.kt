package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The settings of a project repositories dashboard widget, as the service returns them.
 */
@ApiSerializable
class ProjectRepositoriesDashboardWidgetSettingsApi
