package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The settings of a followed profiles dashboard widget that a member sets.
 */
@ApiSerializable
class FollowedProfilesDashboardWidgetSettingsIn
