package circlet.client.api

/**
 * Where a to-do item was created, deleted or toggled, as the to-do events record it. The editor's own calls that
 * name no place send [UNKNOWN].
 */
enum class TodoOrigin {
    /**
     * The only origin here, sent whenever a call names no place.
     */
    UNKNOWN
}
