/*
 * Lists the workspace owner filters, each with a display label and a short code used for lookup.
 */
package circlet.rd.api

enum class RdWorkspaceOwnerFilter(val displayName: String, val code: String) {
    OwnedByMe("Owned by me", "me"), HotPool("Available in standby pool", "hotPool"), All("All available", "any");

    companion object {
        val default: RdWorkspaceOwnerFilter = OwnedByMe

        /**
         * Compares codes ignoring case, so "HOTPOOL" gives HotPool. Null or an unmatched code
         * gives null, not the default.
         */
        fun fromString(value: String?): RdWorkspaceOwnerFilter? {
            if (value == null)
                return null

            return entries.firstOrNull { it.code.equals(value, ignoreCase = true) }
        }
    }
}
