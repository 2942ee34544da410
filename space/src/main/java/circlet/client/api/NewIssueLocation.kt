/*
 * Issue-creation location whose withParameters prefills summary, description, assignee and status.
 */
package circlet.client.api

import runtime.routing.Location
import runtime.routing.locationParameters

class NewIssueLocation(location: String, testId: String?) : Location(location, null, testId) {
    @Suppress("UNUSED")
    fun withParameters(
        summary: String? = null,
        description: String? = null,
        assignee: String? = null,
        status: String? = null
    ): Location {
        // Delegates to the inherited withParameters, passing each argument as a parameter even
        // when null.
        return withParameters(locationParameters {
            put("summary", summary)
            put("description", description)
            put("assignee", assignee)
            put("status", status)
        })
    }
}
