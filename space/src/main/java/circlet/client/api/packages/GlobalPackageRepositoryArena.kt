/*
 * Declares the Arena for GlobalPackageRepository, using prefix "glb-pkg-repo" with single set to
 * true.
 */
package circlet.client.api.packages

import circlet.platform.api.Arena

object GlobalPackageRepositoryArena : Arena<GlobalPackageRepository> {
    override val prefix: String = "glb-pkg-repo"
    override val single: Boolean = true
}
