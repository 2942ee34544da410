/*
 * Describes one invitation record stored in the invite arena. It covers who is invited and by
 * whom, the project or role granted, and its resend, link and expiry details. Its arena, archived
 * status and temporary id are derived in code rather than passed in.
 */
package circlet.client.api.auth.invite

import circlet.client.api.CPrincipal
import circlet.client.api.GlobalRole
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.aDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class Invitation(
    override val id: String,
    val expiresAt: KotlinXDateTime = aDateTime(0), // invite is useless after this moment
    val inviteeEmail: String = "", // email which is bound to invitation
    val inviteeEmailBlocked: Boolean = false,
    val inviteeEmailBlockedReason: String? = null, // reason why the email is blocked
    val inviteeFirstName: String? = null,
    val inviteeLastName: String? = null,
    val invitee: Ref<TD_MemberProfile>? = null,
    val inviter: CPrincipal = CPrincipal("", null),
    val project: Ref<PR_Project>? = null,
    val globalRole: GlobalRole? = null,
    val customGlobalRole: InvitationCustomGlobalRole? = null,
    val revoked: Boolean? = false,
    val created: KotlinXDateTime,
    val createdByUsername: String,
    val resent: Boolean,
    val resendByUsername: String?,
    val resendDate: KotlinXDateTime?,
    val invitationCode: String?,
    val invitationLinkId: String?,
    val invitedByIdentityId: CPrincipal,
    val membership: String?,
    val applications: List<String>?,
    val projects: List<String>?,
    val expirationPeriodSeconds: Int?
) : ARecord {
    /**
     * Always the invite arena prefix, so every invitation belongs to InvitationArena whatever its
     * fields hold.
     */
    override val arenaId: String
        get() = InvitationArena.prefix

    /**
     * A revoked invitation counts as archived. A null revoked is read as false, so only an
     * explicit true archives the record.
     */
    override val archived: Boolean
        get() = revoked ?: false

    /**
     * Invitations never report a temporary id.
     */
    override val temporaryId: String?
        get() = null
}
