/*
 * Builds an authentication playground route plus three child routes. Each child is made by
 * appending one of the companion's segment names to this location. The children are created
 * lazily, so each is built once, on first use, and then reused.
 */
package circlet.client.api

import runtime.routing.Location

class AuthPlaygroundLocation(location: String, testId: String? = null) : Location(location, testId = testId) {
    companion object {
        const val personalToken = "personalToken"
        const val appToken = "appToken"
        const val authCode = "authCode"
    }

    val personalToken: Location by lazy { Location(append(AuthPlaygroundLocation.personalToken)) }
    val appToken: Location by lazy { Location(append(AuthPlaygroundLocation.appToken)) }
    val authCode: Location by lazy { Location(append(AuthPlaygroundLocation.authCode)) }
}
