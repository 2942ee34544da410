/*
 * Declares the HTTP API for documents and folders held under one team-directory profile. Every
 * suspend method takes that profile, and REST annotations map each call onto a path below the
 * profile's documents resource, usually naming a document or folder. Documents and folders can be
 * created, moved, archived and fetched, and a folder can have an introduction document. Listing
 * and search calls return one Batch page chosen by BatchInfo. Permanent deletion, access
 * permissions and some search options are gated by feature-flag classes.
 */
package circlet.client.api

import circlet.client.api.documents.DocumentFolderItem
import circlet.platform.api.AdditionalRefsAllowed
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiName
import circlet.platform.api.annotations.Rest

import platform.common.ApiFlagAnnotation

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.x.ColumnSortOrder

/**
 * Every path below sits under this resource, so each call needs the owning profile; the whole API
 * is marked deprecated and hidden.
 */
@HttpApi(resource = "team-directory/profiles/{profile}/documents")
@HttpApiDeprecated(since = "2024-04-03", message = "Candidate to be removed from CodeCanvas", hidden = true)
interface PersonalDocuments : Api {
    /**
     * Creates a document in the given folder from a body input of any body type; publication
     * details are optional and default to null.
     */
    @Rest.Create(displayName = "Create document")
    @HttpApiDoc("")
    suspend fun createDocument(profile: ProfileIdentifier, name: String, folder: FolderIdentifier, bodyIn: DocumentBodyCreateIn<*>, publicationDetailsIn: PublicationDetailsIn<*>? = null): Ref<Document>

    @Rest.Get(displayName = "Get document", path = "{documentId}")
    @HttpApiDoc("")
    @AdditionalRefsAllowed
    suspend fun getDocument(profile: ProfileIdentifier, @HttpApiName("documentId") @HttpDocumentId documentTid: String): Ref<Document>

    /**
     * Copy takes a new name and a target folder and returns a reference to the resulting document.
     */
    @Rest.Create(displayName = "Copy document", path = "{documentId}/copy")
    @HttpApiDoc("")
    suspend fun copyDocument(profile: ProfileIdentifier, @HttpApiName("documentId") @HttpDocumentId documentTid: String, name: String, folder: FolderIdentifier): Ref<Document>

    @Rest.Update(displayName = "Move document", path = "{documentId}/move")
    @HttpApiDoc("")
    suspend fun moveDocument(profile: ProfileIdentifier, @HttpApiName("documentId") @HttpDocumentId documentTid: String, folder: FolderIdentifier): Ref<Document>

    /**
     * Each change is optional: name and body update default to null, and publication details
     * default to KOption.None, which keeps "not given" apart from a supplied value.
     */
    @Rest.Update(displayName = "Update document", path = "{documentId}")
    @HttpApiDoc("")
    suspend fun updateDocument(
        profile: ProfileIdentifier,
        @HttpApiName("documentId") @HttpDocumentId documentTid: String,
        name: String? = null,
        updateIn: DocumentBodyUpdateIn<*>? = null,
        publicationDetailsIn: KOption<PublicationDetailsIn<*>> = KOption.None
    ): Ref<Document>

    /**
     * Archiving uses DELETE on the document path, while permanent removal has its own
     * delete-forever path behind the DeleteDocumentsForever flag.
     */
    @Rest.Delete(displayName = "Archive document", path = "{documentId}")
    @HttpApiDoc("")
    suspend fun archiveDocument(profile: ProfileIdentifier, @HttpApiName("documentId") @HttpDocumentId documentTid: String)

    @Rest.Delete(displayName = "Delete document forever", path = "{documentId}/delete-forever")
    @HttpApiDoc("")
    @ApiFlagAnnotation(cls = Documents.Flags.DeleteDocumentsForever::class)
    suspend fun deleteDocumentForever(profile: ProfileIdentifier, @HttpApiName("documentId") @HttpDocumentId documentTid: String)

    /**
     * Exposed under the display name "Unarchive document", on its own unarchive path.
     */
    @Rest.Update(displayName = "Unarchive document", path = "{documentId}/unarchive")
    @HttpApiDoc("")
    suspend fun restoreDocument(profile: ProfileIdentifier, @HttpApiName("documentId") @HttpDocumentId documentTid: String): Ref<Document>

    /**
     * A new folder always needs a parent folder, and moveFolder likewise takes the new parent.
     */
    @Rest.Create(displayName = "Create folder", path = "folders")
    @HttpApiDoc("")
    suspend fun createFolder(profile: ProfileIdentifier, name: String, parentFolder: FolderIdentifier): Ref<DocumentFolder>

    @Rest.Update(displayName = "Move folder", path = "folders/{folder}/move")
    @HttpApiDoc("")
    suspend fun moveFolder(profile: ProfileIdentifier, folder: FolderIdentifier, parentFolder: FolderIdentifier): Ref<DocumentFolder>

    /**
     * Both folder listings leave out archived entries unless withArchived is true, and return the
     * page chosen by batchInfo; sortBy and order may be null.
     */
    @Rest.Query(displayName = "List subfolders", path = "folders/{folder}/subfolders")
    @HttpApiDoc("")
    suspend fun listFolders(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        withArchived: Boolean = false,
        sortBy: String?,
        order: ColumnSortOrder?,
        batchInfo: BatchInfo
    ): Batch<Ref<DocumentFolder>>

