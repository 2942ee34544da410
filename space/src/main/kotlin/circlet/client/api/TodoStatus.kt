package circlet.client.api

/**
 * The status of a to-do item; its name is the status string the record stores.
 */
enum class TodoStatus {
    /**
     * Names must match the stored status strings exactly, or reading records fails.
     */
    Open,
    Closed
}
