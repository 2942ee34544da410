/*
 * Declares a non-single extension arena of ES_AppUnfurlDomains records whose parent is AppArena.
 */
package circlet.client.api.apps

import circlet.platform.api.ExtArena

object AppUnfurlDomainsArena : ExtArena<ES_AppUnfurlDomains> {
    override val prefix = "ex-app-unfurl-domains-"

    override val single: Boolean = false

    override val parent: AppArena get() = AppArena
}
