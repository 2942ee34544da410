/*
 * Declares an extension arena for ES_App metadata whose parent arena is AppArena.
 */
package circlet.client.api.apps

import circlet.platform.api.ExtArena

object AppMetadataArena : ExtArena<ES_AppMetadata> {

    override val prefix: String = "ex-app-meta"

    override val single: Boolean = false

    override val parent: AppArena get() = AppArena
}
