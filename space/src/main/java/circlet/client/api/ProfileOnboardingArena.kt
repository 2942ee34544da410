/*
 * Declares the ProfileOnboardingRecord arena under PeopleArena, with prefix "ppl-onbrd" and single
 * true.
 */
package circlet.client.api

import circlet.platform.api.ExtArena

object ProfileOnboardingArena : ExtArena<ProfileOnboardingRecord> {
    override val prefix: String get() = "ppl-onbrd"
    override val single: Boolean get() = true
    override val parent: PeopleArena get() = PeopleArena
}
