/*
 * Declares the user-groups HTTP resource for paged query, lookup, create, update and delete of
 * Group records. Existing groups are addressed through UserGroupIdentifier.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rest

import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "user-groups")
interface UserGroups : Api {
    @Rest.Query
    suspend fun query(batch: BatchInfo): Batch<Group>

    @Rest.Get
    suspend fun get(id: UserGroupIdentifier): Group?

    @Rest.Create
    suspend fun create(externalId: String?, name: String, description: String?): Group

    /**
     * Both name and description are nullable here, whereas create requires a name.
     */
    @Rest.Update
    suspend fun update(id: UserGroupIdentifier, name: String?, description: String?): Group

    @Rest.Delete
    suspend fun delete(id: UserGroupIdentifier)
}
