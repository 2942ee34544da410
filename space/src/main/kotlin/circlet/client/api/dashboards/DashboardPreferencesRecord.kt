package circlet.client.api.dashboards

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * The widgets of a dashboard and their settings.
 */
@ApiSerializable
data class DashboardPreferencesRecord(
    override val id: String,
    val _arena: String,
    val showDetails: Boolean,
    val showingLimit: Int?,
    val orderedBoardIds: List<String>?,
    val boardsFilterString: String?
) : ARecord {
    /**
     * Preferences are never archived. showingLimit, orderedBoardIds and boardsFilterString may
     * each be null.
     */
    override val archived: Boolean get() = false
    override val arenaId: String get() = _arena
    override val temporaryId: String? get() = null
}
