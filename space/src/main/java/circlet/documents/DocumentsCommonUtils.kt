/*
 * Extension helpers for document folders, documents and their refs. They tell root and personal
 * folders apart, unwrap the two folder-with-children shapes, and build folder-with-children refs
 * and permission checkers. They also walk the parent chain. Each walk resolves one parent ref at a
 * time and asks FolderPermissions.canView through a new FolderRecordPermissionsChecker for every
 * ancestor it visits. The "shared with me" checks combine container ownership with whether a
 * project-book container is accessible.
 */
package circlet.documents

import circlet.client.api.Document
import circlet.client.api.DocumentContainerInfo
import circlet.client.api.DocumentContainerType
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderItems
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.DocumentFolderWithChildrenBase
import circlet.client.api.DocumentRecordPermissionsChecker
import circlet.client.api.FolderRecordPermissionsChecker
import circlet.client.api.PersonalDocumentContainerInfo
import circlet.client.api.TD_MemberProfile
import circlet.client.api.containerInfo
import circlet.client.api.resolveWith
import circlet.common.documents.FolderPermissions
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetch

val DocumentFolder.isRootFolder: Boolean get() = parent == null

val Ref<DocumentFolder>.isRootFolder: Boolean get() = resolve().isRootFolder

fun DocumentFolder.isPersonal() = containerInfo.isPersonal()

fun DocumentContainerInfo.isPersonal(): Boolean  = this is PersonalDocumentContainerInfo

/**
 * Resolves through the ref's own resolver. Only DocumentFolderWithChildren and DocumentFolderItems
 * are handled, and any other subtype throws IllegalStateException through error().
 */
val Ref<out DocumentFolderWithChildrenBase>.documentFolderRef: Ref<DocumentFolder>
    get() = when (val folder = resolveWith(resolver)) {
        is DocumentFolderWithChildren -> folder.folder
        is DocumentFolderItems -> folder.folder
        else -> error("Unexpected folder type: ${folder::class.simpleName}")
    }

val DocumentFolderWithChildrenBase.folderDocuments: List<Ref<Document>>
    get() = when (this) {
        is DocumentFolderWithChildren -> documents
        is DocumentFolderItems -> documents
        else -> error("Unexpected folder type: ${this::class.simpleName}")
    }

/**
 * Builds a ref without fetching anything. It keeps the folder's id and takes its arena id from
 * containerLinkId, so the ref points into that container's DocumentFolderWithChildren arena.
 */
fun DocumentFolder.folderWithChildrenUnresolved(refResolver: RefResolver) = Ref<DocumentFolderWithChildren>(
    id = id,
    arenaId = DocumentFolderWithChildren.constructArenaId(containerLinkId),
    resolver = refResolver
)

/**
 * Suspends until resolveOrFetch has run. Because of apply, it returns the ref itself, not the
 * resolved value.
 */
suspend fun DocumentFolder.folderWithChildren(refResolver: RefResolver) = folderWithChildrenUnresolved(refResolver).apply {
    resolveOrFetch()
}

/**
 * Only a null initialGrantedRights falls back to the document's own grantedRights. An empty list
 * is passed through unchanged.
 */
fun Document.permissionsChecker(meRef: Ref<TD_MemberProfile>, refResolver: RefResolver, initialGrantedRights: List<String>? = null) = DocumentRecordPermissionsChecker(
    this,
    meRef,
    refResolver,
    initialGrantedRights ?: grantedRights
)

fun DocumentFolder.permissionsChecker(refResolver: RefResolver, initialGrantedRights: List<String>? = null) = FolderRecordPermissionsChecker(
    this,
    refResolver,
    initialGrantedRights ?: grantedRights
)

