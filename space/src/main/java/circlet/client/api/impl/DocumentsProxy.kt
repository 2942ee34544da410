/*
 * Implements the Documents client interface by turning each method into a named request on the
 * "Documents" service. Every method works inside the decorator's decorateApiCall block. Some first
 * run a feature-flag check, then all build a JSON object from their arguments and pass it, with
 * the method name, to makeCall or makeCallNotNull. Nullable arguments are left out of the payload
 * when null, and nested objects are written by jsonify_ helpers that receive the service registry.
 * Methods that return data pass a per-method result closure as the parser, and every request
 * passes true for the retry flag that starred and stats name withRetry.
 */
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentAccess
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyUpdateIn
import circlet.client.api.DocumentContainerInfoIn
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentMode
import circlet.client.api.DocumentUserMeta
import circlet.client.api.DocumentWithEffectiveRights
import circlet.client.api.Documents
import circlet.client.api.DocumentsStars
import circlet.client.api.DocumentsStats
import circlet.client.api.FolderAccess
import circlet.client.api.FolderWithEffectiveRights
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.client.api.StatsScopeIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.client.api.UpdateDocumentAccessIn
import circlet.client.api.UpdateFolderAccessIn
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode
import runtime.json.jsonTreeParser
import runtime.x.ColumnSortOrder

/**
 * Forwards the Documents calls to the API service, each wrapped by the decorator,
 * with the arguments sent as a JSON payload.
 */
internal class DocumentsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Documents {
    /**
     * Registers the version string under the "Documents" service name once per instance, during
     * construction, so it happens before any method on this proxy can send a request.
     */
    init {
        __service.registerVersion("Documents", "2dcadb1ef428a65127dd28ebc59fc4c19551c6c2")
    }
    /**
     * Here silent is tri-state. When it is null the key is left out of the payload, while true or
     * false is sent explicitly. The folder variants addFolderEditor and addFolderEditorsTeam take
     * a non-null silent and always send it.
     */
    override suspend fun addEditor2(documentId: String, editorId: String, silent: Boolean?): Unit {
        // The result of makeCall is dropped, and the labelled return at the end of the block makes
        // it yield Unit, so no parser closure is needed for this call.
        return (@Suppress("UNCHECKED_CAST") (__decorator.decorateApiCall<Unit>() {
            // Each call builds its own factory and root object inside the decorated block, so no
            // JSON state is shared between calls, and building the payload happens within whatever
            // the decorator wraps around the call.
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("documentId", documentId)
            builder.put("editorId", editorId)
            if (silent != null)
                builder.put("silent", silent)
            val payload = JsonObjectWrapper(rootNode)
            __service.makeCall("Documents", "addEditor2", payload as JsonObjectWrapper, true)
            return@decorateApiCall
        }) as Unit)
    }
    /**
     * Same payload shape as addEditor2, with teamId in place of editorId. A null silent is omitted
     * in the same way.
     */
    override suspend fun addEditorsTeam2(documentId: String, teamId: String, silent: Boolean?): Unit {
        return (@Suppress("UNCHECKED_CAST") (__decorator.decorateApiCall<Unit>() {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("documentId", documentId)
            builder.put("teamId", teamId)
            if (silent != null)
                builder.put("silent", silent)
            val payload = JsonObjectWrapper(rootNode)
            __service.makeCall("Documents", "addEditorsTeam2", payload as JsonObjectWrapper, true)
            return@decorateApiCall
        }) as Unit)
    }
    /**
     * In this method silent is a non-null Boolean and is always written. For example, ("f1", "u1",
     * false) gives {"folderId":"f1","editorId":"u1","silent":false}.
     */
    override suspend fun addFolderEditor(folderId: String, editorId: String, silent: Boolean): Unit {
        return (@Suppress("UNCHECKED_CAST") (__decorator.decorateApiCall<Unit>() {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("folderId", folderId)
            builder.put("editorId", editorId)
            builder.put("silent", silent)
            val payload = JsonObjectWrapper(rootNode)
            __service.makeCall("Documents", "addFolderEditor", payload as JsonObjectWrapper, true)
            return@decorateApiCall
        }) as Unit)
    }
    /**
     * Team counterpart of addFolderEditor: all three keys are always present, because none of the
     * parameters is nullable.
     */
    override suspend fun addFolderEditorsTeam(folderId: String, teamId: String, silent: Boolean): Unit {
        return (@Suppress("UNCHECKED_CAST") (__decorator.decorateApiCall<Unit>() {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
            builder.put("folderId", folderId)
            builder.put("teamId", teamId)
            builder.put("silent", silent)
            val payload = JsonObjectWrapper(rootNode)
            __service.makeCall("Documents", "addFolderEditorsTeam", payload as JsonObjectWrapper, true)
            return@decorateApiCall
        }) as Unit)
    }

