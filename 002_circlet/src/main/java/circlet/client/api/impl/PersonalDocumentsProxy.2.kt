package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.FolderIdentifier
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * The proxy holds no state of its own; every call runs inside the decorator, which supplies the
 * service and its registry.
 */
@Suppress("RedundantModalityModifier")
internal class PersonalDocumentsProxy(private val __decorator: ApiDecorator) : PersonalDocuments {

    /**
     * Sends one "copyDocument" call on the "PersonalDocuments" service; profile and folder go
     * through their registry-aware serializers, while documentTid and name are written as plain
     * strings.
     */
    override suspend fun copyDocument(profile: ProfileIdentifier, documentTid: String, name: String, folder: FolderIdentifier): Ref<Document> {
        return __decorator.decorateApiCall {
            // makeCallNotNull means the reply must carry a result, which the closure parser turns
            // into a Ref<Document>.
            this.__service.makeCallNotNull("PersonalDocuments", "copyDocument", JsonObjectWrapper(jsonObjectNode {
                val _profile = profile
                "profile".putValue {
                    value {
                        // The parameter type is non-null, so this check always passes; the local
                        // copy only lets the value be captured inside the nested builder.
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
     * Same request shape as copyDocument, plus a body and optional publication details; the body
     * serializer accepts any DocumentBodyCreateIn subtype through its out-projected type.
     */
    override suspend fun createDocument(profile: ProfileIdentifier, name: String, folder: FolderIdentifier, bodyIn: DocumentBodyCreateIn<out DocumentBodyInfo>, publicationDetailsIn: PublicationDetailsIn<out PublicationDetails>?): Ref<Document> {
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
                // Unlike the required fields, the key is left out entirely when absent, so a null
                // argument never reaches the request as an explicit empty value.
                if (_publicationDetailsIn != null) "publicationDetailsIn".putValue {
                    value {
                        jsonify_PublicationDetailsIn_PublicationDetails(_publicationDetailsIn, this, this@PersonalDocumentsProxy.__service.registry)
                    }
                }
            }), true, parser = PersonalDocumentsProxyCreateDocumentResultClosure1x1())
        }
    }
}
