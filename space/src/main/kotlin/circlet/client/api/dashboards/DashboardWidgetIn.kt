package circlet.client.api.dashboards

import circlet.platform.api.serialization.ApiSerializable

/**
 * A widget of a dashboard, as the client sends it.
 */
@ApiSerializable
class DashboardWidgetIn
