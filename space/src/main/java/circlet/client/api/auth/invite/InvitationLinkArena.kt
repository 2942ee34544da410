/*
 * Single-instance arena for InvitationLinkRecord entries; AcceptedInvitationLinkArena names it as
 * its parent.
 */
package circlet.client.api.auth.invite

import circlet.platform.api.Arena

object InvitationLinkArena : Arena<InvitationLinkRecord> {
    override val prefix = "invitation_link"
    override val single = true
}
