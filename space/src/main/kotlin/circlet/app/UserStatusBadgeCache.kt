package circlet.app

import circlet.client.api.UserStatusBadge
import runtime.reactive.Property

/**
 * The status badges of the members, one property per member, kept up to date while they are used.
 */
interface UserStatusBadgeCache {
    /**
     * The badge of [userId], null while the member has no status; [badge] is its value until the service's arrives.
     */
    fun getStatus(userId: String, badge: UserStatusBadge? = null): Property<UserStatusBadge?>
}
