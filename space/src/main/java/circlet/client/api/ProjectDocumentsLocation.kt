/*
 * Project documents route: the three tab locations append "all", "folders" or "archive" to this
 * path and are each built once on first access, while book() creates a fresh KbBookLocation on
 * every call.
 */
package circlet.client.api

import runtime.routing.Location

public class ProjectDocumentsLocation(location: String) : Location(location), DocumentsTabsLocation {
    public fun book() = KbBookLocation(this, "")

    override val all: DocumentsWithFiltersLocation by lazy { DocumentsWithFiltersLocation(append("all"), "Recently updated") }

    override val folders: DocumentsFolderLocation by lazy { DocumentsFolderLocation(append("folders"), testId = "Folders") }

    override val archive: DocumentsWithFiltersLocation by lazy { DocumentsWithFiltersLocation(append("archive"), title = "Archived") }
}
