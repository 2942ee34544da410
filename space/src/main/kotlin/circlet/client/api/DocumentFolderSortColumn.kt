package circlet.client.api

/**
 * The column a list of document folders is sorted by; [value] is what the service takes.
 */
enum class DocumentFolderSortColumn(val value: String) {
    /**
     * The service takes the lower-case string, not the constant's name.
     */
    NAME("name")
}
