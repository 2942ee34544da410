/*
 * Registers profile login records as a single-record extension arena nested under the people
 * arena.
 */
package circlet.client.api.auth.modules

import circlet.client.api.PeopleArena
import circlet.platform.api.ExtArena

object ProfileLoginsArena : ExtArena<ProfileLoginsRecord> {
    override val prefix: String = "ppl-logins"
    override val single: Boolean = true

    override val parent = PeopleArena
}
