package circlet.client.api.dashboards

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * The widgets of a dashboard and their settings.
 */
@ApiSerializable
data class DashboardPreferencesRecord(
    override val id: String,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
