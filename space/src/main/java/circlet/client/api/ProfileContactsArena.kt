/*
 * Declares the ProfileContactsRecord arena under PeopleArena, with prefix "ppl-contact" and single
 * set to true.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ProfileContactsArena : ExtArena<ProfileContactsRecord> {
    override val prefix: String get() = "ppl-contact"
    override val single: Boolean get() = true
    override val parent: PeopleArena get() = PeopleArena
}
