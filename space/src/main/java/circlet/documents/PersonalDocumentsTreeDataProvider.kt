/*
 * Serves a personal documents tree: the root, folders, the "shared with me" node and search
 * results, all read for the current profile. Tree nodes reach loadChildren, which dispatches by
 * node kind to the root, folder or shared-with-me loader. Each loader can register an
 * onFolderUpdate callback. Shared-with-me subscriptions live on a nested lifetime that is replaced
 * on every reload. Search runs under two documents flags and turns each record into a tree item
 * that carries its highlights.
 */
package circlet.documents

import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderSortColumn
import circlet.client.api.Documents
import circlet.client.api.DraftSortColumn
import circlet.client.api.DraftsLocation
import circlet.client.api.FolderIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.documents.DocumentFolderItem
import circlet.client.api.impl.personalDocuments
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.withContext
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.batchAll
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.awaitLoaded
import runtime.reactive.load
import runtime.x.ColumnSortOrder

class PersonalDocumentsTreeDataProvider(
    lifetime: Lifetime,
    client: KCircletClient,
    private val meRef: Ref<TD_MemberProfile>,
    rootFolderRef: Ref<DocumentFolder>,
    private val documentsLocation: Property<DraftsLocation>,
    includeDocuments: Boolean = true,
    showSharedWithMeWithoutFolders: Boolean = true,
) : DocumentsTreeDataProviderBase(lifetime, meRef, includeDocuments, client, documentsLocation, rootFolderRef), DocumentsSearchDataProvider {

    /**
     * Each call to next() in loadSharedWithMeChildren starts a new nested lifetime and ends the
     * one before, so subscriptions from older shared-with-me loads do not pile up.
     */
    private val sharedWithMeListLifetime = SequentialLifetimes(lifetime)

    /**
     * Loaded once for this provider's lifetime; loadChildrenRoot waits for it before it decides
     * whether the shared-with-me node appears.
     */
    private val shouldShowSharedWithMe: LifetimedLoadingProperty<Boolean> =
        load(loadFunction = PersonalDocumentsTreeDataProviderShouldShowSharedWithMeClosure(showSharedWithMeWithoutFolders, client))

    /**
     * Documents are leaves and always give an empty list; a null item is treated the same as the
     * root folder.
     */
    override suspend fun loadChildren(item: DocumentsTreeItem?, onFolderUpdate: ((Ref<DocumentFolder>, Boolean?) -> Unit)?): List<DocumentsTreeItem> =
        when (item) {
            is DocumentsTreeItem.Document -> emptyList()
            is DocumentsTreeItem.SharedWithMe -> loadSharedWithMeChildren(onFolderUpdate)
            is DocumentsTreeItem.Folder -> loadFolderChildren(onFolderUpdate, item.folder)
            is DocumentsTreeItem.RootFolder, null -> loadChildrenRoot(onFolderUpdate)
        }

    private suspend fun loadSharedWithMeChildren(onFolderUpdate: ((Ref<DocumentFolder>, Boolean?) -> Unit)?): List<DocumentsTreeItem> {
        val sharedWithMeItems = getSharedWithMeItems()
        // Taken after the items are fetched, so the previous load's subscriptions stay live until
        // new data is in hand.
        val nestedLt = sharedWithMeListLifetime.next()
        // Subscribe to updates once per arena that holds shared folders
        sharedWithMeItems.mapNotNull { item ->
            when (item) {
                is DocumentsTreeItem.Document -> item.document.value.folderRef?.let { it.resolve() }
                is DocumentsTreeItem.Folder -> item.folder.value
                else -> null
            }
        }.groupBy { folder -> folder.arenaId }.values.forEach { folders ->
            val foldersMap = folders.associateBy { folder -> folder.id }
            // Documents are mapped to their resolved folder and folders to themselves, then
            // grouped by arena. If two shared items sit in arena X, there is one subscription for
            // X, and its callback gets a map of both folders keyed by id.
            onFolderUpdate?.let { onFolderUpdate ->
                val folder = folders.first()
                subscribeToFolderArenaUpdate(
                    nestedLt, client, folder, PersonalDocumentsTreeDataProviderLoadSharedWithMeChildrenClosure2x3x1x1(onFolderUpdate, this, foldersMap)
                )
            }
        }
        return sharedWithMeItems
    }

    /**
     * Builds the top level of the tree; when shown, the shared-with-me node always comes before
     * the root's own items.
     */
    private suspend fun loadChildrenRoot(onFolderUpdate: ((Ref<DocumentFolder>, Boolean?) -> Unit)?): List<DocumentsTreeItem> {
        val shouldShow = shouldShowSharedWithMe.awaitLoaded(lifetime)
        // Subscribes on the provider's whole lifetime, not a sequential one, so repeated root
        // loads each add a subscription.
        onFolderUpdate?.let { subscribeOnFolderUpdates(lifetime, rootFolderItem.folder, client, it) }
        return (if (shouldShow) listOf(sharedWithMeItem) else emptyList()) + getFolderItems(FolderIdentifier.Root)
    }

    /**
     * Lists the subfolders of the current profile's folder, sorted by name in ascending order, in
     * one batch covering all results.
     */
    override suspend fun getSubfolders(folder: FolderIdentifier) =
        personalDocuments(client.api).listFolders(
            ProfileIdentifier.Me,
            folder,
            false,
            DocumentFolderSortColumn.NAME.value,
            ColumnSortOrder.ASC,
            batchAll
        )

    /**
     * Same query shape as getSubfolders, but for documents, also sorted by name.
     */
    override suspend fun getDocuments(folder: FolderIdentifier) =
        personalDocuments(client.api).listDocuments(
            ProfileIdentifier.Me,
            folder,
            false,
            DraftSortColumn.NAME.value,
            ColumnSortOrder.ASC,
            batchAll
        )

    private suspend fun getSharedWithMeItems(): List<DocumentsTreeItem> {
        // The second argument is the negation of includeDocuments.
        return personalDocuments(client.api).listSharedWithMe(
            ProfileIdentifier.Me,
            !includeDocuments,
            null,
            null,
            null,
            batchAll
        ).data.let { data ->
            val sharedFolders = data.mapNotNull { item -> (item as? DocumentFolderItem.FolderItem)?.folder?.id }.toSet()
            // Items lying inside an already shared folder are not listed separately
            data.mapNotNull { item ->
                when (item) {
                    is DocumentFolderItem.DocumentItem -> {
                        // Ids along the document's folder chain, or null when the document has no
                        // folder or the chain can't be built. A null chain keeps the item.
                        val documentParentFolders =
                            item.document.resolve().folderRef?.let { folderRef -> folderRef.parentToChild(client.arena)?.map { it.id }?.toSet() }
                        if (documentParentFolders != null && sharedFolders.intersect(documentParentFolders).isNotEmpty()) {
                            null
                        } else {
                            getDocumentItem(item.document)
                        }
                    }
                    is DocumentFolderItem.FolderItem -> {
                        // Uses the parent's chain, not the folder itself, so a shared folder is
                        // never hidden by its own id. For example, with shared A and B where B is
                        // inside A, B's parent chain holds A, so B is dropped and A is kept.
                        val parentFolders = item.folder.resolve().parent?.let { folderRefs -> folderRefs.parentToChild(client.arena)?.map { it.id }?.toSet() }
                        if (parentFolders != null && sharedFolders.intersect(parentFolders).isNotEmpty()) {
                            null
                        } else {
                            getFolderItem(item.folder)
                        }
                    }
                }
            }
        }
    }

    override suspend fun search(
        text: String,
        folder: FolderIdentifier?,
        includeBody: Boolean,
        foldersOnly: Boolean,
        batchInfo: BatchInfo,
    ): Batch<DocumentsTreeItem> =
        withContext(Documents.Flags.SearchFolderItems) {
            // The inner call runs inside both SearchFolderItems and SearchIncludeBody; the closure
            // gets every search argument.
            withContext(
                Documents.Flags.SearchIncludeBody,
                PersonalDocumentsTreeDataProviderSearchClosure2x1(this@PersonalDocumentsTreeDataProvider, folder, text, includeBody, foldersOnly, batchInfo)
            )
        }.let { batch ->
            Batch(
                next = batch.next,
                totalCount = batch.totalCount,
                data = batch.data.mapNotNull { record ->
                    when (record) {
                        is DocumentFolderItem.DocumentItem -> getDocumentItem(record.document, highlights = record.highlights)
                        is DocumentFolderItem.FolderItem -> getFolderItem(record.folder, highlights = record.highlights)
                    }
                }
            )
        }

    /**
     * Each read builds a new node instance; both location arguments are the same property.
     */
    override val sharedWithMeItem: DocumentsTreeItem.SharedWithMe
        get() = DocumentsTreeItem.SharedWithMe(lifetime, documentsLocation, documentsLocation)

    /**
     * The folder argument is ignored; every folder shares the provider's single location property.
     */
    override fun getDocumentsLocation(folder: Property<DocumentFolder>): Property<DraftsLocation> = documentsLocation
}
