/*
 * Builds breadcrumbs for a document folder by walking parent links upward until a null parent or a
 * root folder, turning each folder into a caller-built breadcrumb or a shared placeholder when it
 * can't be viewed. Breadcrumbs are gathered leaf-first, reversed to root-first, and prefixed with
 * a shared-with-me entry when the given folder qualifies.
 */
package circlet.documents

import circlet.client.api.DocumentFolder
import circlet.client.api.TD_MemberProfile
import circlet.common.documents.FolderPermissions
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.client.resolve
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

private val log: KLogger = KLoggers.logger { "documents/breadcrumbs.kt" }

fun <T> folderBreadcrumbsImpl(
    folder: DocumentFolder?,
    inclusive: Boolean = true,
    refResolver: RefResolver,
    meRef: Ref<TD_MemberProfile>,
    inaccessibleBreadcrumb: T,
    breadcrumbBuilder: (DocumentFolder) -> T,
    sharedWithMeBreadcrumbBuilder: () -> T
): List<T> {
    val breadcrumbs = mutableListOf<T>()
    // When not inclusive, the walk starts at the resolved parent, so the given folder gets no
    // breadcrumb.
    var startFolder = if (inclusive) folder else folder?.parent?.let {
        it.resolve()
    }
    var currentFolder: DocumentFolder? = startFolder
    var previousBreadCrumbIsInaccessible = false
    while (currentFolder != null) {
        log.debug {
            "currentFolder = ${currentFolder.name}"
        }
        // A root folder ends the walk and never gets a breadcrumb.
        if (currentFolder.isRootFolder) {
            break
        }
        val breadcrumb = currentFolder.toBreadcrumb(refResolver, inaccessibleBreadcrumb, breadcrumbBuilder)
        // consecutive inaccessible folders collapse into a single placeholder
        if (breadcrumb != inaccessibleBreadcrumb) {
            // The placeholder is emitted only once a viewable folder follows it, so hidden folders
            // just below the root are dropped. For a viewable leaf, a hidden parent and then the
            // root, the result holds only the leaf.
            if (previousBreadCrumbIsInaccessible) {
                breadcrumbs.add(inaccessibleBreadcrumb)
                previousBreadCrumbIsInaccessible = false
            }
            breadcrumbs.add(breadcrumb)
        } else {
            previousBreadCrumbIsInaccessible = true
        }

        currentFolder = currentFolder.parent?.let { it.resolve() }
    }

    val sharedWithMeIfNeeded = if (folder?.isInPersonalSharedWithMe(meRef, refResolver) == true)
        listOf(sharedWithMeBreadcrumbBuilder())
    else
        emptyList()

    // Reversing turns the leaf-first walk into root-first order.
    return sharedWithMeIfNeeded + breadcrumbs.reversed()
}

private fun <T> DocumentFolder.toBreadcrumb(
    refResolver: RefResolver,
    inaccessibleBreadcrumb: T,
    breadcrumbBuilder: (DocumentFolder) -> T
): T {
    // Only view permission decides, through the folder's own permissions checker.
    if (FolderPermissions.canView(this.permissionsChecker(refResolver))) {
        return breadcrumbBuilder(this)
    }
    return inaccessibleBreadcrumb
}
