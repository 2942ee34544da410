/*
 * Names the arena for ExternalEntityInfoRecord under prefix "ext-ent", with single true.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ExternalEntityInfoArena : Arena<ExternalEntityInfoRecord> {
    override val prefix: String = "ext-ent"
    override val single: Boolean = true
}
