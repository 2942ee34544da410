/*
 * Registers auth modules as an arena with prefix "auth-module" and single set to true.
 */
package circlet.client.api.auth.modules

import circlet.platform.api.Arena

object AuthModuleArena : Arena<ES_AuthModule> {
    override val prefix: String = "auth-module"
    override val single: Boolean = true
}
