package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentApiCommonFlags
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyUpdateIn
import circlet.client.api.PersonalDocuments
import circlet.client.api.ProfileIdentifier
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.client.api.UpdateDocumentAccessIn
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class PersonalDocumentsProxy(private val __decorator: ApiDecorator) : PersonalDocuments {
    override suspend fun updateDocument(profile: ProfileIdentifier, documentTid: String, name: String?, updateIn: DocumentBodyUpdateIn<DocumentBodyInfo?>?, publicationDetailsIn: KOption<PublicationDetailsIn<PublicationDetails?>?>): Ref<Document> = __decorator.decorateApiCall { 
        // The node factory is created with exact-decimal handling turned off, so decimal values
        // are stored as doubles and not as BigDecimal.
        val __factory = JsonNodeFactory(false)
        val __rootNode = __factory.objectNode()
        val ____builder = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
        run { 
            val __c = ____builder.putContext("profile")
            val __n = __c.factory.objectNode()
            val ______builder = JsonBuilderContext(__n, __c.factory, __c.mapper)
            // The parameter type is non-null, so this guard never skips. The "profile" key is
            // always written, at minimum as an empty object.
            if(profile != null) jsonify_ProfileIdentifier(profile, ______builder, __service.registry)
            __c.nodeSetter(__n)
        }
        ____builder.put("documentTid", documentTid)
        // A null name leaves the key out, which is not the same as sending an explicit null.
        if(name != null) ____builder.put("name", name)
        // "updateIn" is left out entirely when it is null. "publicationDetailsIn" is always
        // present, so null here is different from an empty option.
        if(updateIn != null) { 
            val __c = ____builder.putContext("updateIn")
            val __n = __c.factory.objectNode()
            val ______builder = JsonBuilderContext(__n, __c.factory, __c.mapper)
            jsonify_DocumentBodyUpdateIn_DocumentBodyInfo(updateIn, ______builder, __service.registry)
            __c.nodeSetter(__n)
        }
        run {
            val __c = ____builder.putContext("publicationDetailsIn")
            val __n = __c.factory.objectNode()
            val ______builder = JsonBuilderContext(__n, __c.factory, __c.mapper)
            // A KOption argument is always written under "publicationDetailsIn", even when it is
            // empty. Only the optional-value helper decides what an empty or null-wrapped option
            // looks like on the wire.
            if(publicationDetailsIn != null) jsonify_KOption_PublicationDetailsInNullable_PublicationDetails(publicationDetailsIn, ______builder, __service.registry)
            __c.nodeSetter(__n)
        }
        
        // The result must not be null. The parser closure turns the reply into a Ref<Document>.
        __service.makeCallNotNull<Ref<Document>>("PersonalDocuments", "updateDocument",
            JsonObjectWrapper(__rootNode), true, parser = PersonalDocumentsProxyUpdateDocumentResultClosure1x1()
        )           
    }

    override suspend fun updateDocumentAccess(profile: ProfileIdentifier, documentTid: String, accessChange: UpdateDocumentAccessIn, silent: Boolean): Unit = __decorator.decorateApiCall { 
        // The granular-permissions flag is checked before any JSON is built, so a rejected call
        // does no serialization work.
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
        ____builder.put("documentTid", documentTid)
        run { 
            val __c = ____builder.putContext("accessChange")
            val __n = __c.factory.objectNode()
            val ______builder = JsonBuilderContext(__n, __c.factory, __c.mapper)
            if(accessChange != null) jsonify_UpdateDocumentAccessIn(accessChange, ______builder, __service.registry)
            __c.nodeSetter(__n)
        }
        // The silent flag is always sent, including when it is false.
        ____builder.put("silent", silent)
        
        __service.makeCall<Unit>("PersonalDocuments", "updateDocumentAccess",
            JsonObjectWrapper(__rootNode), true
        )           
    }
}
