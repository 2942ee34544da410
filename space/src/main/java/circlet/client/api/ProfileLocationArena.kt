/*
 * Declares the ProfileLocationsRecord arena under PeopleArena, with prefix "ppl-loc-main" and
 * single true.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ProfileLocationArena : ExtArena<ProfileLocationsRecord> {
    override val prefix: String get() = "ppl-loc-main"
    override val single: Boolean get() = true
    override val parent: PeopleArena get() = PeopleArena
}
