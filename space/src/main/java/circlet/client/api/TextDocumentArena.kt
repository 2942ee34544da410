/*
 * Arena for TextDocumentRecord values, not single, with the "tdoc-info-" prefix.
 */
package circlet.client.api

import circlet.platform.api.Arena

object TextDocumentArena : Arena<TextDocumentRecord> {
    override val single: Boolean
        get() = false
    override val prefix: String
        get() = "tdoc-info-"
}
