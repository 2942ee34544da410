// The parse_ and jsonify_ functions of the documents' API types that the documents' and the personal
// documents' proxies call: each reads or writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.Document
import circlet.client.api.DocumentAccess
import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyUpdateIn
import circlet.client.api.DocumentContainerInfo
import circlet.client.api.DocumentContainerInfoIn
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentMode
import circlet.client.api.DocumentUserMeta
import circlet.client.api.DocumentWithEffectiveRights
import circlet.client.api.DocumentsStars
import circlet.client.api.DocumentsStats
import circlet.client.api.FolderAccess
import circlet.client.api.FolderIdentifier
import circlet.client.api.FolderWithEffectiveRights
import circlet.client.api.PublicationDetailsIn
import circlet.client.api.StatsScopeIdentifier
import circlet.client.api.UpdateDocumentAccessIn
import circlet.client.api.UpdateFolderAccessIn
import circlet.client.api.documents.DocumentFolderItem
import circlet.client.api.documents.DocumentsSearchHighlights
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.parseArenaRecord
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.fieldNames
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.map
import runtime.json.stringValue
import circlet.platform.api.KDateTime
import runtime.json.boolValue
import runtime.json.longValue

/**
 * Required keys throw through !! when absent, while optional ones give null for a missing key or
 * JSON null. "containerInfo" and "arenaId" fill _containerInfo and _arena. "folderRef" needs no
 * takeUnless, because parse_RefNullable_DocumentFolder already turns JSON null into null.
 */
