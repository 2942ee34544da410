/*
 * Builds routing locations under a projects path: a variant with the "new" flag set to true, a
 * child location for each project, and a query location with an optional tag filter.
 */
package circlet.client.api

import runtime.routing.Location
import runtime.routing.locationParameters

class ProjectsLocation(location: String) : Location(location) {
    val new: Location = locationParameters { put("new", "true") }.let { plusParameters(it) }

    fun project(key: ProjectKey, restoreLocation: Boolean = false): ProjectLocation {
        // Lowercases the key before appending, so key "ABC" yields the child segment "abc".
        val loc = append(key.key.lowercase())
        return ProjectLocation(loc, "projectLocation", restoreLocation)
    }

    fun query(tag: String? = null): Location {
        val params = mutableMapOf<String, String?>()

        // Null and empty tags both leave the map empty, so no tag parameter is added.
        if (tag?.isNotEmpty() == true) {
            params["tag"] = tag
        }

        return Location(url, params)
    }
}
