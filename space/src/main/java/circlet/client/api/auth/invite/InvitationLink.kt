/*
 * Holds one invitation link as the invitation link API returns it: its name, creator, creation and
 * optional expiry time, invitee limit and usage so far, the project and role it grants, and
 * whether it was deleted.
 */
package circlet.client.api.auth.invite

import circlet.client.api.CPrincipal
import circlet.client.api.GlobalRole
import circlet.client.api.PR_Project
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref

class InvitationLink(
    val id: String,
    val name: String,
    val createdBy: CPrincipal,
    val createdAt: KotlinXDateTime,
    val expiresAt: KotlinXDateTime?,
    val inviteeLimit: Int,
    val inviteeUsage: Int,
    val project: Ref<PR_Project>?,
    val globalRole: GlobalRole?,
    val customGlobalRole: InvitationCustomGlobalRole?,
    val link: String?,
    val deleted: Boolean
)
