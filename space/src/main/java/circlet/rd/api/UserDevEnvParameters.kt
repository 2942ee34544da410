/*
 * Declares a hidden, deprecated HTTP API at rd/user-env-parameters for managing a user's dev
 * environment key-value parameters.
 */
package circlet.rd.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.Rest

@HttpApi(resource = "rd/user-env-parameters", hideAllEndpoints = true)
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", "2024-04-03", hidden = true)
interface UserDevEnvParameters : Api {
    /**
     * Create returns a nullable String; update and delete then address an entry through the {id}
     * path segment.
     */
    @DefaultParameterValues(params = [])
    @Rest.Create
    suspend fun create(key: String, value: String): String?

    @DefaultParameterValues(params = [])
    @Rest.Update(path = "{id}")
    suspend fun update(id: String, value: String)

    @DefaultParameterValues(params = [])
    @Rest.Delete(path = "{id}")
    suspend fun delete(id: String)
}
