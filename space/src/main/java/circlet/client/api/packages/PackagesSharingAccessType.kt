package circlet.client.api.packages

import circlet.client.api.SharingAccessType
import circlet.platform.api.annotations.HttpApiIdentifier
import platform.common.ApiFlagAnnotation

/**
 * Defines user access level in repository
 *
 * @see [viewer] - Read access.
 *  - Packages viewing
 *
 * @see [writer] - Access to create packages.
 *  - All viewer's rights
 *  - Packages uploading
 *
 * @see [manager] - Administrative access.
 *  - All viewer's rights
 *  - All writer's rights
 *  - Packages management
 *
 * */
@HttpApiIdentifier
@ApiFlagAnnotation(PackagesFlags.PackagesGranularPermissions::class)
sealed class PackagesSharingAccessType : SharingAccessType {
    /**
     * Access levels form a chain: viewer < writer < manager. A level grants itself and every lower
     * level, so Manager grants all three and Viewer grants only Viewer. Any SharingAccessType
     * outside this class is never granted.
     */
    override fun grants(other: SharingAccessType): Boolean {
        return when (this) {
            Viewer -> other == Viewer
            Writer -> arrayOf<SharingAccessType>(Viewer, Writer).contains(other)
            Manager -> arrayOf<SharingAccessType>(Viewer, Writer, Manager).contains(other)
        }
    }

    @ApiFlagAnnotation(PackagesFlags.PackagesGranularPermissions::class)
    @HttpApiIdentifier.Const("manager")
    object Manager : PackagesSharingAccessType() {
        /**
         * This string matches the HttpApiIdentifier constant, so the two should be kept equal.
         */
        override fun toString(): String = "manager"
    }

    @ApiFlagAnnotation(PackagesFlags.PackagesGranularPermissions::class)
    @HttpApiIdentifier.Const("writer")
    object Writer : PackagesSharingAccessType() {
        override fun toString(): String = "writer"
    }

    @ApiFlagAnnotation(PackagesFlags.PackagesGranularPermissions::class)
    @HttpApiIdentifier.Const("viewer")
    object Viewer : PackagesSharingAccessType() {
        override fun toString(): String = "viewer"
    }
}
