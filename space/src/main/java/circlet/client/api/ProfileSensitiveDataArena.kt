/*
 * Extension arena of PeopleArena holding ProfileSensitiveDataRecord, with prefix "ppl-complete"
 * and single set true.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

@Suppress("DEPRECATION")
object ProfileSensitiveDataArena : ExtArena<ProfileSensitiveDataRecord> {
    override val parent: PeopleArena = PeopleArena
    override val prefix: String = "ppl-complete"
    override val single: Boolean = true
}
