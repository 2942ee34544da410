/*
 * Declares the ProfileLocationHistoryRecord arena under PeopleArena, with prefix "ppl-loc-hst" and
 * single set to true.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ProfileLocationHistoryArena : ExtArena<ProfileLocationHistoryRecord> {
    override val prefix: String get() = "ppl-loc-hst"
    override val single: Boolean get() = true
    override val parent: PeopleArena get() = PeopleArena
}
