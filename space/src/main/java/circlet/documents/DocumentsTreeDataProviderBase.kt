/*
 * Turns document folders and documents into DocumentsTreeItem objects that carry live location and
 * permission properties, and loads a folder's children for the tree. Subclasses supply the child
 * fetches and the location mapping; getFolderItems runs both fetches at once, filters the results
 * and sorts them, folders before documents. loadFolderChildren wraps that fetch with two optional
 * change feeds: one on the folder property, and one on the folder's arena that reports earlier and
 * newer folder lists. The arenasWithListeners set is shared across calls and allows one arena
 * listener per arenaId until the lifetime ends.
 */
package circlet.documents

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentsLocation
import circlet.client.api.DocumentsTabsLocation
import circlet.client.api.FolderIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.documents.DocumentsSearchHighlights
import circlet.client.api.getIdentifier
import circlet.common.documents.DocumentPermissionChecker
import circlet.common.documents.FolderPermissionChecker
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.recordsLive
import circlet.platform.client.resolve
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.async.backoff
import runtime.batch.Batch
import runtime.reactive.Property
import runtime.reactive.derivedWithPrevious
import runtime.reactive.first
import runtime.reactive.hasValue
import runtime.reactive.mutableProperty

abstract class DocumentsTreeDataProviderBase(
    override val lifetime: Lifetime,
    private val meRef: Ref<TD_MemberProfile>,
    protected val includeDocuments: Boolean,
    internal val client: KCircletClient,
    documentsTabsLocation: Property<DocumentsTabsLocation>,
    rootFolderRef: Ref<DocumentFolder>
) : DocumentsTreeDataProvider, Lifetimed {
    private val documentsTabsLocation = documentsTabsLocation
    /**
     * Arena ids that already have a live records listener; filled by subscribeToFolderArenaUpdate
     * and cleared for an arena when the lifetime passed there ends.
     */
    private val arenasWithListeners = mutableProperty<Set<String>>(setOf())
    private val refResolver = client.arena
    private val rootFolderProp = rootFolderRef.property()

    /**
     * Built on first access, so the abstract getDocumentsLocation runs after subclass construction
     * has finished, not during this constructor.
     */
    override val rootFolderItem by lazy { DocumentsTreeItem.RootFolder(lifetime, rootFolderProp, getDocumentsLocation(rootFolderProp), documentsTabsLocation, folderPermissions(rootFolderProp)) }

    /**
     * With a null callback this only fetches children; otherwise it subscribes to folder changes
     * before reading the folder value, and adds the arena listener after the fetch.
     */
    protected suspend fun loadFolderChildren(onFolderUpdate: ((Ref<DocumentFolder>, Boolean?) -> Unit)?, folderProp: Property<DocumentFolder>): List<DocumentsTreeItem> {
        onFolderUpdate?.let { subscribeOnFolderUpdates(lifetime, folderProp, client, it) }

        val folder = folderProp.value
        val folderIdentifier = folder.getIdentifier()
        val folderChildren = getFolderItems(folderIdentifier)

        onFolderUpdate?.let {
            subscribeToFolderArenaUpdate(lifetime, client, folder, DocumentsTreeDataProviderBaseLoadFolderChildrenClosure3x1x1(it, this))
        }

        return folderChildren
    }
    protected fun subscribeOnFolderUpdates(lifetime: Lifetime, folder: Property<DocumentFolder>, client: KCircletClient, onFolderUpdate: (Ref<DocumentFolder>, Boolean?) -> Unit) {
        // Each change is reported as a fresh Ref built from the folder's id and arenaId, with null
        // for the Boolean argument.
        folder.changes.first().forEach(lifetime) {
            onFolderUpdate(Ref(it.id, it.arenaId, client.arena), null)
        }
    }

    protected suspend fun subscribeToFolderArenaUpdate(lifetime: Lifetime, client: KCircletClient, folder: DocumentFolder, onFoldersUpdated: suspend (List<DocumentFolder>) -> Unit) {
        // Only one listener per arena
        if (arenasWithListeners.value.contains(folder.arenaId)) return
        // The arena lookup runs through backoff and may suspend; the arena id is recorded only
        // once it returns.
        val foldersArena = backoff(body = DocumentsTreeDataProviderBaseSubscribeToFolderArenaUpdateFoldersArenaClosure(client, folder))
        arenasWithListeners.value += folder.arenaId
        // The first emission has no previous list, so the callback fires only on later changes,
        // launched on Ui with both the new and previous folder lists.
        foldersArena.recordsLive<DocumentFolder>(lifetime).forEachWithPrevious(lifetime) { foldersPrev, foldersNew ->
            if (foldersPrev != null) {
                launch(lifetime, Ui, block = DocumentsTreeDataProviderBaseSubscribeToFolderArenaUpdateClosure2x1(
                    onFoldersUpdated,
                    foldersNew,
                    foldersPrev,
                ))
            }
        }
        // Removing the id when the lifetime ends lets a later call register a listener for the
        // same arena again.
        lifetime.add { arenasWithListeners.value -= folder.arenaId }
    }

    /**
     * The root folder never becomes a Folder item; it is represented only by rootFolderItem, so
     * callers must handle the null.
     */
    override fun getFolderItem(folderRef: Ref<DocumentFolder>, initialGrantedRights: List<String>?, highlights: DocumentsSearchHighlights?): DocumentsTreeItem.Folder? {
        val rootFolderId = rootFolderItem.folder.value.id
        if (folderRef.id == rootFolderId) return null

        val folderProp = folderRef.property()
        val folderLocation = getDocumentsLocation(folderProp)
        return DocumentsTreeItem.Folder(lifetime, folderProp, folderLocation, documentsTabsLocation, folderPermissions(folderProp, initialGrantedRights), highlights)
    }

    override fun getDocumentItem(documentRef: Ref<Document>, initialGrantedRights: List<String>?, highlights: DocumentsSearchHighlights?): DocumentsTreeItem.Document? {
        val documentProp = documentRef.property()
        val parentRef = documentProp.value.folderRef
        // A document with no folderRef takes its location from the root folder.
        val parentProp = parentRef?.property() ?: rootFolderProp
        val parentLocation = getDocumentsLocation(parentProp)

        return DocumentsTreeItem.Document(
            lifetime,
            documentProp,
            parentLocation,
            documentsTabsLocation,
            documentPermissions(documentProp, initialGrantedRights),
            highlights
        )
    }

    /**
     * Only the data list of each Batch is read by getFolderItems.
     */
    abstract suspend fun getSubfolders(folder: FolderIdentifier): Batch<Ref<DocumentFolder>>
    abstract suspend fun getDocuments(folder: FolderIdentifier): Batch<Ref<Document>>

    protected suspend fun getFolderItems(folder: FolderIdentifier): List<DocumentsTreeItem> {
        // Each fetch is a separate async on Ui, and any exception becomes an empty list, so one
        // failed request leaves the other's results intact.
        val childFolders = async(lifetime, Ui) {
            try {
                getSubfolders(folder).data
            }
            catch (e: Exception) {
                emptyList()
            }
        }
        // With documents excluded, an already completed deferred lets awaitAll treat both lists
        // the same way.
        val childDocuments: Deferred<List<Ref<Document>>> = if (includeDocuments) async(lifetime, Ui) {
            try {
                getDocuments(folder).data
            }
            catch (e: Exception) {
                emptyList()
            }
        } else CompletableDeferred(emptyList())

        // awaitAll returns results in argument order, so index 0 holds folders and index 1
        // documents; the casts are needed because the two deferreds have different types.
        return awaitAll(childFolders, childDocuments).let {
            @Suppress("UNCHECKED_CAST")
            val loadedFolders = it[0] as List<Ref<DocumentFolder>>
            @Suppress("UNCHECKED_CAST")
            val loadedDocuments = it[1] as List<Ref<Document>>

            val childFolderIds = loadedFolders.map { it.id }.toSet()
            val childFolderItems = loadedFolders.filter {
                shouldAddItem(folder, childFolderIds) { it.resolve().parent }
            }.sortedFolders().mapNotNull { getFolderItem(it) }
            val childDocumentItems = loadedDocuments.filter {
                shouldAddItem(folder, childFolderIds) { it.resolve().folderRef }
            }.sortedDocuments().mapNotNull { getDocumentItem(it) }

            childFolderItems + childDocumentItems
        }
    }

    // An item is kept if its parent is the target folder, or if none of its ancestors is among the loaded folders
    private fun shouldAddItem(targetFolderId: FolderIdentifier, nestedFolderIds: Set<String>, itemParentFolder: () -> Ref<DocumentFolder>?): Boolean {
        // An item whose parent is null fails all three tests and is dropped. For example, with
        // target Id "A", an item whose parent id is "A" is kept by the first test without touching
        // the arena.
        val parent = itemParentFolder()

        return (targetFolderId is FolderIdentifier.Id && parent?.id == targetFolderId.id)
            || (targetFolderId is FolderIdentifier.Root && parent?.isRootFolder == true)
            || parent?.parentToChild(client.arena)?.map { child -> child.id }?.toSet()?.intersect(nestedFolderIds)?.isEmpty() == true
    }

    /**
     * Walks to the first accessible parent; if there is none, or it is the root (getFolderItem
     * gives null), an item in personal shared-with-me maps to sharedWithMeItem, otherwise to null.
     */
    override fun getParentItem(item: DocumentsTreeItem): DocumentsTreeItem.ItemsContainer? {
        return when (item) {
            is DocumentsTreeItem.Document -> {
                // The return inside let exits getParentItem directly, skipping the shared-with-me
                // fallback.
                item.document.value.firstAccessibleParent(refResolver)?.let {
                    val folderItem = getFolderItem(it)
                    if (folderItem != null) return folderItem
                }

                if (item.document.value.isInPersonalSharedWithMe(meRef, refResolver)) sharedWithMeItem else null
            }
            is DocumentsTreeItem.Folder -> {
                item.folder.value.firstAccessibleParent(refResolver)?.let {
                    val folderItem = getFolderItem(it)
                    if (folderItem != null) return folderItem
                }

                if (item.folder.value.isInPersonalSharedWithMe(meRef, refResolver)) sharedWithMeItem else null
            }
            is DocumentsTreeItem.SharedWithMe -> null
            is DocumentsTreeItem.RootFolder -> null
        }
    }

    abstract fun getDocumentsLocation(folder: Property<DocumentFolder>): Property<DocumentsLocation>

    override fun DocumentFolder.toPermissionsChecker(initialGrantedRights: List<String>?): FolderPermissionChecker =
        permissionsChecker(refResolver, initialGrantedRights)

    override fun Document.toPermissionsChecker(initialGrantedRights: List<String>?): DocumentPermissionChecker =
        permissionsChecker(meRef, refResolver, initialGrantedRights)

    /**
     * initialGrantedRights feed only the first computed checker, when prev has no value; every
     * later recomputation passes null. For example, rights ["edit"] apply until the document first
     * changes, and after that the checker uses only live data.
     */
    protected fun documentPermissions(document: Property<Document>, initialGrantedRights: List<String>?): Property<DocumentPermissionChecker> = derivedWithPrevious { prev ->
        document.live.toPermissionsChecker(if (!prev.hasValue) initialGrantedRights else null)
    }

    /**
     * Same first-value-only rule as documentPermissions; the default of null means no initial
     * rights are applied.
     */
    protected fun folderPermissions(folder: Property<DocumentFolder>, initialGrantedRights: List<String>? = null): Property<FolderPermissionChecker> = derivedWithPrevious { prev ->
        folder.live.toPermissionsChecker(if (!prev.hasValue) initialGrantedRights else null)
    }
}
