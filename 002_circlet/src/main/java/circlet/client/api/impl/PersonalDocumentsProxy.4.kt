package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.DocumentFolder
import circlet.client.api.FolderAccess
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side proxy for PersonalDocuments: each method encodes its arguments as a JSON object and
 * sends it as a call to the "PersonalDocuments" service under the method's own name.
 */
internal class PersonalDocumentsProxy(private val __decorator: ApiDecorator) : PersonalDocuments {

    public override suspend fun folderOwnAccess(profile: ProfileIdentifier, folder: FolderIdentifier): FolderAccess = __decorator.decorateApiCall<FolderAccess> {
        // the call is only allowed when granular permissions are enabled
        check(DocumentApiCommonFlags.GranularPermissions, __service)
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "profile".putValue {
                value {
                    // profile is declared non-null, so this guard always passes and "profile" is
                    // always written into the payload.
                    if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                }
            }
            "folder".putValue {
                value {
                    if (folder != null) jsonify_FolderIdentifier(folder, this, __service.registry)
                }
            }
        })
        // makeCallNotNull expects a non-null result; the closure passed as resultDeserializer
        // turns the response into a FolderAccess.
        val __res = __service.makeCallNotNull<FolderAccess>("PersonalDocuments", "folderOwnAccess", _payload,
            isProfiling = true, resultDeserializer = PersonalDocumentsProxyFolderOwnAccessResultClosure1x1())
        __res
    }
    
    /**
     * Returns a Ref to the document rather than the document itself.
     */
    public override suspend fun getDocument(profile: ProfileIdentifier, documentTid: String): Ref<Document> = __decorator.decorateApiCall<Ref<Document>> {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "profile".putValue {
                value {
                    if (profile != null) jsonify_ProfileIdentifier(profile, this, __service.registry)
                }
            }
            // documentTid is sent as a plain string field, unlike profile, which goes through
            // jsonify_ProfileIdentifier with the service registry.
            put("documentTid", documentTid)
        })
        val __res = __service.makeCallNotNull<Ref<Document>>("PersonalDocuments", "getDocument", _payload,
            isProfiling = true, resultDeserializer = PersonalDocumentsProxyGetDocumentResultClosure1x1())
        __res
    }
    
    /**
     * Same payload shape as folderOwnAccess, but with no GranularPermissions check before the
     * call.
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
            isProfiling = true, resultDeserializer = PersonalDocumentsProxyGetFolderResultClosure1x1())
        __res
    }
    
}
