/*
 * Declares the ProfileMembershipHistoryRecord arena under PeopleArena, with prefix "ppl-mship-hst"
 * and single set to true.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ProfileMembershipHistoryArena : ExtArena<ProfileMembershipHistoryRecord> {
    override val prefix: String get() = "ppl-mship-hst"
    override val single: Boolean get() = true
    override val parent: PeopleArena get() = PeopleArena
}
