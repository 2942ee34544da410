/*
 * Names the arena for ExternalLinkPattern under prefix "external-link-patterns", with single true.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ExternalLinkPatternsArena : Arena<ExternalLinkPattern> {
    override val prefix: String = "external-link-patterns"

    override val single: Boolean = true
}
