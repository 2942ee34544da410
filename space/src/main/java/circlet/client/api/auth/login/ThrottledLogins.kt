/*
 * HTTP API at "auth-modules/throttled-logins" for viewing and clearing rate limits on failed
 * logins, both per login and for the whole organization. getThrottledLogins pages its results
 * through BatchInfo and may narrow them to a single login. It is marked deprecated and hidden from
 * the HTTP API.
 */
package circlet.client.api.auth.login

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApiDeprecated("Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi(resource = "auth-modules/throttled-logins")
interface ThrottledLogins : Api {
    @Rest.Query(displayName = "Get throttled logins")
    @HttpApiDoc("Returns logins that are currently subjected to rate limits when logging in to Space")
    @DefaultParameterValues()
    suspend fun getThrottledLogins(batchInfo: BatchInfo, login: String?): Batch<ThrottledLogin>

    /**
     * The empty path sends the delete to the resource root, and one call clears the counters for
     * every login in the list.
     */
    @Rest.Delete(path = "", displayName = "Reset throttling status")
    @HttpApiDoc("Resets the counter that tracks failed login attempts for the account with the specified logins. The member who use these accounts are no longer blocked from attempting to log in to Space.")
    @DefaultParameterValues()
    suspend fun resetThrottling(logins: List<String>)

    /**
     * Shares the "org-status" path with resetOrgThrottling; only the HTTP method differs.
     */
    @Rest.Get(path = "org-status", displayName = "Get organization throttling status")
    @HttpApiDoc("Returns date and time until which the organization are throttled")
    @DefaultParameterValues()
    suspend fun getOrgThrottlingStatus(): OrgThrottlingStatus

    @Rest.Delete(path = "org-status", displayName = "Reset organization throttling")
    @HttpApiDoc("Resets date and time until which the organization are throttled")
    @DefaultParameterValues()
    suspend fun resetOrgThrottling()
}
