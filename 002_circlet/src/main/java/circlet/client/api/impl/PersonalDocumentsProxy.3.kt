package circlet.client.api.impl

import circlet.client.api.DocumentAccess
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.DocumentFolder
import circlet.client.api.Documents
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

private class PersonalDocumentsProxy(private val __decorator: ApiDecorator) : PersonalDocuments {
    override suspend fun createFolder(
        profile: ProfileIdentifier,
        name: String,
        parentFolder: FolderIdentifier
    ): Ref<DocumentFolder> {
        val result = __decorator.decorateApiCall {
            // The false flag keeps the factory from using exact decimal nodes; only strings and
            // objects are written here anyway.
            val nodeFactory = JsonNodeFactory(false)
            val rootNode = nodeFactory.objectNode()
            with(JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)) {
                with(putContext("profile")) {
                    val objNode = factory.objectNode()
                    val profileContext = JsonBuilderContext(objNode, factory, mapper)
                    // The profile parameter is non-null, so the object node is always filled; the
                    // null check only matters if the signature changes.
                    profile?.let { jsonify_ProfileIdentifier(it, profileContext, __service.registry) }
                    // An empty object is attached even when nothing is written into it, so the
                    // "profile" key is always present in the payload.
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
            // The payload wraps rootNode directly, so it carries whatever the builder blocks above
            // put into it.
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // makeCallNotNull expects a non-null result, which the closure decodes into a Ref to
            // the new folder.
            __service.makeCallNotNull("PersonalDocuments", "createFolder", _payload, true) { first, second ->
                PersonalDocumentsProxyCreateFolderResultClosure1x1()(first, second)
            }
        }
        return result
    }

    override suspend fun deleteDocumentForever(profile: ProfileIdentifier, documentTid: String) {
        __decorator.decorateApiCall {
            // Calls without the DeleteDocumentsForever flag are stopped here, before any payload
            // is built or a request is made.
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
            // Unlike the other two calls, makeCall is used here, so no response body is read.
            __service.makeCall("PersonalDocuments", "deleteDocumentForever", _payload, true)
        }
    }

    override suspend fun documentOwnAccess(
        profile: ProfileIdentifier,
        documentTid: String
    ): DocumentAccess {
        val result = __decorator.decorateApiCall {
            // Calls without the GranularPermissions flag are stopped here, so no request is sent
            // for own-access lookups then.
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

}
