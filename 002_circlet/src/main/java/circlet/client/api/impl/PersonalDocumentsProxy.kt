package circlet.client.api.impl

import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Client-side proxy for the PersonalDocuments API.
internal class PersonalDocumentsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : PersonalDocuments {
    init {
        // Registers the API name with a fixed hash string before any call, so the service can
        // match this proxy against the server's PersonalDocuments version.
        __service.registerVersion("PersonalDocuments", "2a457335297592691306716cb70be741a64e4edd")
    }

    override suspend fun addFolderIntroduction(profile: ProfileIdentifier, folder: FolderIdentifier, documentTid: String) {
        return __decorator.decorateApiCall {
            // Keys must match the server's parameter names exactly; the payload is built inside
            // the decorated block, so a serialization failure passes through the decorator too.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "profile".putValue {
                    value {
                        // The parameter is non-nullable, so this check always passes; the value
                        // block then always holds the serialized identifier.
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
            // The final true is passed unchanged to makeCall for every method in this proxy; the
            // call result is discarded, so the method returns Unit.
            this.__service.makeCall("PersonalDocuments", "addFolderIntroduction", _payload, true)
        }
    }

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

                // documentTid is written as a plain string, unlike the identifiers, which go
                // through the registry-aware jsonify helpers.
                put("documentTid", documentTid)
            })
            this.__service.makeCall("PersonalDocuments", "archiveDocument", _payload, true)
        }
    }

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
            // This payload has no documentTid; a folder is archived by profile and folder alone.
            this.__service.makeCall("PersonalDocuments", "archiveFolder", _payload, true)
        }
    }
}
