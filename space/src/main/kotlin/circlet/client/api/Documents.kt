package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import platform.common.ApiFlag
import platform.common.ApiFlags
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.x.ColumnSortOrder

/**
 * The documents' service: documents and folders by id, their editors, access, covers, stars and
 * stats, with the API flags that its calls and the personal documents' calls check.
 */
interface Documents : Api {
    /**
     * Each flag holds its own number in the documents set, 1 through 9.
     */
    object Flags : ApiFlags("documents") {
        object DeleteDocumentsForever : ApiFlag(1, Flags, null)
        object SearchFolderItems : ApiFlag(2, Flags, null)
        object SearchIncludeBody : ApiFlag(3, Flags, null)
        object SearchFoldersOnly : ApiFlag(4, Flags, null)
        object InitialGrantedRights : ApiFlag(5, Flags, null)
        object ProjectContainerInfoIn : ApiFlag(6, Flags, null)
        object FormatMigrationMode : ApiFlag(7, Flags, null)
        object GetOrCreateFolderDescription : ApiFlag(8, Flags, null)
        object InheritedPermissions : ApiFlag(9, Flags, null)
    }

    /**
     * silent is nullable on document editor calls but required when adding folder editors.
     */
    suspend fun addEditor2(documentId: String, editorId: String, silent: Boolean?)
    suspend fun addEditorsTeam2(documentId: String, teamId: String, silent: Boolean?)
    suspend fun addFolderEditor(folderId: String, editorId: String, silent: Boolean)
    suspend fun addFolderEditorsTeam(folderId: String, teamId: String, silent: Boolean)
    suspend fun archiveDocument(documentTid: String)
    suspend fun changeDocumentMode(id: String, mode: DocumentMode)
    suspend fun copyDocument(id: String, title: String, folderTid: String?): Ref<Document>
    suspend fun createDocument2(
        title: String?,
        folderTid: String?,
        bodyIn: DocumentBodyCreateIn<out DocumentBodyInfo>,
        publicationDetailsIn: PublicationDetailsIn<out PublicationDetails>?,
        published: Boolean
    ): Ref<Document>
    suspend fun createFolder2(name: String, parentId: String?): Ref<DocumentFolder>
    suspend fun deleteDocumentForever(documentTid: String)
    suspend fun document(id: String): Ref<Document>
    suspend fun documentOwnAccess(documentId: String): DocumentAccess
    suspend fun documentWithEffectiveRights(id: String): DocumentWithEffectiveRights
    suspend fun editors2(documentId: String): List<Ref<TD_MemberProfile>>
    suspend fun editorsTeams2(documentId: String): List<Ref<TD_Team>>
    /**
     * Returns one page as batchInfo asks; query, bodyType, sortBy and order may each be null.
     */
    suspend fun filterDocuments(
        containerInfoIn: DocumentContainerInfoIn,
        batchInfo: BatchInfo,
        query: String?,
        bodyType: String?,
        sortBy: String?,
        order: ColumnSortOrder?
    ): Batch<Ref<Document>>
    /**
     * Nullable result: a body id may match no document.
     */
    suspend fun findDocumentByBody(bodyId: String, bodyType: String): Ref<Document>?
    suspend fun folderByAlias2(alias: String): Ref<DocumentFolder>?
    suspend fun folderByAliasWithEffectiveRights(alias: String): FolderWithEffectiveRights?
    suspend fun folderOwnAccess(folderTid: String): FolderAccess
    suspend fun formatMigrationEnabled(): Boolean
    /**
     * Unlike folderByAlias2, the alias is looked up within the given container; the result may be
     * null.
     */
    suspend fun getDocumentByAlias(containerInfoIn: DocumentContainerInfoIn, alias: String): Ref<Document>?
    suspend fun getOrCreateFolderDescription(folderTid: String): Ref<Document>
    suspend fun moveDocument2(id: String, folderTid: String?, title: String?): Ref<Document>
    suspend fun moveFolder2(folderId: String, parentFolderId: String): Ref<DocumentFolder>
    suspend fun recordReadAndGetUserMeta(id: String): DocumentUserMeta
    suspend fun removeEditor2(documentId: String, editorId: String, silent: Boolean?)
    suspend fun removeEditorsTeam2(documentId: String, teamId: String, silent: Boolean?)
    suspend fun removeFolder2(folderId: String)
    suspend fun removeFolderCover(folderTid: String)
    /**
     * silent is nullable here, though addFolderEditor requires it.
     */
    suspend fun removeFolderEditor(folderId: String, editorId: String, silent: Boolean?)
    suspend fun removeFolderEditorsTeam2(folderId: String, teamId: String, silent: Boolean?)
    suspend fun renameFolder2(folderId: String, name: String)
    suspend fun replaceFolderCover(folderTid: String, documentTid: String)
    suspend fun resolveDocument(link: String): Ref<Document>?
    suspend fun restoreDocument(id: String): Ref<Document>
    /**
     * containerType is a plain string here, not a DocumentContainerType.
     */
    suspend fun rootFolder(containerId: String, containerType: String): Ref<DocumentFolder>
    /**
     * containerInfo may be null here, unlike in filterDocuments and getDocumentByAlias.
     */
    suspend fun starred(containerInfo: DocumentContainerInfoIn?): DocumentsStars
    suspend fun stats(statsToCount: List<String>?, scope: StatsScopeIdentifier): DocumentsStats
    /**
     * publicationDetailsIn wraps a nullable value in KOption, so leaving it out and passing null
     * are distinct inputs.
     */
    suspend fun update(
        id: String,
        title: String?,
        updateIn: DocumentBodyUpdateIn<out DocumentBodyInfo>?,
        publicationDetailsIn: KOption<PublicationDetailsIn<out PublicationDetails>?>
    ): Ref<Document>
    suspend fun updateDocumentAccess(documentId: String, accessChange: UpdateDocumentAccessIn, silent: Boolean)
    /**
     * Four nullable lists let one call add and remove editors and teams together.
     */
    suspend fun updateEditorsAndTeams(
        documentId: String,
        addEditorIds: List<String>?,
        addTeamIds: List<String>?,
        removeEditorIds: List<String>?,
        removeTeamIds: List<String>?,
        silent: Boolean?
    )
    /**
     * silent is required here, as in updateDocumentAccess.
     */
    suspend fun updateFolderAccess(folderTid: String, accessChange: UpdateFolderAccessIn, silent: Boolean)
    suspend fun userLeft2(id: String)
}
