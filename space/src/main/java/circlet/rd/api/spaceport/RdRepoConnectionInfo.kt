/*
 * Bundles a project's remote repository name, URL and optional auth, access URL and read
 * restrictions into one value.
 */
package circlet.rd.api.spaceport

import circlet.client.api.ProjectIdentifier
import circlet.client.api.RemoteRepositoryAuth

data class RdRepoConnectionInfo(
    val projectIdentifier: ProjectIdentifier,
    val name: String,
    val url: String,
    val auth: RemoteRepositoryAuth?,
    val accessUrl: String? = null,
    val readRestrictions: List<AccessRestrictionIn>? = null
)
