/*
 * Declares a suspendable service contract for dev environment templates. It can create, fetch,
 * list, update and delete templates, and look them up by repository connection. Results come back
 * as Ref values, and the listing is paged through BatchInfo and Batch. The service sits under the
 * rd/dev-conf HTTP resource and is marked internal, with all endpoints hidden and a hidden
 * deprecation.
 */
package circlet.rd.api.spaceport

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.rd.api.compute.connections.RdComputeConnectionIdentifierDTO
import circlet.rd.api.devconfig.ConfigVisibility
import platform.common.IgnoreTrackingInApiFlagTest
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.batchAll

@HttpApi(resource = "rd/dev-conf", hideAllEndpoints = true, internal = true)
@HttpApiDeprecated(since = "2024-04-03", message = "Hidden from public API", hidden = true)
@IgnoreTrackingInApiFlagTest
interface RdDevConfigurationsService : Api {
    suspend fun create(configuration: RdCreateDevConfiguration): Ref<RdDevConfiguration>

    suspend fun get(configurationId: String): Ref<RdDevConfiguration>

    /**
     * Each entry must name a parameter of availableConfigurations exactly, and its string value
     * lines up with the Kotlin default below. For example, owner "Shared" matches
     * ConfigVisibility.Shared and instanceTypeFrozenFilter "NOT_FROZEN" matches
     * InstanceTypeFrozenFilter.NOT_FROZEN.
     */
    @Http.Get("available", displayName = "Get available dev environment templates")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "batchInfo", defaultValue = "_"),
            DefaultParameterValues.Param(name = "project", defaultValue = "null"),
            DefaultParameterValues.Param(name = "owner", defaultValue = "Shared"),
            DefaultParameterValues.Param(name = "computeConnectionId", defaultValue = "null"),
            DefaultParameterValues.Param(name = "instanceTypeFrozenFilter", defaultValue = "NOT_FROZEN"),
            DefaultParameterValues.Param(name = "filterText", defaultValue = "null"),
            DefaultParameterValues.Param(name = "publicOnly", defaultValue = "null"),
        ]
    )
    suspend fun availableConfigurations(
        batchInfo: BatchInfo = batchAll,
        project: ProjectIdentifier? = null,
        owner: ConfigVisibility = ConfigVisibility.Shared,
        computeConnectionId: RdComputeConnectionIdentifierDTO? = null,
        instanceTypeFrozenFilter: InstanceTypeFrozenFilter = InstanceTypeFrozenFilter.NOT_FROZEN,
        filterText: String? = null,
        publicOnly: Boolean? = null,
    ): Batch<Ref<RdDevConfiguration>>

    suspend fun delete(configurationId: String)

    suspend fun update(configurationId: String, update: RdUpdateDevConfiguration)

    /**
     * This returns a plain List rather than a Batch, so all matches for the repository connection
     * arrive in one call with no paging.
     */
    suspend fun getByRepoConnectionId(repoConnectionId: String): List<Ref<RdDevConfiguration>>
}
