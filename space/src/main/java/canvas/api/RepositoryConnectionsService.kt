/*
 * HTTP API for managing repository connections within a namespace. Callers send credentials as
 * RepositoryConnectionAuth but get back only the auth type on RepositoryConnection. create and
 * update return a String, and get, update, delete and testConnectivity take an id.
 */
package canvas.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.Rest
import circlet.rd.api.spaceport.AccessRestrictionIn
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "repo-connections", displayPlural = "Repository Connections", displaySingular = "Repository Connection")
interface RepositoryConnectionsService : Api {
    /**
     * If auth is omitted, the connection is anonymous; accessUrl and read restrictions are
     * optional.
     */
    @Rest.Create(displayName = "Create repository connection")
    suspend fun create(
        namespaceId: String,
        name: String,
        cloneUrl: String,
        auth: RepositoryConnectionAuth = RepositoryConnectionAuth.Anonymous,
        accessUrl: String? = null,
        readRestrictions: List<AccessRestrictionIn>? = null,
    ): String

    /**
     * None of these nullable parameters has a default, so callers must pass each one, even as
     * null.
     */
    @Rest.Update(displayName = "Update repository connection")
    suspend fun update(
        id: String,
        cloneUrl: String?,
        accessUrl: String?,
        auth: RepositoryConnectionAuth?,
        readRestrictions: List<AccessRestrictionIn>?,
    ): String

    /**
     * Results come in pages, and BatchInfo selects which page.
     */
    @Rest.Query(displayName = "Get repository connections in namespace")
    suspend fun list(namespaceId: String, batchInfo: BatchInfo): Batch<RepositoryConnection>

    @Rest.Get(displayName = "Get repository connection")
    suspend fun get(id: String): RepositoryConnection

    @Rest.Delete(displayName = "Delete repository connection")
    suspend fun delete(id: String): Unit

    /**
     * Exposed as a POST at path test; it returns nothing when the check succeeds.
     */
    @Http.Post(path = "test", displayName = "Check connection to repository")
    suspend fun testConnectivity(id: String): Unit
}
