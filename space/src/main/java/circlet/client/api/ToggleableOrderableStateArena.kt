/*
 * Personal arena for ToggleableOrderableStateRecord under prefix "tgl-ord-state", with single set
 * to false.
 */
package circlet.client.api

import circlet.platform.api.PersonalArena

object ToggleableOrderableStateArena : PersonalArena<ToggleableOrderableStateRecord> {
    override val prefix: String = "tgl-ord-state"
    override val single: Boolean = false
}
