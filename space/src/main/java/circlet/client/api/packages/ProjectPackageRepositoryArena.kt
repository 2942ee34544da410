/*
 * Declares the Arena for ProjectPackageRepository, using prefix "prj-pkg-repo" with single true.
 */
package circlet.client.api.packages

import circlet.platform.api.Arena

object ProjectPackageRepositoryArena : Arena<ProjectPackageRepository> {
    override val prefix: String = "prj-pkg-repo"
    override val single: Boolean = true
}
