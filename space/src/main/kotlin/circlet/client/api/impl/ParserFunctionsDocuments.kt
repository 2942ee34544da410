// The parse_ and jsonify_ functions of the documents' API types that the personal documents' proxy
// calls: each reads or writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentAccess
import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyUpdateIn
import circlet.client.api.DocumentFolder
import circlet.client.api.FolderAccess
import circlet.client.api.FolderIdentifier
import circlet.client.api.PublicationDetailsIn
import circlet.client.api.UpdateDocumentAccessIn
import circlet.client.api.UpdateFolderAccessIn
import circlet.client.api.documents.DocumentFolderItem
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.parseArenaRecord
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.map
import runtime.json.stringValue

fun parse_Document(json: JsonElement, context: CallContext): Document = parseArenaRecord(json, ::Document)

fun parse_DocumentFolder(json: JsonElement, context: CallContext): DocumentFolder = parseArenaRecord(json, ::DocumentFolder)

suspend fun parse_Ref_Document(json: JsonElement, context: CallContext): Ref<Document> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_Document(element, ctx) } as Ref<Document>

suspend fun parse_Ref_DocumentFolder(json: JsonElement, context: CallContext): Ref<DocumentFolder> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_DocumentFolder(element, ctx) } as Ref<DocumentFolder>

suspend fun parse_Batch_Ref_Document(json: JsonElement, context: CallContext): Batch<Ref<Document>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_Document(x, context) }
    )
}

suspend fun parse_Batch_Ref_DocumentFolder(json: JsonElement, context: CallContext): Batch<Ref<DocumentFolder>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_DocumentFolder(x, context) }
    )
}

fun parse_DocumentFolderItem(json: JsonElement, context: CallContext): DocumentFolderItem = DocumentFolderItem()

suspend fun parse_Batch_DocumentFolderItem(json: JsonElement, context: CallContext): Batch<DocumentFolderItem> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_DocumentFolderItem(x, context) }
    )
}

fun parse_DocumentAccess(json: JsonElement, context: CallContext): DocumentAccess = DocumentAccess()

fun parse_FolderAccess(json: JsonElement, context: CallContext): FolderAccess = FolderAccess()

fun jsonify_FolderIdentifier(value: FolderIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    if (value is FolderIdentifier.Id) builder.put("id", value.id)
}

fun jsonify_DocumentBodyCreateIn_DocumentBodyInfo(value: DocumentBodyCreateIn<*>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_DocumentBodyUpdateIn_DocumentBodyInfo(value: DocumentBodyUpdateIn<*>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_PublicationDetailsIn_PublicationDetails(value: PublicationDetailsIn<*>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_KOption_PublicationDetailsInNullable_PublicationDetails(value: KOption<PublicationDetailsIn<*>?>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        if (value.hasValue) value.value.let { x -> "value".putValue { value { if (x != null) jsonify_PublicationDetailsIn_PublicationDetails(x, this, registry) } } }
    }
}

fun jsonify_UpdateDocumentAccessIn(value: UpdateDocumentAccessIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_UpdateFolderAccessIn(value: UpdateFolderAccessIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}
