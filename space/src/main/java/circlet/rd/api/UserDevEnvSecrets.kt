/*
 * Declares a hidden, deprecated HTTP API at rd/user-env-secrets for managing a user's dev
 * environment secrets, with values passed as valueBase64 strings.
 */
package circlet.rd.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.Rest

@HttpApi(resource = "rd/user-env-secrets", hideAllEndpoints = true)
@HttpApiDeprecated("Candidate to be removed from CodeCanvas", "2024-04-03", hidden = true)
interface UserDevEnvSecrets : Api {
    /**
     * Create returns a nullable String; update replaces the value at the {id} path segment and
     * delete removes that entry.
     */
    @DefaultParameterValues(params = [])
    @Rest.Create
    suspend fun create(key: String, valueBase64: String): String?

    @DefaultParameterValues(params = [])
    @Rest.Update(path = "{id}")
    suspend fun update(id: String, valueBase64: String)

    @DefaultParameterValues(params = [])
    @Rest.Delete(path = "{id}")
    suspend fun delete(id: String)
}
