/*
 * Identifies a package repository by its string as a permission context, usable wherever a
 * PermissionContextIdentifier is accepted, behind the PackagesGranularPermissions flag.
 */
package circlet.client.api

import circlet.client.api.packages.PackagesFlags
import circlet.platform.api.annotations.HttpApiIdentifier
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@HttpApiIdentifier.Var
@ApiFlagAnnotation(cls = PackagesFlags.PackagesGranularPermissions::class)
data class PackageRepositoryPermissionContextIdentifier(val packageRepository: String) : PermissionContextIdentifier() {
    /**
     * For "libs" this gives "Package repository: libs".
     */
    override fun toString(): String {
        return "Package repository: $packageRepository"
    }
}
