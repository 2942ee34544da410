/*
 * Single-instance arena for accepted invitation link counters, declared as a child of the
 * invitation link arena.
 */
package circlet.client.api.auth.invite

import circlet.platform.api.ExtArena

object AcceptedInvitationLinkArena : ExtArena<AcceptedInvitationLinkCounter> {
    override val prefix: String = "acptd_links_counter"
    override val single = true
    override val parent: InvitationLinkArena
        get() = InvitationLinkArena
}
