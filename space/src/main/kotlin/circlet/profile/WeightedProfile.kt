package circlet.profile

import circlet.client.api.TD_MemberProfile
import runtime.batchSource.SortableItem

/**
 * A member found by a search, keyed by the member's id and ordered by its weight.
 */
class WeightedProfile(
    val profile: TD_MemberProfile,
    override val weight: Int
) : SortableItem {
    /**
     * Keyed by member id, so a member found twice has one key.
     */
    override val key: String get() = profile.id
}
