/*
 * Declares the deprecated, hidden HTTP API model service. getModel is exposed as a GET on the
 * resource root with an empty rights list and returns the model describing the available HTTP
 * APIs, or null. getModelForClass has no HTTP annotations and returns a nullable DTO reference
 * looked up by class name.
 */
package circlet.client.api.httpApi

import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import circlet.platform.api.httpApi.HA_Dto
import circlet.platform.api.httpApi.HA_Model

@HttpApi(resource = "http-api-model", displayPlural = "HTTP API Model")
@HttpApiDeprecated(message = "Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
interface HttpApiModelService : Api {

    @HttpApiDoc(doc = "Get the HTTP API model that describes the available HTTP APIs")
    @Rest.Get(path = "", displayName = "Get HTTP API model")
    @Rights(rights = [])
    @DefaultParameterValues(params = [])
    suspend fun getModel(): HA_Model?

    suspend fun getModelForClass(className: String): Ref<HA_Dto>?
}