    @Rest.Query(displayName = "List documents in folder", path = "folders/{folder}/documents")
    @HttpApiDoc("")
    suspend fun listDocuments(profile: ProfileIdentifier, folder: FolderIdentifier, withArchived: Boolean = false, sortBy: String?, order: ColumnSortOrder?, batchInfo: BatchInfo): Batch<Ref<Document>>

    @Rest.Get(displayName = "Get folder", path = "folders/{folder}")
    @HttpApiDoc("")
    suspend fun getFolder(profile: ProfileIdentifier, folder: FolderIdentifier): Ref<DocumentFolder>

    @Rest.Delete(displayName = "Archive folder", path = "folders/{folder}")
    @HttpApiDoc("")
    suspend fun archiveFolder(profile: ProfileIdentifier, folder: FolderIdentifier)

    /**
     * Sets a document as the folder's introduction by putting both identifiers in the path;
     * removeFolderIntroduction needs only the folder.
     */
    @Rest.Update(displayName = "Add folder introduction", path = "folders/{folder}/introduction/{documentId}")
    @HttpApiDoc("")
    suspend fun addFolderIntroduction(profile: ProfileIdentifier, folder: FolderIdentifier, @HttpApiName("documentId") @HttpDocumentId documentTid: String)

    @Rest.Delete(displayName = "Remove folder introduction", path = "folders/{folder}/introduction")
    @HttpApiDoc("")
    suspend fun removeFolderIntroduction(profile: ProfileIdentifier, folder: FolderIdentifier)

    @Rest.Update(displayName = "Rename folder", path = "folders/{folder}")
    @HttpApiDoc("")
    suspend fun renameFolder(profile: ProfileIdentifier, folder: FolderIdentifier, name: String)

    /**
     * All four access-permission calls are gated by the GranularPermissions flag; the two update
     * calls also take a silent flag that defaults to false.
     */
    @Rest.Get(displayName = "Document own access permissions", path = "{documentId}/access")
    @HttpApiDoc("")
    @ApiFlagAnnotation(cls = DocumentApiCommonFlags.GranularPermissions::class)
    suspend fun documentOwnAccess(profile: ProfileIdentifier, @HttpApiName("documentId") @HttpDocumentId documentTid: String): DocumentAccess

    @Rest.Get(displayName = "Folder own access permissions", path = "folders/{folder}/access")
    @HttpApiDoc("")
    @ApiFlagAnnotation(cls = DocumentApiCommonFlags.GranularPermissions::class)
    suspend fun folderOwnAccess(profile: ProfileIdentifier, folder: FolderIdentifier): FolderAccess

    @Rest.Update(displayName = "Update document access permissions", path = "{documentId}/access")
    @HttpApiDoc("")
    @ApiFlagAnnotation(cls = DocumentApiCommonFlags.GranularPermissions::class)
    suspend fun updateDocumentAccess(profile: ProfileIdentifier, @HttpApiName("documentId") @HttpDocumentId documentTid: String, accessChange: UpdateDocumentAccessIn, silent: Boolean = false)

    @Rest.Update(displayName = "Update folder access permissions", path = "folders/{folder}/access")
    @HttpApiDoc("")
    @ApiFlagAnnotation(cls = DocumentApiCommonFlags.GranularPermissions::class)
    suspend fun updateFolderAccess(profile: ProfileIdentifier, folder: FolderIdentifier, accessChange: UpdateFolderAccessIn, silent: Boolean = false)

    /**
     * Unlike most calls here, this one has no REST annotation and takes no profile; every filter
     * is optional.
     */
    @AdditionalRefsAllowed
    suspend fun recentDocuments(
        batchInfo: BatchInfo,
        createdBy: String? = null,
        shared: Boolean? = null,
        published: Boolean? = null,
        containerType: String? = null,
        bodyType: String? = null,
        archived: Boolean? = null,
        query: String? = null,
        sortBy: String? = null
    ): Batch<Ref<Document>>

    /**
     * Searches within one folder; includeBody and foldersOnly each carry their own flag
     * annotation, and the page holds mixed folder items rather than document refs.
     */
    @Rest.Query(displayName = "Search documents and folders", path = "folders/{folder}/search")
    @HttpApiDoc("Executes search for personal documents and folders in specified folder")
    @ApiFlagAnnotation(cls = Documents.Flags.SearchFolderItems::class)
    suspend fun searchFolderItems(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        query: String,
        @ApiFlagAnnotation(cls = Documents.Flags.SearchIncludeBody::class)
        includeBody: Boolean? = null,
        @ApiFlagAnnotation(cls = Documents.Flags.SearchFoldersOnly::class)
        foldersOnly: Boolean? = false,
        batchInfo: BatchInfo
    ): Batch<out DocumentFolderItem>

    /**
     * Has no REST annotation, like recentDocuments; query, sortBy and order may be null, and
     * foldersOnly reuses the SearchFoldersOnly flag.
     */
    @ApiFlagAnnotation(cls = DocumentApiCommonFlags.GranularPermissions::class)
    suspend fun listSharedWithMe(
        profile: ProfileIdentifier,
        @ApiFlagAnnotation(cls = Documents.Flags.SearchFoldersOnly::class)
        foldersOnly: Boolean? = false,
        query: String?,
        sortBy: String?,
        order: ColumnSortOrder?,
        batchInfo: BatchInfo,
    ): Batch<out DocumentFolderItem>
}