suspend fun parse_Document(json: JsonElement, context: CallContext): Document {
    val obj = json.asObject()
    return Document(
        id = obj["id"]!!.asValue().stringValue(),
        parent = obj["parent"]!!.asValue().stringValue(),
        container = obj["container"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        title = obj["title"]!!.asValue().stringValue(),
        body = obj["body"]!!.asValue().stringValue(),
        isIndex = obj["isIndex"]!!.asValue().boolValue(),
        position = obj["position"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() },
        icon = obj["icon"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        fileName = obj["fileName"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        revisionId = obj["revisionId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        attachmentData = obj["attachmentData"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        external = obj["external"]!!.asValue().boolValue(),
        inheritPermissions = obj["inheritPermissions"]!!.asValue().boolValue(),
        permissions = obj["permissions"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        generalAccessPermissions = obj["generalAccessPermissions"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        urlName = obj["urlName"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        isHtml = obj["isHtml"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        createdByApplication = obj["createdByApplication"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        anonymousAccess = obj["anonymousAccess"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        created = parse_KDateTime(obj["created"]!!, context),
        externalResources = obj["externalResources"]!!.asArray().map { x -> x.asValue().stringValue() },
        props = obj["props"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        tombstone = obj["tombstone"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        folderRef = obj["folderRef"]?.let { parse_RefNullable_DocumentFolder(it, context) },
        _containerInfo = parse_DocumentContainerInfo(obj["containerInfo"]!!, context),
        grantedRights = obj["grantedRights"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        containerLinkId = obj["containerLinkId"]!!.asValue().stringValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * alias falls back to id when "alias" is missing or null; for example, {"id": "f1"} with no alias
 * gives alias "f1". "parent" and "cover" go through the nullable ref parsers, so a missing key and
 * JSON null both give null.
 */
suspend fun parse_DocumentFolder(json: JsonElement, context: CallContext): DocumentFolder {
    val obj = json.asObject()
    return DocumentFolder(
        id = obj["id"]!!.asValue().stringValue(),
        active = obj["active"]!!.asValue().boolValue(),
        parent = obj["parent"]?.let { parse_RefNullable_DocumentFolder(it, context) },
        container = obj["container"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        permissions = obj["permissions"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        usage = obj["usage"]!!.asValue().intValue(),
        position = obj["position"]!!.asValue().intValue(),
        icon = obj["icon"]!!.asValue().stringValue(),
        emptyResources = obj["emptyResources"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        name = obj["name"]!!.asValue().stringValue(),
        created = parse_KDateTime(obj["created"]!!, context),
        _creator = obj["_creator"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        modified = parse_KDateTime(obj["modified"]!!, context),
        modifiedBy = obj["modifiedBy"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        revisionId = obj["revisionId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        externalResources = obj["externalResources"]!!.asArray().map { x -> x.asValue().stringValue() },
        inheritPermissions = obj["inheritPermissions"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        _containerInfo = parse_DocumentContainerInfo(obj["containerInfo"]!!, context),
        grantedRights = obj["grantedRights"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        containerLinkId = obj["containerLinkId"]!!.asValue().stringValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue(),
        alias = obj["alias"]?.takeUnless { it.isNull() }?.asValue()?.stringValue() ?: obj["id"]!!.asValue().stringValue(),
        cover = obj["cover"]?.let { parse_RefNullable_Document(it, context) }
    )
}

/**
 * The registry chooses the concrete DocumentContainerInfo; this function only hands it the object.
 */
suspend fun parse_DocumentContainerInfo(json: JsonElement, context: CallContext): DocumentContainerInfo =
    context.registry.deserialize(json.asObject(), context)

/**
 * As with the other refs, type erasure means the cast checks only for Ref.
 */
suspend fun parse_Ref_Document(json: JsonElement, context: CallContext): Ref<Document> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_Document(element, ctx) } as Ref<Document>

suspend fun parse_Ref_DocumentFolder(json: JsonElement, context: CallContext): Ref<DocumentFolder> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_DocumentFolder(element, ctx) } as Ref<DocumentFolder>

/**
 * Same shape as the other batches: "next" is required, "totalCount" is optional, and "data" keeps
 * its order.
 */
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

/**
 * A found document or folder, told apart by its class name (simple or nested in DocumentFolderItem).
 */
suspend fun parse_DocumentFolderItem(json: JsonElement, context: CallContext): DocumentFolderItem {
    // Highlights are read once and shared by whichever variant is built. A missing key or JSON
    // null gives null.
    val obj = json.asObject()
    val highlights = obj["highlights"]?.takeUnless { it.isNull() }?.let { parse_DocumentsSearchHighlights(it, context) }
    // Cutting at the last dot makes "DocumentItem" and "DocumentFolderItem.DocumentItem" match
    // alike, and a name with no dot is used whole. Any other name throws.
    return when (val className = obj["className"]!!.asValue().stringValue().substringAfterLast('.')) {
        "DocumentItem" -> DocumentFolderItem.DocumentItem(parse_Ref_Document(obj["document"]!!, context), highlights)
        "FolderItem" -> DocumentFolderItem.FolderItem(parse_Ref_DocumentFolder(obj["folder"]!!, context), highlights)
        else -> throw IllegalArgumentException("Unknown DocumentFolderItem class: $className")
    }
}

/**
 * Each searched field's name with its highlighted fragments.
 */
fun parse_DocumentsSearchHighlights(json: JsonElement, context: CallContext): DocumentsSearchHighlights =
    json.asObject().let { obj ->
        DocumentsSearchHighlights(obj.fieldNames().associateWith { field -> obj[field]!!.asArray().map { it.asValue().stringValue() } })
    }

/**
 * Each element goes through parse_DocumentFolderItem, so one unknown item class fails the whole
 * batch.
 */
suspend fun parse_Batch_DocumentFolderItem(json: JsonElement, context: CallContext): Batch<DocumentFolderItem> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_DocumentFolderItem(x, context) }
    )
}

/**
 * Reads nothing from json. So do the other parsers below that only call a no-argument constructor.
 */
fun parse_DocumentAccess(json: JsonElement, context: CallContext): DocumentAccess = DocumentAccess()

fun parse_FolderAccess(json: JsonElement, context: CallContext): FolderAccess = FolderAccess()

/**
 * Writes the variant's simple class name as the discriminator. Only FolderIdentifier.Id adds an
 * "id" field; every other variant sends className alone. simpleName is null for anonymous classes,
 * so the !! throws for them.
 */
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

/**
 * An empty option writes no "value" field at all. A set option always writes "value", and when it
 * holds null no serializer is called for it.
 */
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

/**
 * Turns JSON null into null, so callers with a present key can pass it straight through and check
 * only for a missing key.
 */
suspend fun parse_RefNullable_Document(json: JsonElement, context: CallContext): Ref<Document>? =
    if (json.isNull()) null else parse_Ref_Document(json, context)

suspend fun parse_RefNullable_DocumentFolder(json: JsonElement, context: CallContext): Ref<DocumentFolder>? =
    if (json.isNull()) null else parse_Ref_DocumentFolder(json, context)

/**
 * Shares its JVM signature with the top-level parser of the same name, hence the explicit name.
 */
@JvmName("Ref_DocumentOf")
suspend fun JsonElement.parse_Ref_Document(context: CallContext): Ref<Document> = parse_Ref_Document(this, context)

@JvmName("Ref_DocumentFolderOf")
suspend fun JsonElement.parse_Ref_DocumentFolder(context: CallContext): Ref<DocumentFolder> = parse_Ref_DocumentFolder(this, context)

fun parse_DocumentWithEffectiveRights(json: JsonElement, context: CallContext): DocumentWithEffectiveRights = DocumentWithEffectiveRights()

fun parse_FolderWithEffectiveRights(json: JsonElement, context: CallContext): FolderWithEffectiveRights = FolderWithEffectiveRights()

fun parse_DocumentUserMeta(json: JsonElement, context: CallContext): DocumentUserMeta = DocumentUserMeta()

fun parse_DocumentsStars(json: JsonElement, context: CallContext): DocumentsStars = DocumentsStars()

fun parse_DocumentsStats(json: JsonElement, context: CallContext): DocumentsStats = DocumentsStats()

@JvmName("DocumentsStarsOf")
fun JsonElement.parse_DocumentsStars(context: CallContext): DocumentsStars = parse_DocumentsStars(this, context)

@JvmName("DocumentsStatsOf")
fun JsonElement.parse_DocumentsStats(context: CallContext): DocumentsStats = parse_DocumentsStats(this, context)

fun jsonify_DocumentMode(value: DocumentMode, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

fun jsonify_DocumentContainerInfoIn(value: DocumentContainerInfoIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

/**
 * Writes the simple class name as the discriminator. OrgStat adds nothing else, while ProjectStat
 * and ProfileStat each add one nested "project" or "profile" value through their own serializers.
 */
fun jsonify_StatsScopeIdentifier(value: StatsScopeIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("className", value::class.simpleName!!)
        when (value) {
            is StatsScopeIdentifier.OrgStat -> {}
            is StatsScopeIdentifier.ProjectStat -> "project".putValue { value { jsonify_ProjectIdentifier(value.project, this, registry) } }
            is StatsScopeIdentifier.ProfileStat -> "profile".putValue { value { jsonify_ProfileIdentifier(value.profile, this, registry) } }
        }
    }
}
