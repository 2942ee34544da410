/*
 * Declares the arena for ImportSource, with prefix "import-source" and single set to true.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ImportSourceArena : Arena<ImportSource> {
    override val single: Boolean
        get() = true

    override val prefix: String
        get() = "import-source"
}
