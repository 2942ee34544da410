/*
 * Pairs a repository path with its VCS details.
 */
package circlet.rd.sidecar.api

data class RepositoryDetails(val repositoryPath: String, val details: VcsDetails) {
    /**
     * Last path segment: "a/b/repo" gives "repo", while a trailing slash gives "".
     */
    val repositoryName get() = repositoryPath.substringAfterLast("/")
}