// Viewable ancestors plus this folder, ordered from the topmost ancestor down.
fun Ref<DocumentFolder>.parentToChild(refResolver: RefResolver): List<Ref<DocumentFolder>> {
    // The starting folder is added without any view check. A hidden ancestor is left out, but the
    // walk still climbs past it. Example: with chain A > B > C where B is not viewable, calling
    // this on C collects [C, A], which is reversed to [A, C].
    val result = mutableListOf<Ref<DocumentFolder>>()
    result.add(this)
    var currentFolder = resolve()
    while (currentFolder.parent != null) {
        val parentRef = currentFolder.parent!!
        val canView = FolderPermissions.canView(parentRef.resolve().permissionsChecker(refResolver))
        if (canView) {
            result.add(parentRef)
        }
        currentFolder = parentRef.resolve()
    }
    return result.reversed()
}

/**
 * Recurses through parent links and returns the ref whose folder has no parent. Example: C's
 * parent is B and B's parent is the root A, so the result is A.
 */
fun Ref<DocumentFolder>.rootParent(): Ref<DocumentFolder> = resolve().parent?.rootParent() ?: this

fun DocumentFolder.firstAccessibleParent(refResolver: RefResolver): Ref<DocumentFolder>? = firstAccessibleFolder(parent, refResolver)

fun Document.firstAccessibleParent(refResolver: RefResolver): Ref<DocumentFolder>? = firstAccessibleFolder(folderRef, refResolver)

/**
 * The check starts with the folder passed in, which is a folder's parent or a document's
 * containing folder, then climbs. It returns null when the input is null or no folder up to the
 * root is viewable.
 */
private fun firstAccessibleFolder(folder: Ref<DocumentFolder>?, refResolver: RefResolver): Ref<DocumentFolder>? {
    var currentFolder = folder
    while (currentFolder != null) {
        val canView = FolderPermissions.canView(currentFolder.resolve().permissionsChecker(refResolver))
        if (canView) {
            return currentFolder
        }
        currentFolder = currentFolder.resolve().parent
    }
    return null
}

/**
 * True when the container is personal and owned by someone else, or when it is a project book that
 * the checker reports as inaccessible.
 */
fun Document.isInPersonalSharedWithMe(meRef: Ref<TD_MemberProfile>, refResolver: RefResolver): Boolean = containerInfo.isPersonalAndSharedWithMe(meRef) ||
    isInInaccessibleProjectContainer(meRef, refResolver)

fun DocumentFolder.isInPersonalSharedWithMe(meRef: Ref<TD_MemberProfile>, refResolver: RefResolver): Boolean = containerInfo.isPersonalAndSharedWithMe(meRef) ||
    isInInaccessibleProjectContainer(meRef, refResolver)

fun DocumentContainerInfo.isPersonalAndSharedWithMe(meRef: Ref<TD_MemberProfile>): Boolean = when (this) {
    is PersonalDocumentContainerInfo -> owner.id != meRef.id
    else -> false
}

private fun Document.isInInaccessibleProjectContainer(meRef: Ref<TD_MemberProfile>, refResolver: RefResolver): Boolean {
    val containerInfo = containerInfo
    return when (containerInfo.type) {
        DocumentContainerType.ProjectBook -> {
            !permissionsChecker(meRef, refResolver).isContainerAccessible()
        }
        else -> false
    }
}

private fun DocumentFolder.isInInaccessibleProjectContainer(meRef: Ref<TD_MemberProfile>, refResolver: RefResolver): Boolean {
    val containerInfo = containerInfo
    return when (containerInfo.type) {
        DocumentContainerType.ProjectBook -> {
            // Unlike the document variant, this checker is built without meRef.
            !permissionsChecker(refResolver).isContainerAccessible()
        }
        else -> false
    }
}

fun Ref<DocumentFolder>?.belongsTo(parentId: String): Boolean {
    // A null ref gives false because of the == true comparison.
    return this?.resolve()?.belongsTo(parentId) == true
}

fun DocumentFolder?.belongsTo(parentId: String): Boolean {
    // The folder itself is checked first, so a folder belongs to its own id. Each parent is then
    // resolved in turn until the root is passed.
    var current = this
    while(current != null) {
        if (current.id == parentId) {
            return true
        }
        current = current.parent?.resolve()
    }
    return false
}
