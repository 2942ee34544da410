package circlet.platform.api.httpApi

/**
 * A field of a partial response: its name and which of its own fields come with it.
 */
data class HA_PartialEntry(val name: String, val childPartial: HA_Partial)
