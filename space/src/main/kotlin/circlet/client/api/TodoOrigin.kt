package circlet.client.api

/**
 * Where a to-do item was created, deleted or toggled, as the to-do events record it.
 */
enum class TodoOrigin
