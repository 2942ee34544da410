/*
 * Declares a key-value parameter store for applications at two scopes: parameters of the
 * application itself, and parameters kept per profile for that application. Both scopes offer get,
 * set, list-all and remove by key under the "applications/parameters" resource, with the profile
 * routes under "/profile". Per the doc strings, the token decides the scope. An app token reaches
 * the application scope, and a user token issued to an application reaches the profile scope,
 * where both profile and application come from the token. The interface is deprecated and hidden.
 */
package circlet.client.api.apps

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest

@HttpApiDeprecated(message = "Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
@HttpApi(resource = "applications/parameters")
interface ApplicationParameters : Api {

    // application-level parameters

    @Rest.Get("{key}", "Get parameter")
    @HttpApiDoc("Get application parameter by key. Only accessible with an app token, not a user token.")
    @DefaultParameterValues()
    suspend fun getAppParameter(key: String): String

    /**
     * Set is an update on the same {key} path as get and remove, so one key string addresses one
     * parameter in all three calls.
     */
    @Rest.Update("{key}", "Set parameter")
    @HttpApiDoc("Set application parameter by key. Only accessible with an app token, not a user token. There is a limit of 100 app parameters per app. The key cannot be longer than 64 characters. The value cannot be longer than 1000 characters.")
    @DefaultParameterValues()
    suspend fun setAppParameter(key: String, value: String)

    /**
     * An empty path makes this query hit the resource root and return every application-scope
     * parameter as AppParameter entries.
     */
    @Rest.Query("", "Get all parameters")
    @HttpApiDoc("Return all application parameters. Only accessible with an app token, not a user token.")
    @DefaultParameterValues()
    suspend fun getAllAppParameters(): List<AppParameter>

    @Rest.Delete("{key}", "Remove parameter")
    @HttpApiDoc("Remove application parameter by key. Only accessible with an app token, not a user token.")
    @DefaultParameterValues()
    suspend fun removeAppParameter(key: String)


    // profile-level parameters
    @Rest.Get("/profile/{key}", "Get profile parameter")
    @HttpApiDoc("Get profile parameter by key, profile and application are derived from the access token. Only accessible with a user token, issued to an application.")
    @DefaultParameterValues()
    suspend fun getProfileParameter(key: String): String

    /**
     * Same key, value and limit rules as setAppParameter, but each profile gets its own
     * 100-parameter allowance per application.
     */
    @Rest.Update("/profile/{key}", "Set profile parameter")
    @HttpApiDoc("Set profile parameter by key, profile and application are derived from the access token. Only accessible with a user token, issued to an application. There is a limit of 100 app parameters per app per profile. The key cannot be longer than 64 characters. The value cannot be longer than 1000 characters.")
    @DefaultParameterValues()
    suspend fun setProfileParameter(key: String, value: String)

    /**
     * Returns only the parameters of the profile and application taken from the token, not the
     * application-scope ones.
     */
    @Rest.Query("/profile", "Get all profile parameters")
    @HttpApiDoc("Return all profile parameters, profile and application are derived from the access token. Only accessible with a user token, issued to an application.")
    @DefaultParameterValues()
    suspend fun getAllProfileParameters(): List<AppParameter>

    @Rest.Delete("/profile/{key}", "Remove profile parameter")
    @HttpApiDoc("Remove profile parameter by key, profile and application are derived from the access token. Only accessible with a user token, issued to an application.")
    @DefaultParameterValues()
    suspend fun removeProfileParameter(key: String)

}
