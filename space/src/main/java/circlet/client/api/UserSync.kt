/*
 * Declares the user-sync HTTP resource: a caller posts external users and groups to start a sync
 * request, then uses the id it returns to read or abort that request. Past requests are listed in
 * pages chosen by BatchInfo.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rest
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "user-sync")
interface UserSync : Api {

    @Rest.Create(displayName = "Sync users")
    @DefaultParameterValues(params = [])
    suspend fun sync(users: List<ExternalUser>, groups: List<ExternalGroup>): UserSyncRequest

    /**
     * Aborting also returns the request, so the caller sees its resulting status.
     */
    @Http.Post(path = "{id}/abort", displayName = "Abort sync")
    @DefaultParameterValues(params = [])
    suspend fun abort(id: String): UserSyncRequest

    @Rest.Get(path = "{id}", displayName = "Get sync request")
    @DefaultParameterValues(params = [])
    suspend fun getRequest(id: String): UserSyncRequest

    @Rest.Query(displayName = "List sync requests history")
    @DefaultParameterValues(params = [])
    suspend fun getSyncHistory(batch: BatchInfo): Batch<UserSyncRequest>
}
