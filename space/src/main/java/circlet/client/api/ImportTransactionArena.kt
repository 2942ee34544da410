/*
 * Declares the arena for ImportTransactionRecord, with prefix "imp-trns" and single set to true.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ImportTransactionArena  : Arena<ImportTransactionRecord> {
    override val prefix: String
        get() = "imp-trns"
    override val single: Boolean
        get() = true
}
