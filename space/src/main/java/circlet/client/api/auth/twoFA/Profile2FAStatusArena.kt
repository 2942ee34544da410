/*
 * Registers per-profile 2FA status records as a single-record extension arena under the people
 * arena, set up the same way as ProfileLoginsArena.
 */
package circlet.client.api.auth.twoFA

import circlet.client.api.PeopleArena
import circlet.platform.api.ExtArena

object Profile2FAStatusArena : ExtArena<Profile2FAStatusRecord> {
    override val prefix: String = "ppl-2fa"
    override val single: Boolean = true

    override val parent = PeopleArena
}
