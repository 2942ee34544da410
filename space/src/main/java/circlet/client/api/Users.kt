/*
 * Declares the HTTP API for the users resource as suspend calls: paged listing optionally narrowed
 * to one group, plus get, create, update and delete by user identifier.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rest
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "users")
interface Users : Api {
    @Rest.Query
    suspend fun query(batch: BatchInfo, group: UserGroupIdentifier? = null): Batch<User>

    @Rest.Get
    suspend fun get(id: UserIdentifier): User?

    @Rest.Create
    suspend fun create(externalId: String?, username: String, email: String, firstName: String, lastName: String, groups: List<UserGroupIdentifier>?): User

    /**
     * Every field except id defaults to null, so callers may pass only the fields they name.
     */
    @Rest.Update
    suspend fun update(id: UserIdentifier, username: String? = null, email: String? = null, firstName: String? = null, lastName: String? = null, groups: List<UserGroupIdentifier>? = null): User

    @Rest.Delete
    suspend fun delete(id: UserIdentifier)
}
