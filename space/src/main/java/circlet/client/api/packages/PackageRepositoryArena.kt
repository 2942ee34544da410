/*
 * Declares the Arena for PackageRepository, using prefix "pkg-repo" with single true.
 */
package circlet.client.api.packages

import circlet.platform.api.Arena

object PackageRepositoryArena: Arena<PackageRepository> {
    override val prefix: String = "pkg-repo"
    override val single: Boolean = true
}
