/*
 * Derives child route locations for team management pages by appending fixed segments to the base
 * location, each built lazily on first use.
 */
package circlet.client.api

import runtime.routing.Location

class ManageTeamLocation(location: String) : Location(location) {
    companion object {
        const val ADMINISTRATORS = "administrators"
        const val MEMBERS = "members"
        const val MEMBERSHIP_REQUESTS = "requests"
    }

    val administrators by lazy { Location(append(ADMINISTRATORS)) }
    /**
     * Unlike its siblings, members is typed as ManageTeamMembersLocation rather than plain
     * Location.
     */
    val members by lazy { ManageTeamMembersLocation(append(MEMBERS)) }
    val membershipRequests by lazy { Location(append(MEMBERSHIP_REQUESTS)) }
}
