/*
 * Declares the ProfileAccessRecord arena under PeopleArena; its prefix "ppl-acs" is also the
 * default arenaId of ProfileAccessRecord.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ProfileAccessArena : ExtArena<ProfileAccessRecord> {
    override val prefix: String get() = "ppl-acs"
    override val single: Boolean get() = true
    override val parent: PeopleArena get() = PeopleArena
}
