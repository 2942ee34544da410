/*
 * Declares the ProfileExternalIdRecord arena under PeopleArena, with prefix "ppl-ext-id" and
 * single true.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ProfileExternalIdArena : ExtArena<ProfileExternalIdRecord> {
    override val prefix: String get() = "ppl-ext-id"
    override val single: Boolean get() = true
    override val parent: PeopleArena get() = PeopleArena
}
