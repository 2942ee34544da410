/*
 * Holds what is needed to reach one named repository by URL, with optional SSH key or
 * username/password credentials.
 */
package circlet.rd.sidecar.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepositoryAccessParameters(
    val repositoryName: String,
    val url: String,
    val sshAuth: RepositoryAccessSshAuth?,
    val basicAuth: RepositoryAccessBasicAuth?
) {
    @ApiSerializable
    data class RepositoryAccessSshAuth(
        val privateKey: String
    )

    @ApiSerializable
    data class RepositoryAccessBasicAuth(
        val username: String,
        val password: String
    )
}
