/*
 * Single-instance arena whose prefix marks where Invitation records are stored.
 */
package circlet.client.api.auth.invite

import circlet.platform.api.Arena

object InvitationArena : Arena<Invitation> {
    override val prefix = "invite"
    override val single = true
}
