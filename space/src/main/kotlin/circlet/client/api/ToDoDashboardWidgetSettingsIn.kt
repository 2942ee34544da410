package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The settings of a to-do dashboard widget that a member sets.
 */
@ApiSerializable
class ToDoDashboardWidgetSettingsIn
