/*
 * Registers Vault connection records under the "VaultConnection_" prefix, with single set to
 * false.
 */
package circlet.client.api

import circlet.platform.api.Arena

object VaultConnectionArena : Arena<VaultConnectionRecord> {
    override val prefix: String = "VaultConnection_"

    override val single: Boolean = false
}
