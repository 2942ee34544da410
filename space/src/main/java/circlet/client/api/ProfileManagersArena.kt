/*
 * Declares the ProfileManagersRecord arena under PeopleArena, with prefix "ppl-managers" and
 * single true.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ProfileManagersArena : ExtArena<ProfileManagersRecord> {
    override val prefix: String get() = "ppl-managers"
    override val single: Boolean get() = true
    override val parent: PeopleArena get() = PeopleArena
}
