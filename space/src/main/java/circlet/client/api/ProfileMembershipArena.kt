/*
 * Declares the ProfileMembershipRecord arena under PeopleArena, with prefix "ppl-mship-act" and
 * single true.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ProfileMembershipArena : ExtArena<ProfileMembershipRecord> {
    override val prefix: String get() = "ppl-mship-act"
    override val single: Boolean get() = true
    override val parent: PeopleArena get() = PeopleArena
}
