package circlet.client.api

/**
 * The column a list of documents is sorted by; [value] is what the service takes.
 */
enum class DraftSortColumn(val value: String) {
    /**
     * The service takes the lower-case string, not the constant's name.
     */
    NAME("name")
}
