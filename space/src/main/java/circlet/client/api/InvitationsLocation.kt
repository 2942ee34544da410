/*
 * Builds invitation route locations. It creates "links" and "emails" child locations lazily and
 * maps each InvitationListTabs value to one of them.
 */
package circlet.client.api

import runtime.routing.Location

class InvitationsLocation(location: String) : Location(location) {
    val links: InvitationsLocation by lazy { InvitationsLocation(append("links")) }
    val emails by lazy { InvitationsLocation(append("emails")) }

    fun tab(tab: InvitationListTabs): Location = when (tab) {
        InvitationListTabs.INVITATION_LINKS -> links
        InvitationListTabs.EMAIL_INVITES -> emails
    }
}
