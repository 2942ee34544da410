/*
 * Config visibility levels, each carrying a display label.
 */
package circlet.rd.api.devconfig

@Suppress("unused")
enum class ConfigVisibility(val displayName: String) {
    Private("Only me"),
    Shared("Me and others"),
    All("All available (Admin view)");

    companion object {
        /**
         * Matches names ignoring case, so "shared" gives Shared; unknown text yields null instead
         * of throwing.
         */
        fun valueOfSafe(value: String): ConfigVisibility? {
            return entries.firstOrNull { it.name.equals(value, ignoreCase = true) }
        }
    }
}
