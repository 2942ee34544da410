/*
 * Declares a non-single extension arena of ES_AppUnfurlPatterns records whose parent is AppArena.
 */
package circlet.client.api.apps

import circlet.platform.api.ExtArena

object AppUnfurlPatternsArena : ExtArena<ES_AppUnfurlPatterns> {
    override val prefix = "ex-app-unfurl-patterns-"

    override val single: Boolean = false

    override val parent: AppArena get() = AppArena
}
