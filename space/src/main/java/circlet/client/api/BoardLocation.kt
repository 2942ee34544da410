/*
 * Builds a board route location that by default carries a restore-filters=true parameter, and
 * derives a settings sub-location from it.
 */
package circlet.client.api

import runtime.routing.Location
import runtime.routing.locationParameters

class BoardLocation(
    location: String,
    testId: String?,
    forceRestoreFilterParams: Boolean = true
) : Location(
    location, 
    locationParameters("restore-filters", if (forceRestoreFilterParams) "true" else null), 
    testId
) {
    companion object {
        const val SETTINGS = "settings"
    }
    
    /**
     * Created on first access and reused afterwards.
     */
    val settings: BoardSettingsLocation by lazy {
        BoardSettingsLocation(append(SETTINGS), "issue-boards-settings")
    }

}
