/*
 * Implements the PersonalDocuments API on the client by turning each Kotlin call into a remote
 * call. A JSON object holding the arguments is built, wrapped in JsonObjectWrapper and handed to
 * ApiService under the service name "PersonalDocuments" and the method's own name. Every method
 * runs its whole body inside __decorator.decorateApiCall, so payload building, any feature-flag
 * check and the network call all happen within that wrapper. Methods returning nothing use
 * makeCall, and methods returning a value use makeCallNotNull with a per-method result closure as
 * the parser. Payloads are built either with the jsonObjectNode DSL (putValue and value) or with
 * explicit Jackson nodes attached through putContext and nodeSetter.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentAccess
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyUpdateIn
import circlet.client.api.DocumentFolder
import circlet.client.api.Documents
import circlet.client.api.FolderAccess
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.client.api.UpdateDocumentAccessIn
import circlet.client.api.UpdateFolderAccessIn
import circlet.client.api.documents.DocumentFolderItem
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser
import runtime.x.ColumnSortOrder

// Client-side proxy for the PersonalDocuments API.
internal class PersonalDocumentsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : PersonalDocuments {
    /**
     * Runs at construction, so the version string is registered with __service before any call can
     * go through this proxy; the string is passed along unchanged.
     */
    init {
        __service.registerVersion("PersonalDocuments", "2a457335297592691306716cb70be741a64e4edd")
    }

    /**
     * Sends profile, folder and documentTid and expects no result. The payload keys match the
     * parameter names, so renaming a key here changes what the server receives even though the
     * Kotlin signature stays the same.
     */
    override suspend fun addFolderIntroduction(profile: ProfileIdentifier, folder: FolderIdentifier, documentTid: String) {
        return __decorator.decorateApiCall {
            // Nested identifiers are written by jsonify_* helpers into the value builder, using
            // __service.registry, while plain strings go in with put.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }

                "folder".putValue {
                    value {
                        if (folder != null) {
                            jsonify_FolderIdentifier(folder, this, __service.registry)
                        }
                    }
                }

                put("documentTid", documentTid)
            })
            // No parser is passed, so no response body is turned into a value here.
            this.__service.makeCall("PersonalDocuments", "addFolderIntroduction", _payload, true)
        }
    }

    /**
     * Archives by documentTid; the payload holds only the serialized profile and the document's
     * string identifier.
     */
    override suspend fun archiveDocument(profile: ProfileIdentifier, documentTid: String) {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }

                put("documentTid", documentTid)
            })
            this.__service.makeCall("PersonalDocuments", "archiveDocument", _payload, true)
        }
    }

    /**
     * Uses the same profile-and-folder payload as getFolder, but sends it through makeCall, so
     * nothing is returned.
     */
    override suspend fun archiveFolder(profile: ProfileIdentifier, folder: FolderIdentifier) {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        if (profile != null) {
                            jsonify_ProfileIdentifier(profile, this, __service.registry)
                        }
                    }
                }

                "folder".putValue {
                    value {
                        if (folder != null) {
                            jsonify_FolderIdentifier(folder, this, __service.registry)
                        }
                    }
                }
            })
            this.__service.makeCall("PersonalDocuments", "archiveFolder", _payload, true)
        }
    }


    /**
     * Copies a document under a new name into the given folder. The reply is turned into a
     * Ref<Document> by the CopyDocument result closure passed as parser.
     */
    override suspend fun copyDocument(profile: ProfileIdentifier, documentTid: String, name: String, folder: FolderIdentifier): Ref<Document> {
        return __decorator.decorateApiCall {
            this.__service.makeCallNotNull("PersonalDocuments", "copyDocument", JsonObjectWrapper(jsonObjectNode {
                val _profile = profile
                "profile".putValue {
                    value {
                        if (_profile != null) jsonify_ProfileIdentifier(_profile, this, this@PersonalDocumentsProxy.__service.registry)
                    }
                }

                put("documentTid", documentTid)

                put("name", name)

                val _folder = folder
                "folder".putValue {
                    value {
                        if (_folder != null) jsonify_FolderIdentifier(_folder, this, this@PersonalDocumentsProxy.__service.registry)
                    }
                }
            }), true, parser = PersonalDocumentsProxyCopyDocumentResultClosure1x1())
        }
    }

    /**
     * Creates a document from a body and optional publication details. bodyIn is serialized by a
     * helper keyed on both DocumentBodyCreateIn and DocumentBodyInfo, and the reply is parsed into
     * Ref<Document>.
     */
    override suspend fun createDocument(profile: ProfileIdentifier, name: String, folder: FolderIdentifier, bodyIn: DocumentBodyCreateIn<*>, publicationDetailsIn: PublicationDetailsIn<*>?): Ref<Document> {
        return __decorator.decorateApiCall {
            this.__service.makeCallNotNull("PersonalDocuments", "createDocument", JsonObjectWrapper(jsonObjectNode {
                val _profile = profile
                "profile".putValue {
                    value {
                        if (_profile != null) jsonify_ProfileIdentifier(_profile, this, this@PersonalDocumentsProxy.__service.registry)
                    }
                }

                put("name", name)

                val _folder = folder
                "folder".putValue {
                    value {
                        if (_folder != null) jsonify_FolderIdentifier(_folder, this, this@PersonalDocumentsProxy.__service.registry)
                    }
                }

                val _bodyIn = bodyIn
                "bodyIn".putValue {
                    value {
                        if (_bodyIn != null) jsonify_DocumentBodyCreateIn_DocumentBodyInfo(_bodyIn, this, this@PersonalDocumentsProxy.__service.registry)
                    }
                }

                // Optional field: only written when present
                val _publicationDetailsIn = publicationDetailsIn
                // Example: with publicationDetailsIn = null the payload has exactly four keys,
                // namely profile, name, folder and bodyIn, with no publicationDetailsIn key at
                // all.
                if (_publicationDetailsIn != null) "publicationDetailsIn".putValue {
                    value {
                        jsonify_PublicationDetailsIn_PublicationDetails(_publicationDetailsIn, this, this@PersonalDocumentsProxy.__service.registry)
                    }
                }
            }), true, parser = PersonalDocumentsProxyCreateDocumentResultClosure1x1())
        }
    }

    /**
     * Builds the payload with explicit Jackson nodes instead of the DSL. The resulting JSON has
     * keys profile, name and parentFolder, and the reply is parsed into Ref<DocumentFolder>.
     */
    override suspend fun createFolder(
        profile: ProfileIdentifier,
        name: String,
        parentFolder: FolderIdentifier
    ): Ref<DocumentFolder> {
        val result = __decorator.decorateApiCall {
            // JsonNodeFactory(false) is Jackson's node factory with exact BigDecimal handling
            // turned off. The root object node made here is the one that is finally wrapped and
            // sent.
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = nodeFactory.objectNode()
            with(JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)) {
                // putContext("profile") gives a context for that key. The identifier is written
                // into a fresh object node through a child JsonBuilderContext that shares the key
                // context's factory and mapper. The filled node is then handed back to the key
                // through nodeSetter, so that step must follow the jsonify call.
                with(putContext("profile")) {
                    val objNode = factory.objectNode()
                    val profileContext = JsonBuilderContext(objNode, factory, mapper)
                    profile?.let { jsonify_ProfileIdentifier(it, profileContext, __service.registry) }
                    nodeSetter(objNode)
                }
                put("name", name)
                with(putContext("parentFolder")) {
                    val objNode = factory.objectNode()
                    val folderContext = JsonBuilderContext(objNode, factory, mapper)
                    parentFolder?.let { jsonify_FolderIdentifier(it, folderContext, __service.registry) }
                    nodeSetter(objNode)
                }
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // The trailing lambda creates a new result closure on each call and forwards both
            // parser arguments to it unchanged.
            __service.makeCallNotNull("PersonalDocuments", "createFolder", _payload, true) { first, second ->
                PersonalDocumentsProxyCreateFolderResultClosure1x1()(first, second)
            }
        }
        return result
    }

    /**
     * Deletes a document permanently. The DeleteDocumentsForever flag is checked against __service
     * before any payload node is created.
     */
    override suspend fun deleteDocumentForever(profile: ProfileIdentifier, documentTid: String) {
        __decorator.decorateApiCall {
            Documents.Flags.DeleteDocumentsForever.check(__service)
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = nodeFactory.objectNode()
            with(JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)) {
                with(putContext("profile")) {
                    val objNode = factory.objectNode()
                    val profileContext = JsonBuilderContext(objNode, factory, mapper)
                    profile?.let { jsonify_ProfileIdentifier(it, profileContext, __service.registry) }
                    nodeSetter(objNode)
                }
                put("documentTid", documentTid)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("PersonalDocuments", "deleteDocumentForever", _payload, true)
        }
    }

    /**
     * Returns the caller's own access to a document. The GranularPermissions check comes before
     * payload building, and the reply is parsed into DocumentAccess.
     */
    override suspend fun documentOwnAccess(
        profile: ProfileIdentifier,
        documentTid: String
    ): DocumentAccess {
        val result = __decorator.decorateApiCall {
            DocumentApiCommonFlags.GranularPermissions.check(__service)
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = nodeFactory.objectNode()
            with(JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)) {
                with(putContext("profile")) {
                    val objNode = factory.objectNode()
                    val profileContext = JsonBuilderContext(objNode, factory, mapper)
                    profile?.let { jsonify_ProfileIdentifier(it, profileContext, __service.registry) }
                    nodeSetter(objNode)
                }
                put("documentTid", documentTid)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PersonalDocuments", "documentOwnAccess", _payload, true) { first, second ->
                PersonalDocumentsProxyDocumentOwnAccessResultClosure1x1()(first, second)
            }
        }
        return result
    }


    /**
     * In this expression-bodied form, the decorated block's last expression, __res, becomes the
     * returned FolderAccess; the payload holds only profile and folder.
     */
    public override suspend fun folderOwnAccess(profile: ProfileIdentifier, folder: FolderIdentifier): FolderAccess = __decorator.decorateApiCall<FolderAccess> {
        // the call is only allowed when granular permissions are enabled
        check(DocumentApiCommonFlags.GranularPermissions, __service)
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                }
            }
            "folder".putValue {
                value {
                    if (folder != null) jsonify_FolderIdentifier(folder, this, __service.registry)
                }
            }
        })
        // makeCallNotNull expects a non-null result; the closure passed as parser
        // turns the response into a FolderAccess.
        val __res = __service.makeCallNotNull<FolderAccess>("PersonalDocuments", "folderOwnAccess", _payload,
            true, parser = PersonalDocumentsProxyFolderOwnAccessResultClosure1x1())
        __res
    }
    
    /**
     * Reads one document. The payload has the same shape as archiveDocument's, but it is sent
     * through makeCallNotNull with the GetDocument closure producing the Ref<Document>.
     */
    public override suspend fun getDocument(profile: ProfileIdentifier, documentTid: String): Ref<Document> = __decorator.decorateApiCall<Ref<Document>> {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                }
            }
            put("documentTid", documentTid)
        })
        val __res = __service.makeCallNotNull<Ref<Document>>("PersonalDocuments", "getDocument", _payload,
            true, parser = PersonalDocumentsProxyGetDocumentResultClosure1x1())
        __res
    }
    
    /**
     * Reads one folder by its profile and folder identifiers. The explicit type arguments on
     * decorateApiCall and makeCallNotNull fix the result as Ref<DocumentFolder>.
     */
    public override suspend fun getFolder(profile: ProfileIdentifier, folder: FolderIdentifier): Ref<DocumentFolder> = __decorator.decorateApiCall<Ref<DocumentFolder>> {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                }
            }
            "folder".putValue {
                value {
                    if (folder != null) jsonify_FolderIdentifier(folder, this, __service.registry)
                }
            }
        })
        val __res = __service.makeCallNotNull<Ref<DocumentFolder>>("PersonalDocuments", "getFolder", _payload,
            true, parser = PersonalDocumentsProxyGetFolderResultClosure1x1())
        __res
    }

    /**
     * Lists a folder's documents one page at a time. profile, folder, withArchived and batchInfo
     * are always written, while sortBy and order are written only when non-null. The decorated
     * result is cast to Batch<Ref<Document>> on return.
     */
    override suspend fun listDocuments(profile: ProfileIdentifier, folder: FolderIdentifier, withArchived: Boolean, sortBy: String?, order: ColumnSortOrder?, batchInfo: BatchInfo): Batch<Ref<Document>> {
        return __decorator.decorateApiCall({
            // Builds the request payload as a JSON object node
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            with(JsonBuilderContext(rootNode, factory, jsonTreeParser)) {
                // The nested builders take factory and mapper from the key's own context, not from
                // the local factory used to create the root node.
                val profileContext = putContext("profile")
                val profileNode = profileContext.factory.objectNode()!!
                val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, profileBuilder, __service.registry)
                }
                profileContext.nodeSetter(profileNode)

                val folderContext = putContext("folder")
                val folderNode = folderContext.factory.objectNode()!!
                val folderBuilder = JsonBuilderContext(folderNode, folderContext.factory, folderContext.mapper)
                if (folder != null) {
                    jsonify_FolderIdentifier(folder, folderBuilder, __service.registry)
                }
                folderContext.nodeSetter(folderNode)

                put("withArchived", withArchived)
                // Example: sortBy = null and order = null give a payload with only profile,
                // folder, withArchived and batchInfo.
                sortBy?.let { put("sortBy", it) }
                // order is written straight into its key's context by jsonify_ColumnSortOrder. It
                // skips the separate object node and nodeSetter step used for the identifiers.
                order?.let {
                    val orderContext = putContext("order")
                    jsonify_ColumnSortOrder(it, orderContext, __service.registry)
                }

                // batchInfo always gets a key. Its object node is attached through nodeSetter only
                // after jsonify_BatchInfo has filled it.
                val batchInfoContext = putContext("batchInfo")
                val batchInfoNode = batchInfoContext.factory.objectNode()!!
                val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo, batchInfoBuilder, __service.registry)
                }
                batchInfoContext.nodeSetter(batchInfoNode)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("PersonalDocuments", "listDocuments", _payload, true, parser = PersonalDocumentsProxyListDocumentsResultClosure1x1())}) as Batch<Ref<Document>> 
    }
    
    /**
     * Builds the same payload as listDocuments but sends it to listFolders, with the ListFolders
     * closure parsing a page of folder refs.
     */
    override suspend fun listFolders(profile: ProfileIdentifier, folder: FolderIdentifier, withArchived: Boolean, sortBy: String?, order: ColumnSortOrder?, batchInfo: BatchInfo): Batch<Ref<DocumentFolder>> {
        return __decorator.decorateApiCall({
            // Builds the request payload as a JSON object node
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()!!
            with(JsonBuilderContext(rootNode, factory, jsonTreeParser)) {
                val profileContext = putContext("profile")
                val profileNode = profileContext.factory.objectNode()!!
                val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, profileBuilder, __service.registry)
                }
                profileContext.nodeSetter(profileNode)

                val folderContext = putContext("folder")
                val folderNode = folderContext.factory.objectNode()!!
                val folderBuilder = JsonBuilderContext(folderNode, folderContext.factory, folderContext.mapper)
                if (folder != null) {
                    jsonify_FolderIdentifier(folder, folderBuilder, __service.registry)
                }
                folderContext.nodeSetter(folderNode)

                put("withArchived", withArchived)
                sortBy?.let { put("sortBy", it) }
                order?.let {
                    val orderContext = putContext("order")
                    jsonify_ColumnSortOrder(it, orderContext, __service.registry)
                }

                val batchInfoContext = putContext("batchInfo")
                val batchInfoNode = batchInfoContext.factory.objectNode()!!
                val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo, batchInfoBuilder, __service.registry)
                }
                batchInfoContext.nodeSetter(batchInfoNode)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // Only the method name, parser and cast differ from listDocuments, so a payload change
            // made in one usually belongs in both.
            __service.makeCallNotNull("PersonalDocuments", "listFolders", _payload, true, parser = PersonalDocumentsProxyListFoldersResultClosure1x1())}) as Batch<Ref<DocumentFolder>> 
    }

    /**
     * Pages through items shared with the caller. GranularPermissions is always checked, and
     * SearchFoldersOnly only when foldersOnly is supplied. Each optional argument that is null
     * leaves its key out of the payload.
     */
    override suspend fun listSharedWithMe(
            profile: ProfileIdentifier,
            foldersOnly: Boolean?,
            query: String?,
            sortBy: String?,
            order: ColumnSortOrder?,
            batchInfo: BatchInfo
    ): Batch<DocumentFolderItem> {
        return __decorator.decorateApiCall {
            DocumentApiCommonFlags.GranularPermissions.check(__service)
            val mapper_1 = JsonNodeFactory(false)
            val rootNode_1 = mapper_1.objectNode()
            // Every key is written through this one root builder; the numbered local names only
            // keep the nested builders apart.
            val propertyJsonBuilder_2 = JsonBuilderContext(rootNode_1, mapper_1, jsonTreeParser)
            propertyJsonBuilder_2.putContext("profile").let {
                val objNode_3 = it.factory.objectNode()
                val propertyJsonBuilder_4 = JsonBuilderContext(objNode_3, it.factory, it.mapper)
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, propertyJsonBuilder_4, __service.registry)
                }
                it.nodeSetter.invoke(objNode_3)
            }
            // Example: foldersOnly = null skips both the key and the SearchFoldersOnly check, so
            // the call then passes through the GranularPermissions check alone.
            if (foldersOnly != null) {
                // foldersOnly is written only after the SearchFoldersOnly flag check passes
                Documents.Flags.SearchFoldersOnly.check(__service)
                propertyJsonBuilder_2.put("foldersOnly", foldersOnly)
            }
            if (query != null) {
                propertyJsonBuilder_2.put("query", query)
            }
            if (sortBy != null) {
                propertyJsonBuilder_2.put("sortBy", sortBy)
            }
            if (order != null) {
                jsonify_ColumnSortOrder(order, propertyJsonBuilder_2.putContext("order"), __service.registry)
            }
            // batchInfo is attached after the optional filters, using the same fresh-node and
            // nodeSetter sequence as profile.
            propertyJsonBuilder_2.putContext("batchInfo").let {
                val objNode_5 = it.factory.objectNode()
                val propertyJsonBuilder_6 = JsonBuilderContext(objNode_5, it.factory, it.mapper)
                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo, propertyJsonBuilder_6, __service.registry)
                }
                it.nodeSetter.invoke(objNode_5)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode_1)
            __service.makeCallNotNull(
                "PersonalDocuments", "listSharedWithMe", _payload, true,
                parser = PersonalDocumentsProxyListSharedWithMeResultClosure1x1()
            )
        }
    }

    /**
     * Moves a document into the target folder and returns the document ref parsed by the
     * MoveDocument closure; no flag is checked.
     */
    override suspend fun moveDocument(
            profile: ProfileIdentifier,
            documentTid: String,
            folder: FolderIdentifier
    ): Ref<Document> {
        return __decorator.decorateApiCall {
            val mapper_12 = JsonNodeFactory(false)
            val rootNode_12 = mapper_12.objectNode()
            val propertyJsonBuilder_13 = JsonBuilderContext(rootNode_12, mapper_12, jsonTreeParser)
            propertyJsonBuilder_13.putContext("profile").let {
                val objNode_14 = it.factory.objectNode()
                val propertyJsonBuilder_15 = JsonBuilderContext(objNode_14, it.factory, it.mapper)
                if (profile != null) {
                    jsonify_ProfileIdentifier(profile, propertyJsonBuilder_15, __service.registry)
                }
                it.nodeSetter.invoke(objNode_14)
            }
            // documentTid is a plain string put on the root builder, between the two nested
            // identifier objects.
            propertyJsonBuilder_13.put("documentTid", documentTid)
            propertyJsonBuilder_13.putContext("folder").let {
                val objNode_17 = it.factory.objectNode()
                val propertyJsonBuilder_18 = JsonBuilderContext(objNode_17, it.factory, it.mapper)
                if (folder != null) {
                    jsonify_FolderIdentifier(folder, propertyJsonBuilder_18, __service.registry)
                }
                it.nodeSetter.invoke(objNode_17)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode_12)
            __service.makeCallNotNull(
                "PersonalDocuments", "moveDocument", _payload, true,
                parser = PersonalDocumentsProxyMoveDocumentResultClosure1x1()
            )
        }
    }


    /**
     * Each call is wrapped by the decorator before the remote "moveFolder" call runs; the result
     * is mapped by the closure.
     */
    override suspend fun moveFolder(profile: ProfileIdentifier, folder: FolderIdentifier, parentFolder: FolderIdentifier): Ref<DocumentFolder> = __decorator.decorateApiCall {
        // The whole payload is built inline as the argument to makeCallNotNull. parentFolder uses
        // the same FolderIdentifier serializer as folder, so both keys have the same shape.
        __service.makeCallNotNull("PersonalDocuments", "moveFolder",
            JsonObjectWrapper(jsonObjectNode {
                "profile".putValue { value { if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry) } }
                "folder".putValue { value { if (folder != null) jsonify_FolderIdentifier(folder, this, __service.registry) } }
                "parentFolder".putValue { value { if (parentFolder != null) jsonify_FolderIdentifier(parentFolder, this, __service.registry) } }
            }), true, parser = PersonalDocumentsProxyMoveFolderResultClosure1x1())
    }

    /**
     * Filters recent documents without any profile in the payload. Only batchInfo is always sent,
     * and the result is a page of document refs.
     */
    override suspend fun recentDocuments(batchInfo: BatchInfo, createdBy: String?, shared: Boolean?, published: Boolean?, containerType: String?, bodyType: String?, archived: Boolean?, query: String?, sortBy: String?): Batch<Ref<Document>> = __decorator.decorateApiCall {
        __service.makeCallNotNull("PersonalDocuments", "recentDocuments",
            JsonObjectWrapper(jsonObjectNode {
                "batchInfo".putValue { value { if (batchInfo != null) jsonify_BatchInfo(batchInfo, this, __service.registry) } }
                // Optional filters are sent only when set
                createdBy?.let { put("createdBy", it) }
                // Example: shared = false with every other filter null sends batchInfo and shared:
                // false only. A false Boolean is still sent, because only null values are skipped.
                shared?.let { put("shared", it) }
                published?.let { put("published", it) }
                containerType?.let { put("containerType", it) }
                bodyType?.let { put("bodyType", it) }
                archived?.let { put("archived", it) }
                query?.let { put("query", it) }
                sortBy?.let { put("sortBy", it) }
            }), true, parser = PersonalDocumentsProxyRecentDocumentsResultClosure1x1())
    }


    /**
     * Removes a folder's introduction. Unlike addFolderIntroduction, no documentTid is sent, only
     * the two identifiers.
     */
    override suspend fun removeFolderIntroduction(profile: ProfileIdentifier, folder: FolderIdentifier) {
        __decorator.decorateApiCall {
            val __params = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        profile?.let { jsonify_ProfileIdentifier(it, this, __service.registry) }
                    }
                }
                "folder".putValue {
                    value {
                        folder?.let { jsonify_FolderIdentifier(it, this, __service.registry) }
                    }
                }
            })
            // a failed call raises to the caller;
            // the result is ignored, so this returns Unit.
            __service.makeCall("PersonalDocuments", "removeFolderIntroduction", __params,
                true)
        }
    }

    /**
     * Renames a folder. name is written as a plain string after the two identifiers, and no value
     * is returned.
     */
    override suspend fun renameFolder(profile: ProfileIdentifier, folder: FolderIdentifier, name: String) {
        __decorator.decorateApiCall {
            val __params = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        profile?.let { jsonify_ProfileIdentifier(it, this, __service.registry) }
                    }
                }
                "folder".putValue {
                    value {
                        folder?.let { jsonify_FolderIdentifier(it, this, __service.registry) }
                    }
                }
                // name is put last, so it follows the nested profile and folder objects in the
                // payload.
                put("name", name)
            })
            __service.makeCall("PersonalDocuments", "renameFolder", __params,
                true)
        }
    }

    /**
     * Restores a document and returns its ref as parsed by the RestoreDocument closure. The
     * payload matches archiveDocument's.
     */
    override suspend fun restoreDocument(profile: ProfileIdentifier, documentTid: String): Ref<Document> {
        return __decorator.decorateApiCall {
            val __params = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        profile?.let { jsonify_ProfileIdentifier(it, this, __service.registry) }
                    }
                }
                put("documentTid", documentTid)
            })
            __service.makeCallNotNull("PersonalDocuments", "restoreDocument", __params,
                true, parser = PersonalDocumentsProxyRestoreDocumentResultClosure1x1())
        }
    }

    
    /**
     * Searches within a folder. SearchFolderItems is checked on every call, SearchIncludeBody only
     * when includeBody is given, and SearchFoldersOnly only when foldersOnly is given. Each of
     * these checks runs before its key is written.
     */
    public override suspend fun searchFolderItems(profile: ProfileIdentifier, folder: FolderIdentifier, query: String, includeBody: Boolean?, foldersOnly: Boolean?, batchInfo: BatchInfo): Batch<DocumentFolderItem> =
    __decorator.decorateApiCall {
        Documents.Flags.SearchFolderItems.check(__service)
        val __factory = JsonNodeFactory(false)
        val __obj = __factory.objectNode()
        val __context = JsonBuilderContext(__obj, __factory, jsonTreeParser)
    
        // Each run block scopes its temporaries, so the same local names can be reused for
        // profile, folder and batchInfo.
        run {
            val _localCtx = __context.putContext("profile")
            val __lobj = _localCtx.factory.objectNode()
            val __lcontext = JsonBuilderContext(__lobj, _localCtx.factory, _localCtx.mapper)
            if (profile != null) {
                jsonify_ProfileIdentifier(profile, __lcontext, __service.registry)
            }
            _localCtx.nodeSetter(__lobj)
        }
    
        run {
            val _localCtx = __context.putContext("folder")
            val __lobj = _localCtx.factory.objectNode()
            val __lcontext = JsonBuilderContext(__lobj, _localCtx.factory, _localCtx.mapper)
            if (folder != null) {
                jsonify_FolderIdentifier(folder, __lcontext, __service.registry)
            }
            _localCtx.nodeSetter(__lobj)
        }
    
        __context.put("query", query)
        // Example: includeBody = true and foldersOnly = null check SearchFolderItems and
        // SearchIncludeBody, then send query and includeBody: true with no foldersOnly key.
        if (includeBody != null) {
            Documents.Flags.SearchIncludeBody.check(__service)
            __context.put("includeBody", includeBody)
        }
        
        if (foldersOnly != null) {
            Documents.Flags.SearchFoldersOnly.check(__service)
            __context.put("foldersOnly", foldersOnly)
        }
        
    
        // batchInfo is always written, even when the two optional flags are absent.
        run {
            val _localCtx = __context.putContext("batchInfo")
            val __lobj = _localCtx.factory.objectNode()
            val __lcontext = JsonBuilderContext(__lobj, _localCtx.factory, _localCtx.mapper)
            if (batchInfo != null) {
                jsonify_BatchInfo(batchInfo, __lcontext, __service.registry)
            }
            _localCtx.nodeSetter(__lobj)
        }
    
        // The root node was filled in place through __context, so wrapping __obj here captures
        // every key written above.
        val _args: JsonObject = JsonObjectWrapper(__obj)
        __service.makeCallNotNull(
    		"PersonalDocuments",
    		"searchFolderItems",
    		_args,
    		true,
            parser = PersonalDocumentsProxySearchFolderItemsResultClosure1x1()
    	)
    }

    /**
     * Partially updates a document. name and updateIn are sent only when non-null, while
     * publicationDetailsIn, a KOption, always gets a key.
     */
    override suspend fun updateDocument(profile: ProfileIdentifier, documentTid: String, name: String?, updateIn: DocumentBodyUpdateIn<*>?, publicationDetailsIn: KOption<PublicationDetailsIn<*>>): Ref<Document> = __decorator.decorateApiCall { 
        val __factory = JsonNodeFactory(false)
        val __rootNode = __factory.objectNode()
        val ____builder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
        run { 
            val __c = ____builder.putContext("profile")
            val __n = __c.factory.objectNode()
            val ______builder = JsonBuilderContext(__n, __c.factory, __c.mapper)
            if(profile != null) jsonify_ProfileIdentifier(profile, ______builder, __service.registry)
            __c.nodeSetter(__n)
        }
        ____builder.put("documentTid", documentTid)
        // A null name sends no name key at all, rather than a null value.
        if(name != null) ____builder.put("name", name)
        // updateIn gets its own object node only when present; its serializer is keyed on both
        // DocumentBodyUpdateIn and DocumentBodyInfo.
        if(updateIn != null) { 
            val __c = ____builder.putContext("updateIn")
            val __n = __c.factory.objectNode()
            val ______builder = JsonBuilderContext(__n, __c.factory, __c.mapper)
            jsonify_DocumentBodyUpdateIn_DocumentBodyInfo(updateIn, ______builder, __service.registry)
            __c.nodeSetter(__n)
        }
        // publicationDetailsIn is always given an object node under its key, and the KOption
        // serializer decides what goes inside that node.
        run {
            val __c = ____builder.putContext("publicationDetailsIn")
            val __n = __c.factory.objectNode()
            val ______builder = JsonBuilderContext(__n, __c.factory, __c.mapper)
            if(publicationDetailsIn != null) jsonify_KOption_PublicationDetailsInNullable_PublicationDetails(publicationDetailsIn, ______builder, __service.registry)
            __c.nodeSetter(__n)
        }
        
        // The explicit type argument fixes the parsed result as Ref<Document>, which becomes the
        // function's value.
        __service.makeCallNotNull<Ref<Document>>("PersonalDocuments", "updateDocument",
            JsonObjectWrapper(__rootNode), true, parser = PersonalDocumentsProxyUpdateDocumentResultClosure1x1()
        )           
    }

    /**
     * Changes a document's access. GranularPermissions is checked first, and silent is always sent
     * as a Boolean.
     */
    override suspend fun updateDocumentAccess(profile: ProfileIdentifier, documentTid: String, accessChange: UpdateDocumentAccessIn, silent: Boolean): Unit = __decorator.decorateApiCall { 
        check(DocumentApiCommonFlags.GranularPermissions, __service) 
        val __factory = JsonNodeFactory(false)
        val __rootNode = __factory.objectNode()
        val ____builder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
        
        run { 
            val __c = ____builder.putContext("profile")
            val __n = __c.factory.objectNode()
            val ______builder = JsonBuilderContext(__n, __c.factory, __c.mapper)
            if(profile != null) jsonify_ProfileIdentifier(profile, ______builder, __service.registry)
            __c.nodeSetter(__n)
        }
        // documentTid sits between the nested profile object and the nested accessChange object.
        ____builder.put("documentTid", documentTid)
        run { 
            val __c = ____builder.putContext("accessChange")
            val __n = __c.factory.objectNode()
            val ______builder = JsonBuilderContext(__n, __c.factory, __c.mapper)
            if(accessChange != null) jsonify_UpdateDocumentAccessIn(accessChange, ______builder, __service.registry)
            __c.nodeSetter(__n)
        }
        ____builder.put("silent", silent)
        
        // Sent with makeCall, so no reply value is parsed and the function yields Unit.
        __service.makeCall("PersonalDocuments", "updateDocumentAccess",
            JsonObjectWrapper(__rootNode), true
        )           
    }


    // Checks the granular permissions flag, then sends the folder access change as a JSON payload.
    override suspend fun updateFolderAccess(
        profile: ProfileIdentifier,
        folder: FolderIdentifier,
        accessChange: UpdateFolderAccessIn,
        silent: Boolean
    ): Unit = __decorator.decorateApiCall {
        check(DocumentApiCommonFlags.GranularPermissions, __service)
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                }
            }
            "folder".putValue {
                value {
                    if (folder != null) jsonify_FolderIdentifier(folder, this, __service.registry)
                }
            }
            "accessChange".putValue {
                value {
                    // accessChange is written as a nested object by jsonify_UpdateFolderAccessIn,
                    // in the same slot that updateDocumentAccess fills with
                    // UpdateDocumentAccessIn.
                    if (accessChange != null) jsonify_UpdateFolderAccessIn(accessChange, this, __service.registry)
                }
            }
            // silent follows the three nested objects; the payload's key order follows the order
            // of the calls here.
            put("silent", silent)
        })
        // As with updateDocumentAccess, no parser is given and the reply is not turned into a
        // value.
        __service.makeCall("PersonalDocuments", "updateFolderAccess", _payload, true)
    }
}
