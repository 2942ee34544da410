/*
 * Registers a non-single extension arena with prefix ex-app-ui-ext, holding ES_AppUiExtData under
 * AppArena.
 */
package circlet.client.api.apps

import circlet.platform.api.ExtArena

object ApplicationUiExtensionsArena : ExtArena<ES_AppUiExtData> {
    override val prefix: String = "ex-app-ui-ext"

    override val single: Boolean = false

    override val parent: AppArena get() = AppArena
}