    /**
     * The payload is built in a run block that yields only the wrapper, which keeps the factory,
     * root and builder local to that block. documentTid is the only key.
     */
    override suspend fun archiveDocument(documentTid: String): Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = run {
            val _factory = JsonNodeFactory(false)
            val _root = _factory.objectNode()!!
            val _builder = JsonBuilderContext(_root, _factory, jsonTreeParser)
            _builder.put("documentTid", documentTid)
            JsonObjectWrapper(_root)
        }
        __service.makeCall("Documents", "archiveDocument", _payload, true)
    }

    override suspend fun changeDocumentMode(id: String, mode: DocumentMode): Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = run {
            val _factory = JsonNodeFactory(false)
            val _root = _factory.objectNode()!!
            val _builder = JsonBuilderContext(_root, _factory, jsonTreeParser)
            _builder.put("id", id)
            // putContext reserves the "mode" key first, then the DocumentMode serializer fills
            // that context. The JSON shape under "mode" is therefore whatever the serializer
            // writes, not an object built here.
            _builder.putContext("mode").also {
                    if (mode != null) {
                        jsonify_DocumentMode(mode, it, __service.registry)
                    }
                }
            JsonObjectWrapper(_root)
        }
        __service.makeCall("Documents", "changeDocumentMode", _payload, true)
    }

    override suspend fun copyDocument(
        id: String,
        title: String,
        folderTid: String?
    ): Ref<Document> = __decorator.decorateApiCall {
        val _payload: JsonObject = run {
            val _factory = JsonNodeFactory(false)
            val _root = _factory.objectNode()!!
            val _builder = JsonBuilderContext(_root, _factory, jsonTreeParser)
            _builder.put("id", id)
            _builder.put("title", title)
            // folderTid is optional: with ("d1", "Copy", null) only id and title are sent, and the
            // folderTid key is absent, not null.
            if (folderTid != null) _builder.put("folderTid", folderTid)
            JsonObjectWrapper(_root)
        }
        // makeCallNotNull, given the copy result closure, parses the reply into the Ref<Document>
        // that this method returns.
        __service.makeCallNotNull("Documents", "copyDocument", _payload, true, null, DocumentsProxyCopyDocumentResultClosure1x1())
    }

    public override suspend fun createDocument2(
        title: String?,
        folderTid: String?,
        bodyIn: DocumentBodyCreateIn<out DocumentBodyInfo>,
        publicationDetailsIn: PublicationDetailsIn<out PublicationDetails>?,
        published: Boolean
    ): Ref<Document> {
        return __decorator.decorateApiCall {
            // Uses the jsonObjectNode builder instead of an explicit factory and context. Keys are
            // written in this order: title, folderTid, bodyIn, publicationDetailsIn, published.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                if (title != null) {
                    put("title", title)
                }
                if (folderTid != null) {
                    put("folderTid", folderTid)
                }
                // The "bodyIn" object is always written, even when there is nothing to fill it with
                "bodyIn".putValue {
                    value {
                        if (bodyIn != null) {
                            jsonify_DocumentBodyCreateIn_DocumentBodyInfo(bodyIn, this, __service.registry)
                        }
                    }
                }
                // publicationDetailsIn is nullable and its key is omitted entirely when null,
                // unlike bodyIn, which is always written.
                if (publicationDetailsIn != null) {
                    "publicationDetailsIn".putValue {
                        value {
                            jsonify_PublicationDetailsIn_PublicationDetails(publicationDetailsIn, this, __service.registry)
                        }
                    }
                }
                // published is always sent, so false is explicit. For example, (null, null, body,
                // null, false) yields {"bodyIn":{...},"published":false}, with no title or
                // folderTid keys.
                put("published", published)
            })
            // The parser is passed by name, so the positional argument between the retry flag and
            // the parser, seen in copyDocument, is left at its default.
            __service.makeCallNotNull("Documents", "createDocument2", _payload, true,
                parser = DocumentsProxyCreateDocument2ResultClosure1x1())
        }
    }

    /**
     * name is always sent. A null parentId leaves the key out, so ("Specs", null) sends only
     * {"name":"Specs"}.
     */
    public override suspend fun createFolder2(name: String, parentId: String?): Ref<DocumentFolder> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("name", name)
                if (parentId != null) {
                    put("parentId", parentId)
                }
            })
            __service.makeCallNotNull("Documents", "createFolder2", _payload, true,
                parser = DocumentsProxyCreateFolder2ResultClosure1x1())
        }
    }

    public override suspend fun deleteDocumentForever(documentTid: String) {
        return __decorator.decorateApiCall {
            // The DeleteDocumentsForever check runs inside the decorated block and before the
            // payload is built, so it always comes before the request is made.
            check(Documents.Flags.DeleteDocumentsForever, __service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("documentTid", documentTid)
            })
            __service.makeCall("Documents", "deleteDocumentForever", _payload, true)
        }
    }

    /**
     * The object from jsonObjectNode goes to makeCallNotNull as built, without the
     * JsonObjectWrapper used by other methods. The document closure parses the non-null
     * Ref<Document> that is returned.
     */
    override suspend fun document(id: String): Ref<Document> {
        return __decorator.decorateApiCall { ->
            val __result = __service.makeCallNotNull("Documents", "document", jsonObjectNode { put("id", id) }, true, parser = DocumentsProxyDocumentResultClosure1x1())
            __result
        }
    }

    /**
     * Uses the member form of the flag check. folderOwnAccess and updateFolderAccess call
     * check(flag, service) with the same GranularPermissions flag before their requests.
     */
    override suspend fun documentOwnAccess(documentId: String): DocumentAccess {
        return __decorator.decorateApiCall { ->
            DocumentApiCommonFlags.GranularPermissions.check(__service)
            val __result = __service.makeCallNotNull("Documents", "documentOwnAccess", jsonObjectNode { put("documentId", documentId) }, true, parser = DocumentsProxyDocumentOwnAccessResultClosure1x1())
            __result
        }
    }

    /**
     * The InitialGrantedRights flag is checked before the request.
     * folderByAliasWithEffectiveRights checks the same flag.
     */
    override suspend fun documentWithEffectiveRights(id: String): DocumentWithEffectiveRights {
        return __decorator.decorateApiCall { ->
            Documents.Flags.InitialGrantedRights.check(__service)
            val __result = __service.makeCallNotNull("Documents", "documentWithEffectiveRights", jsonObjectNode { put("id", id) }, true, parser = DocumentsProxyDocumentWithEffectiveRightsResultClosure1x1())
            __result
        }
    }

    /**
     * The result is a list of member refs parsed by the editors2 closure. editorsTeams2 returns
     * the team refs for the same document id.
     */
    override suspend fun editors2(documentId: String): List<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall { ->
            val __result = __service.makeCallNotNull("Documents", "editors2", jsonObjectNode { put("documentId", documentId) }, true, parser = DocumentsProxyEditors2ResultClosure1x1())
            __result
        }
    }

    /**
     * The block is passed as a parenthesized lambda argument, not a trailing one. The order of
     * steps is the same as in the other methods: build the payload, then make the call.
     */
    override suspend fun editorsTeams2(documentId: String): List<Ref<TD_Team>> = __decorator.decorateApiCall(
        {
            val jsonFactory = JsonNodeFactory(false)
            val jsonRootNode: ObjectNode = jsonFactory.objectNode()
            val jsonCtx = JsonBuilderContext(jsonRootNode, jsonFactory, jsonTreeParser)
            jsonCtx.put("documentId", documentId)
            val data = JsonObjectWrapper(jsonRootNode)
            __service.makeCallNotNull("Documents", "editorsTeams2", data, true,
                parser = DocumentsProxyEditorsTeams2ResultClosure1x1())
        }
    )

    /**
     * Sends the container and batch as nested objects, plus optional query, bodyType, sortBy and
     * order. The result is a Batch of document refs parsed by its closure.
     */
    override suspend fun filterDocuments(
        containerInfoIn: DocumentContainerInfoIn,
        batchInfo: BatchInfo,
        query: String?,
        bodyType: String?,
        sortBy: String?,
        order: ColumnSortOrder?
    ): Batch<Ref<Document>> = __decorator.decorateApiCall(
        {
            // The ProjectContainerInfoIn flag check comes first, before any JSON is built.
            Documents.Flags.ProjectContainerInfoIn.check(__service)

            val jsonFactory = JsonNodeFactory(false)
            val jsonRootNode: ObjectNode = jsonFactory.objectNode()
            val jsonCtx = JsonBuilderContext(jsonRootNode, jsonFactory, jsonTreeParser)
            run {
                // For each nested object, putContext reserves the key in the root. A separate
                // ObjectNode with its own builder context, sharing the parent's factory and
                // mapper, is filled by the serializer, and nodeSetter then stores that node under
                // the reserved key.
                val p = jsonCtx.putContext("containerInfoIn")
                val pNode: ObjectNode = p.factory.objectNode()
                val pCtx = JsonBuilderContext(pNode, p.factory, p.mapper)

                if (containerInfoIn != null) {
                    jsonify_DocumentContainerInfoIn(containerInfoIn, pCtx, __service.registry)
                }

                p.nodeSetter(pNode)
            }
            run {
                // batchInfo is written the same way as containerInfoIn, so it travels as its own
                // object under the "batchInfo" key.
                val p = jsonCtx.putContext("batchInfo")
                val pNode: ObjectNode = p.factory.objectNode()
                val pCtx = JsonBuilderContext(pNode, p.factory, p.mapper)

                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo, pCtx, __service.registry)
                }

                p.nodeSetter(pNode)
            }
            // The three string filters are independent. Each is omitted when null, so callers can
            // send any combination of them.
            if (query != null) {
                jsonCtx.put("query", query)
            }

            if (bodyType != null) {
                jsonCtx.put("bodyType", bodyType)
            }

            if (sortBy != null) {
                jsonCtx.put("sortBy", sortBy)
            }

            if (order != null) {
                run {
                    // order is serialized straight into the reserved context, not into a new
                    // object node, so its JSON form is whatever the ColumnSortOrder serializer
                    // puts there. The key is omitted entirely when order is null.
                    val p = jsonCtx.putContext("order")
                    jsonify_ColumnSortOrder(order, p, __service.registry)
                }
            }

            val data = JsonObjectWrapper(jsonRootNode)
            // Example: query "spec" with bodyType, sortBy and order all null sends only
            // containerInfoIn, batchInfo and query.
            __service.makeCallNotNull("Documents", "filterDocuments", data, true,
                parser = DocumentsProxyFilterDocumentsResultClosure1x1())
        }
    )

    /**
     * Both keys are required. The call uses makeCall with a parser, not makeCallNotNull, so the
     * parsed result can be null, matching the nullable return type.
     */
    override suspend fun findDocumentByBody(bodyId: String, bodyType: String): Ref<Document>? = __decorator.decorateApiCall(
        {
            val jsonFactory = JsonNodeFactory(false)
            val jsonRootNode: ObjectNode = jsonFactory.objectNode()
            val jsonCtx = JsonBuilderContext(jsonRootNode, jsonFactory, jsonTreeParser)
            jsonCtx.put("bodyId", bodyId)
            jsonCtx.put("bodyType", bodyType)
            val data = JsonObjectWrapper(jsonRootNode)
            __service.makeCall("Documents", "findDocumentByBody", data, true,
                parser = DocumentsProxyFindDocumentByBodyResultClosure1x1())
        }
    )

    override suspend fun folderByAlias2(alias: String): Ref<DocumentFolder>? = __decorator.decorateApiCall {
        val aliasValue = alias
        val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val jsonBuilder = runtime.json.JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        jsonBuilder.put("alias", aliasValue)
        val payload = runtime.json.JsonObjectWrapper(rootNode)
        // makeCall is used with the result closure, so the parsed folder ref may be null. The cast
        // only gives it the declared nullable type.
        return@decorateApiCall __service.makeCall("Documents", "folderByAlias2", payload, true, null, DocumentsProxyFolderByAlias2ResultClosure1x1()) as Ref<DocumentFolder>?
    }

    override suspend fun folderByAliasWithEffectiveRights(alias: String): FolderWithEffectiveRights? = __decorator.decorateApiCall {
        // The InitialGrantedRights check runs before the alias payload is built, in the same order
        // as in documentWithEffectiveRights.
        val flag = Documents.Flags.InitialGrantedRights
        check(flag, __service)
        val aliasValue = alias
        val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val jsonBuilder = runtime.json.JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        jsonBuilder.put("alias", aliasValue)
        val payload = runtime.json.JsonObjectWrapper(rootNode)
        return@decorateApiCall __service.makeCall("Documents", "folderByAliasWithEffectiveRights", payload, true, null, DocumentsProxyFolderByAliasWithEffectiveRightsResultClosure1x1()) as FolderWithEffectiveRights?
    }

    override suspend fun folderOwnAccess(folderTid: String): FolderAccess = __decorator.decorateApiCall {
        // The GranularPermissions flag is checked before the folderTid payload is built. The
        // non-null FolderAccess comes from the result closure.
        val flag = DocumentApiCommonFlags.GranularPermissions
        check(flag, __service)
        val folderTidValue = folderTid
        val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val jsonBuilder = runtime.json.JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        jsonBuilder.put("folderTid", folderTidValue)
        val payload = runtime.json.JsonObjectWrapper(rootNode)
        return@decorateApiCall __service.makeCallNotNull("Documents", "folderOwnAccess", payload, true, null, DocumentsProxyFolderOwnAccessResultClosure1x1()) as FolderAccess
    }

    @Suppress("UNUSED_VARIABLE")
    override suspend fun formatMigrationEnabled(): Boolean = __decorator.decorateApiCall {
        // The FormatMigrationMode check is the only step before the call, and the returned Boolean
        // comes entirely from the result closure.
        val flag = Documents.Flags.FormatMigrationMode
        check(flag, __service)
        val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        // The request has no parameters, so the payload stays an empty object.
        val jsonBuilder = runtime.json.JsonBuilderContext(rootNode, factory, runtime.json.jsonTreeParser)
        val payload = runtime.json.JsonObjectWrapper(rootNode)
        return@decorateApiCall __service.makeCallNotNull("Documents", "formatMigrationEnabled", payload, true, null, DocumentsProxyFormatMigrationEnabledResultClosure1x1()) as Boolean
    }

    override suspend
    /**
     * The result is nullable: makeCall with a parser is used, so a reply that parses to null is
     * returned as null.
     */
    fun getDocumentByAlias(containerInfoIn: circlet.client.api.DocumentContainerInfoIn, alias: String): circlet.platform.api.Ref<circlet.client.api.Document>? = __decorator.decorateApiCall {
        val _payload = JsonObjectWrapper(jsonObjectNode {
            // The container object is always written; it stays empty when there is nothing to serialize.
            "containerInfoIn".putValue {
                value {
                    containerInfoIn?.let {
                        jsonify_DocumentContainerInfoIn(containerInfoIn, this, __service.registry)
                    }
                }
            }

            // alias is written after the container object and is always present.
            put("alias", alias)
        })

        __service.makeCall("Documents", "getDocumentByAlias", _payload, true, parser = DocumentsProxyGetDocumentByAliasResultClosure1x1())
    }

    override suspend
    fun getOrCreateFolderDescription(folderTid: kotlin.String): circlet.platform.api.Ref<circlet.client.api.Document> = __decorator.decorateApiCall {
        // The GetOrCreateFolderDescription flag is checked before the request. The non-null result
        // is the document ref parsed by its closure.
        check(Documents.Flags.GetOrCreateFolderDescription, __service)
        val _payload = JsonObjectWrapper(jsonObjectNode {
            put("folderTid", folderTid)
        })

        __service.makeCallNotNull("Documents", "getOrCreateFolderDescription", _payload, true, parser = DocumentsProxyGetOrCreateFolderDescriptionResultClosure1x1())
    }

    override suspend
    fun moveDocument2(id: kotlin.String, folderTid: kotlin.String?, title: kotlin.String?): circlet.platform.api.Ref<circlet.client.api.Document> = __decorator.decorateApiCall {
        val _payload = JsonObjectWrapper(jsonObjectNode {
            put("id", id)
            // Each optional field is written only when non-null. For example, ("d1", null, "New")
            // sends {"id":"d1","title":"New"}, with no folderTid key.
            folderTid?.let {
                put("folderTid", folderTid)
            }

            title?.let {
                put("title", title)
            }
        })

        __service.makeCallNotNull("Documents", "moveDocument2", _payload, true, parser = DocumentsProxyMoveDocument2ResultClosure1x1())
    }

    override suspend
    /**
     * Both folderId and parentFolderId are required and always sent. The moved folder ref comes
     * back through its closure.
     */
    fun moveFolder2(folderId: kotlin.String, parentFolderId: kotlin.String): circlet.platform.api.Ref<circlet.client.api.DocumentFolder> = __decorator.decorateApiCall {
        val _payload = JsonObjectWrapper(jsonObjectNode {
            put("folderId", folderId)
            put("parentFolderId", parentFolderId)
        })

        __service.makeCallNotNull("Documents", "moveFolder2", _payload, true, parser = DocumentsProxyMoveFolder2ResultClosure1x1())
    }

    /**
     * Only the id is sent. The non-null DocumentUserMeta is parsed by its closure from the reply.
     */
    override suspend fun recordReadAndGetUserMeta(id: String): DocumentUserMeta {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("id", id)
            }
            __service.makeCallNotNull("Documents", "recordReadAndGetUserMeta", payload, true,
                parser = DocumentsProxyRecordReadAndGetUserMetaResultClosure1x1())
        }
    }

    override suspend fun removeEditor2(documentId: String, editorId: String, silent: Boolean?) {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("documentId", documentId)
                put("editorId", editorId)
                // A null silent is left out of the payload, the same rule as in addEditor2.
                if (silent != null) put("silent", silent)
            }
            __service.makeCall("Documents", "removeEditor2", payload, true)
        }
    }

    override suspend fun removeEditorsTeam2(documentId: String, teamId: String, silent: Boolean?) {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("documentId", documentId)
                put("teamId", teamId)
                // Mirrors removeEditor2 with teamId in place of editorId.
                if (silent != null) put("silent", silent)
            }
            __service.makeCall("Documents", "removeEditorsTeam2", payload, true)
        }
    }

    /**
     * The payload holds only folderId, and makeCall's result is not used.
     */
    override suspend fun removeFolder2(folderId: String) {
        return __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("folderId", folderId)
            }
            __service.makeCall("Documents", "removeFolder2", payload, true)
        }
    }

    override suspend fun removeFolderCover(folderTid: String): Unit {
        // The backtick-quoted names refer to the same __decorator and __service properties used by
        // the other methods.
        return `__decorator`.decorateApiCall<Unit>() {
            val _jn = JsonNodeFactory(false)
            val _result = _jn.objectNode()
            val _jctx = JsonBuilderContext(_result, _jn, jsonTreeParser)
            _jctx.put("folderTid", folderTid)
            val _payload: JsonObject = JsonObjectWrapper(_result)
            `__service`.makeCall("Documents", "removeFolderCover", _payload, true)
        }
    }

    override suspend fun removeFolderEditor(folderId: String, editorId: String, silent: Boolean?): Unit {
        return `__decorator`.decorateApiCall<Unit>() {
            val _jn = JsonNodeFactory(false)
            val _result = _jn.objectNode()
            val _jctx = JsonBuilderContext(_result, _jn, jsonTreeParser)
            _jctx.put("folderId", folderId)
            _jctx.put("editorId", editorId)
            // silent is nullable here and omitted when null, unlike in addFolderEditor, where it
            // is always sent.
            if (silent != null) {
                _jctx.put("silent", silent)
            }
            val _payload: JsonObject = JsonObjectWrapper(_result)
            `__service`.makeCall("Documents", "removeFolderEditor", _payload, true)
        }
    }

    override suspend fun removeFolderEditorsTeam2(folderId: String, teamId: String, silent: Boolean?): Unit {
        return `__decorator`.decorateApiCall<Unit>() {
            val _jn = JsonNodeFactory(false)
            val _result = _jn.objectNode()
            val _jctx = JsonBuilderContext(_result, _jn, jsonTreeParser)
            _jctx.put("folderId", folderId)
            _jctx.put("teamId", teamId)
            // Same omission rule for silent as in removeFolderEditor, with teamId in place of
            // editorId.
            if (silent != null) {
                _jctx.put("silent", silent)
            }
            val _payload: JsonObject = JsonObjectWrapper(_result)
            `__service`.makeCall("Documents", "removeFolderEditorsTeam2", _payload, true)
        }
    }

    /**
     * Both folderId and the new name are required and always sent. The call returns nothing.
     */
    override suspend fun renameFolder2(folderId: String, name: String): Unit {
        return `__decorator`.decorateApiCall<Unit>() {
            val _jn = JsonNodeFactory(false)
            val _result = _jn.objectNode()
            val _jctx = JsonBuilderContext(_result, _jn, jsonTreeParser)
            _jctx.put("folderId", folderId)
            _jctx.put("name", name)
            val _payload: JsonObject = JsonObjectWrapper(_result)
            `__service`.makeCall("Documents", "renameFolder2", _payload, true)
        }
    }

    /**
     * Sends both folderTid and documentTid. Both are required, and the reply is not parsed.
     */
    override suspend fun replaceFolderCover(folderTid: String, documentTid: String): Unit = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("folderTid", folderTid)
            put("documentTid", documentTid)
        })

        __service.makeCall("Documents", "replaceFolderCover", _payload, true)
    }

    /**
     * The link is sent as given. makeCall with the resolve closure lets the result be null.
     */
    override suspend fun resolveDocument(link: String): Ref<Document>? = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("link", link)
        })

        __service.makeCall("Documents", "resolveDocument", _payload, true,
            parser = DocumentsProxyResolveDocumentResultClosure1x1())
    }

    /**
     * makeCallNotNull with its closure returns the restored document ref, which cannot be null.
     */
    override suspend fun restoreDocument(id: String): Ref<Document> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("id", id)
        })

        __service.makeCallNotNull("Documents", "restoreDocument", _payload, true,
            parser = DocumentsProxyRestoreDocumentResultClosure1x1())
    }

    /**
     * containerId and containerType are plain strings and always sent together. The root folder
     * ref is parsed by its closure.
     */
    override suspend fun rootFolder(containerId: String, containerType: String): Ref<DocumentFolder> = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("containerId", containerId)
            put("containerType", containerType)
        })

        __service.makeCallNotNull("Documents", "rootFolder", _payload, true,
            parser = DocumentsProxyRootFolderResultClosure1x1())
    }

    override suspend fun starred(containerInfo: DocumentContainerInfoIn?): DocumentsStars {
        return __decorator.decorateApiCall {
            // makeCallNotNull expects a non-null result, which the
            // closure turns into DocumentsStars.
            __service.makeCallNotNull("Documents", "starred",
                JsonObjectWrapper(jsonObjectNode {
                    // containerInfo is nullable. When it is null the key is absent and the request
                    // body is the empty object {}.
                    if(containerInfo != null) {
                        "containerInfo".putValue {
                            value { jsonify_DocumentContainerInfoIn(containerInfo, this, __service.registry) }
                        }
                    }
                }),
                withRetry = true, parser = DocumentsProxyStarredResultClosure1x1())
        }
    }

    override suspend fun stats(statsToCount: List<String>?, scope: StatsScopeIdentifier): DocumentsStats {
        return __decorator.decorateApiCall {
            __service.makeCallNotNull("Documents", "stats",
                JsonObjectWrapper(jsonObjectNode {
                    // A null list omits the key, an empty list sends [], and elements are pushed
                    // in list order. For example, listOf("a","b") becomes
                    // "statsToCount":["a","b"].
                    if(statsToCount != null) {
                        "statsToCount".putArray {
                            statsToCount.forEach { push(it) }
                        }
                    }
                    "scope".putValue {
                        // scope is always written, after statsToCount when that key is present.
                        value {
                            if (scope != null) {
                                jsonify_StatsScopeIdentifier(scope, this, __service.registry)
                            }
                        }
                    }
                }),
                withRetry = true, parser = DocumentsProxyStatsResultClosure1x1())
        }
    }

    override suspend fun update(
        id: String,
        title: String?,
        updateIn: DocumentBodyUpdateIn<out DocumentBodyInfo>?,
        publicationDetailsIn: KOption<PublicationDetailsIn<out PublicationDetails>?>
    ): Ref<Document> {
        return __decorator.decorateApiCall {
            // The result goes through the closure as its parser.
            __service.makeCallNotNull("Documents", "update", jsonObjectNode {
                // id is always sent, and title is added only when non-null.
                put("id", id)
                if (title != null) {
                    put("title", title)
                }

                // updateIn is omitted when null. A call with only a title therefore sends id,
                // title and publicationDetailsIn.
                if (updateIn != null) {
                    "updateIn".putValue {
                        value {
                            jsonify_DocumentBodyUpdateIn_DocumentBodyInfo(updateIn, this, __service.registry)
                        }
                    }
                }

                "publicationDetailsIn".putValue {
                    // publicationDetailsIn is always written here, unlike in createDocument2. Its
                    // content comes entirely from the KOption serializer, which receives the
                    // option exactly as passed.
                    value {
                        jsonify_KOption_PublicationDetailsInNullable_PublicationDetails(publicationDetailsIn, this, __service.registry)
                    }
                }
            }, true, parser = DocumentsProxyUpdateResultClosure1x1())
        }
    }

    override suspend fun updateDocumentAccess(documentId: String, accessChange: UpdateDocumentAccessIn, silent: Boolean): Unit {
        // The decorated block's result is not returned, so the method yields Unit whatever
        // makeCall returns.
        __decorator.decorateApiCall<Unit> {
            // assert
            DocumentApiCommonFlags.GranularPermissions.check(__service)
            __service.makeCall("Documents", "updateDocumentAccess", jsonObjectNode {
                // documentId, the serialized accessChange and silent are all non-null and always
                // present in the payload.
                put("documentId", documentId)
                "accessChange".putValue {
                    value {
                        jsonify_UpdateDocumentAccessIn(accessChange, this, __service.registry)
                    }
                }

                put("silent", silent)
            }, true)
        }
    }

    public final override suspend fun updateEditorsAndTeams(
        documentId: String,
        addEditorIds: List<String>?,
        addTeamIds: List<String>?,
        removeEditorIds: List<String>?,
        removeTeamIds: List<String>?,
        silent: Boolean?
    ): Unit = __decorator.decorateApiCall {
        // Each list is written as an array only when non-null, and elements are pushed as given,
        // duplicates included. For example, addEditorIds = listOf("u1") with the rest null sends
        // {"documentId":..,"addEditorIds":["u1"]}.
        val callData: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("documentId", documentId)
            if (addEditorIds != null) {
                putArray("addEditorIds") { addEditorIds.forEach { push(it) } }
            }

            if (addTeamIds != null) {
                putArray("addTeamIds") { addTeamIds.forEach { push(it) } }
            }

            if (removeEditorIds != null) {
                putArray("removeEditorIds") { removeEditorIds.forEach { push(it) } }
            }

            if (removeTeamIds != null) {
                putArray("removeTeamIds") { removeTeamIds.forEach { push(it) } }
            }

            // A null silent is omitted, so the request can carry the list changes without any
            // silent key.
            if (silent != null) {
                put("silent", silent)
            }
        })
        __service.makeCall("Documents", "updateEditorsAndTeams", callData, true)
    }

    public final override suspend fun updateFolderAccess(
        folderTid: String,
        accessChange: UpdateFolderAccessIn,
        silent: Boolean
    ): Unit = __decorator.decorateApiCall {
        // Fails unless the granular permissions flag is enabled for this service
        check(DocumentApiCommonFlags.GranularPermissions, __service)
        // Folder counterpart of updateDocumentAccess: folderTid, the serialized accessChange and
        // silent are all always present.
        val callData: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("folderTid", folderTid)
            putValue("accessChange") {
                value {
                    jsonify_UpdateFolderAccessIn(accessChange, this, __service.registry)
                }
            }
            put("silent", silent)
        })
        __service.makeCall("Documents", "updateFolderAccess", callData, true)
    }

    /**
     * Sends only the id in the payload. The reply is not parsed.
     */
    public final override suspend fun userLeft2(id: String): Unit = __decorator.decorateApiCall {
        val callData: JsonObject = JsonObjectWrapper(jsonObjectNode {
            put("id", id)
        })
        __service.makeCall("Documents", "userLeft2", callData, true)
    }
}
