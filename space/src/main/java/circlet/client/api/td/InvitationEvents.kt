/*
 * Defines a counter metrics group for invitations and three events logged under it: sending an
 * invitation and accepting an email or a link invitation. Each event object passes the group to
 * its parent and declares typed fields through enum, boolean and int builders. The enum fields
 * record the lowercase strings held by the enums rather than the constant names.
 */
package circlet.client.api.td

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object InvitationEvents : MetricsEventGroup("invitations", "Invitation events", MetricsEventGroup.Type.COUNTER, 2) {
    /**
     * The value strings, not the constant names, are what the enum fields record through their
     * conversion lambdas.
     */
    enum class InvitationKind(val value: String) {
        LINK("link"),
        EMAIL("email");
    }

    enum class InviteeKind(val value: String) {
        ADMIN("admin"),
        MEMBER("member");
    }

    /**
     * Fields shared with the acceptance events reuse the same keys, so inviteeKind and
     * withStartingProject line up across events.
     */
    object InviteMember : MetricsEvent(InvitationEvents, "invite-member", description = "User invites other members") {
        val invitationKind = enum<InvitationKind>("invitationKind", "Invitation kind", conversion = { it.value })
        val inviteeKind = enum<InviteeKind>("inviteeKind", "Invitee kind", conversion = { it.value })
        val withStartingProject = boolean("withStartingProject", "With starting project")
        val expirationMin = int("expirationMin", "Time in minutes before the expiration")
        val inviteeLimit = int("inviteeLimit", "Maximum number of profiles that can be registered using this link invitation")
    }

    object EmailInvitationAccepted : MetricsEvent(InvitationEvents,
        "accept-email-invitation",
        description = "User accepts an email invitation and creates themselves a profile") {
        val inviteeKind = enum<InviteeKind>("inviteeKind", "Invitee kind", conversion = { it.value })
        val withStartingProject = boolean("withStartingProject", "With starting project")
        /**
         * The reported key is "admin", not the property name.
         */
        val makeProjectAdmin = boolean("admin", "Make member a project admin")

        val timeUntilExpirationMin = int("timeUntilExpirationMin", "Time in minutes before the invitation expiration")
    }

    object LinkInvitationAccepted : MetricsEvent(InvitationEvents,
        "accept-link-invitation",
        description = "User accepts a link invitation and creates themselves a profile") {
        val inviteeKind = enum<InviteeKind>("inviteeKind", "Invitee kind", conversion = { it.value })
        val withStartingProject = boolean("withStartingProject", "With starting project")
        val makeProjectAdmin = boolean("admin", "Make member a project admin")

        /**
         * Present only on link acceptance; the email event records just the time until expiration.
         */
        val timeSinceLinkCreationMin = int("timeSinceLinkCreationMin", "Time in minutes since the invitation link was created")
        val timeUntilExpirationMin = int("timeUntilExpirationMin", "Time in minutes before the invitation expiration")
    }
}
