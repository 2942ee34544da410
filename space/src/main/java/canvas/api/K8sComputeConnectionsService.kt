/*
 * Declares the suspend HTTP API for K8s compute connections. Create takes a name, a namespace and
 * optional pod template YAML. List returns paged summaries and can be narrowed by a search string.
 * Get returns one connection by id in detailed form. Every result is nullable.
 */
package canvas.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rest

import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "computing-platform/k8s", displayPlural = "K8s", displaySingular = "K8s")
interface K8sComputeConnectionsService : Api {
    /**
     * Create declares no parameter defaults, so callers must pass podTemplateYaml even when it is
     * null.
     */
    @Rest.Create(displayName = "Create K8s compute connection")
    @DefaultParameterValues(params = [])
    suspend fun create(
        name: String,
        namespace: String,
        podTemplateYaml: String?,
    ): String?

    @Rest.Query(displayName = "List K8s compute connections")
    @DefaultParameterValues(params = [DefaultParameterValues.Param(name = "searchString", defaultValue = "null")])
    suspend fun list(
        batchInfo: BatchInfo,
        searchString: String? = null,
    ): Batch<K8sComputeConnection>?

    @Rest.Get(displayName = "Get K8s compute connection")
    @DefaultParameterValues(params = [])
    suspend fun get(
        id: String,
    ): K8sComputeConnectionDetailed?
}
