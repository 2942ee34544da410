package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Implements PersonalDocuments by packing each call's arguments into a JSON object and sending it
 * to the "PersonalDocuments" controller through __service, with every call wrapped by
 * __decorator.decorateApiCall.
 */
private class PersonalDocumentsProxy(val __service: ApiService,
    private val __decorator: ApiDecorator) : PersonalDocuments {

    override suspend fun removeFolderIntroduction(profile: ProfileIdentifier, folder: FolderIdentifier) {
        __decorator.decorateApiCall {
            val __params = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        // The parameters are non-null, so the ?.let always runs; the identifier is
                        // serialized with __service.registry into the "profile" value.
                        profile?.let { jsonify_ProfileIdentifier(it, this, __service.registry) }
                    }
                }
                "folder".putValue {
                    value {
                        folder?.let { jsonify_FolderIdentifier(it, this, __service.registry) }
                    }
                }
            })
            // rethrow = true lets a failed call raise to the caller instead of being swallowed;
            // the result is ignored, so this returns Unit.
            __service.makeCall(controller = "PersonalDocuments", function = "removeFolderIntroduction", params = __params,
                rethrow = true)
        }
    }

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
                // The name is sent as given, so an empty string goes to the server unchanged.
                put("name", name)
            })
            __service.makeCall(controller = "PersonalDocuments", function = "renameFolder", params = __params,
                rethrow = true)
        }
    }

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
            // makeCallNotNull requires a result, and the closure turns it into the returned
            // Ref<Document>.
            __service.makeCallNotNull(controller = "PersonalDocuments", function = "restoreDocument", params = __params,
                rethrow = true, resultDeserializer = PersonalDocumentsProxyRestoreDocumentResultClosure1x1())
        }
    }

}
