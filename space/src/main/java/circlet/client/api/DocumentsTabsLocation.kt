/*
 * Exposes the all, folders and archive document tabs as locations, and holds the path segment
 * names the tabs use.
 */
package circlet.client.api

interface DocumentsTabsLocation {
    val all: DocumentsWithFiltersLocation
    val folders: DocumentsFolderLocation
    val archive: DocumentsWithFiltersLocation

    companion object {
        const val ALL = "all"
        const val FOLDERS = "folders"
        const val ARCHIVE = "archive"
    }
}
