/*
 * Declares the counter metrics group for profile events: creation, deactivation, deletion,
 * conversions between member, collaborator and guest, and opening the invite-member dialog. Events
 * that extend ProfileEvent inherit a profile id field, and CreateProfile adds a source field.
 * DialogInviteMember records where the dialog was opened from. Enum fields are passed on through
 * their hyphenated value strings, not their constant names.
 */
package circlet.client.api.td

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

@Suppress("ClassName")
object ProfilesEvents : MetricsEventGroup(
    name = "profiles",
    description = "Profiles events",
    type = MetricsEventGroup.Type.COUNTER,
    id = 7
) {
    /**
     * Values for CreateProfile.source. The conversion lambda sends the value string rather than
     * the enum name, so AUTO_REGISTER_LDAP is sent as "auto-register-ldap".
     */
    enum class ProfileSource(val value: String) {
        PRELOAD("preload"),
        MANUAL("manual"),
        EMAIL_INVITATION("email-invitation"),
        LINK_INVITATION("link-invitation"),
        EMAIL_DOMAIN("email-domain"),
        AUTO_REGISTER_AZURE("auto-register-azure"),
        AUTO_REGISTER_GITHUB("auto-register-github"),
        AUTO_REGISTER_GOOGLE("auto-register-google"),
        AUTO_REGISTER_JB_HUB("auto-register-jb-hub"),
        AUTO_REGISTER_LDAP("auto-register-ldap"),
        AUTO_REGISTER_OIDC("auto-register-oidc"),
        AUTO_REGISTER_SAML("auto-register-saml"),
        SUMMON_SUPPORT("summon-support"),
        API_USER_SYNC("api-user-sync"),
        OTHER("other")
    }

    abstract class ProfileEvent(
        name: String,
        description: String,
    ) : MetricsEvent(ProfilesEvents, name, description) {
        /**
         * Because it is declared in this base class and built with this, each object extending
         * ProfileEvent gets its own profileId field.
         */
        val profileId = profileId(this)
    }

    object CreateProfile : ProfileEvent("create-profile", "User creates profile") {
        val source = enum<ProfileSource>(
            name = "source",
            description = "How profile was created",
            conversion = { it.value }
        )
    }

    /** Event to count deactivation of profile */
    object DeactivateProfile : ProfileEvent("deactivate-profile", "User deactivates profile")

    /** Event to count deletion of profile */
    object DeleteProfile : ProfileEvent("delete-profile", "User deletes profile")

    /** Event raised on organization member or collaborator profile has been converted into guest */
    object ConvertToGuest : ProfileEvent(name = "convert-to-guest-profile", description = "User converts organization member or collaborator into guest user")

    /** Event raised on organization member or guest profile has been converted into collaborator */
    object ConvertToCollaborator : ProfileEvent(name = "convert-to-collaborator-profile", description = "User converts organization member or guest into collaborator")

    /** Event raised on guest or collaborator profile has been converted into organization member */
    object ConvertToMember : ProfileEvent(name = "convert-to-member-profile", description = "User converts guest or collaborator user into organization member")

    /**
     * Places the invite dialog can be opened from, sent through their value strings as the
     * eventOrigin field.
     */
    enum class InviteMemberOrigin(val value: String) {
        MENU("menu"),
        INVITATION_LIST("invitation-list"),
        TEAM_DIRECTORY_HEADER_DROPDOWN("team-directory-header-dropdown"),
        GITHUB_REPO_MIGRATION("github-repo-migration")
    }
    /**
     * This extends MetricsEvent directly rather than ProfileEvent, so it has no profileId field.
     */
    object DialogInviteMember : MetricsEvent(ProfilesEvents, "dialog-invite-member", description = "Invite new member (UI event)") {
        val eventOrigin = enum<InviteMemberOrigin>(
            name = "eventOrigin",
            description = "Event origin",
            conversion = { it.value }
        )
    }
}
