/*
 * Builds routes inside a documents folder view. Each helper returns a new location built from this
 * one's url, either adding a path segment or setting query parameters.
 */
package circlet.client.api

import runtime.routing.Location
import runtime.routing.LocationParameters
import runtime.routing.emptyLocationParameters
import runtime.routing.locationParameters
import runtime.routing.plus

class DocumentsFolderLocation(
    location: String,
    locationParameters: LocationParameters = emptyLocationParameters(),
    testId: String? = null
) : Location(
    location,
    locationParameters,
    testId
) {
    /**
     * Built once on first access by appending the sharedWithMe segment.
     */
    val sharedWithMe: DocumentsFolderLocation by lazy { DocumentsFolderLocation(append(SharedWithMe), testId = "SharedWithMe") }
    fun search(query: String) = withParameters(mapOf("q" to query))

    /**
     * activeDocument and activeFolder set only the d or f parameter. showInTree instead adds
     * showInTree=true to this location's current parameters.
     */
    fun activeDocument(name: String) = DocumentLocation(url, locationParameters(DraftsLocation.DOCUMENT, name))
    fun activeFolder(name: String) = DocumentsFolderLocation(url, locationParameters(DraftsLocation.FOLDER, name))
    fun showInTree() = DocumentsFolderLocation(
        url,
        locationParameters + locationParameters(DraftsLocation.SHOW_IN_TREE, "true")
    )

    companion object {
        const val SharedWithMe = "sharedWithMe"
    }
}
