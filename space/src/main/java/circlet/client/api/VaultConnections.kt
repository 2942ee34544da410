/*
 * Declares deprecated, hidden HTTP endpoints for Vault connections under the projects resource's
 * vault path. Create, update, delete and listing each carry a rights annotation. Connection
 * testing has neither a rights nor a REST mapping annotation.
 */
package circlet.client.api

import circlet.common.permissions.DeleteVaultConnection
import circlet.common.permissions.ModifyVaultConnection
import circlet.common.permissions.ViewVaultConnection
import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

@HttpApiDeprecated("Candidate to be removed from CodeCanvas", "2024-04-03", hidden = true)
@HttpApi(resource = "projects")
interface VaultConnections : Api {
    @Rights(ModifyVaultConnection::class)
    @Rest.Create(path = "vault")
    @HttpApiDoc("Create a new Vault connection for the project. Vault's AppRole Secret Id must be provided as base64 encoded string")
    suspend fun create(
        project: ProjectIdentifier,
        url: String,
        name: String,
        namespace: String?,
        vaultNamespace: String?,
        appRoleEndpointPath: String,
        appRoleId: String,
        appRoleSecretIdBase64: String,
    ): String

    /**
     * Unlike create, no project is passed, because the connection is addressed only by the id in
     * the path. The secret id is also nullable here.
     */
    @Rest.Update(path = "vault/{id}")
    @HttpApiDoc("Update an existing Vault connection")
    @Rights(ModifyVaultConnection::class)
    suspend fun update(
        id: String,
        url: String,
        name: String,
        namespace: String?,
        vaultNamespace: String?,
        appRoleEndpointPath: String,
        appRoleId: String,
        appRoleSecretIdBase64: String?,
    )

    /**
     * Deletion needs its own right, DeleteVaultConnection, separate from the ModifyVaultConnection
     * right that create and update require.
     */
    @Rest.Delete(path = "vault/{id}")
    @HttpApiDoc("Delete an existing Vault connection")
    @Rights(DeleteVaultConnection::class)
    suspend fun delete(id: String)

    /**
     * Listing needs only the view right and returns every record for the given project.
     */
    @HttpApiDoc("Get an existing Vault connections for project")
    @Rest.Get(path = "vault")
    @Rights(ViewVaultConnection::class)
    suspend fun connections(project: ProjectIdentifier): List<VaultConnectionRecord>

    /**
     * Takes the connection settings that create takes, but no project, name or namespace, and
     * returns a VaultConnectionTestResult.
     */
    suspend fun testConnection(
        url: String,
        vaultNamespace: String?,
        appRoleEndpointPath: String,
        appRoleId: String,
        appRoleSecretIdBase64: String,
    ): VaultConnectionTestResult
}
