/*
 * Groups several repository access parameter sets under one list.
 */
package circlet.rd.sidecar.api

data class RepositoryAccessParametersFile(
    val repositoryAccessParameters: List<RepositoryAccessParameters>
)
