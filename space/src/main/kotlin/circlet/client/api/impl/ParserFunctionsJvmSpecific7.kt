// The parse functions of the types that registration table 7 (ApiClassesDeserializerRegisterJvmSpecific710Closure) names.
package circlet.client.api.impl

import circlet.client.api.mc.ClientSideActionContext
import circlet.client.api.DryCleanupResults
import circlet.client.api.FileData
import circlet.client.api.M2ItemContentDetails
import circlet.client.api.MessageButton
import circlet.client.api.MessageControlGroup
import circlet.client.api.MessageDivider
import circlet.client.api.MessageField
import circlet.client.api.MessageFieldV2
import circlet.client.api.MessageFields
import circlet.client.api.MessageIcon
import circlet.client.api.MessageImage
import circlet.client.api.MessageInlineGroup
import circlet.client.api.MessageInlineText
import circlet.client.api.MessageOutline
import circlet.client.api.MessageOutlineElements
import circlet.client.api.MessageSection
import circlet.client.api.MessageText
import circlet.client.api.MessageTimestamp
import circlet.client.api.NavigateUrlAction
import circlet.client.api.NavigateUrlActionContext
import circlet.client.api.PostMessageAction
import circlet.client.api.PublishingSource
import circlet.client.api.mc.MCAction
import circlet.client.api.mc.MCButton
import circlet.client.api.mc.MCButtonDropDownItem
import circlet.client.api.mc.MCClientSideAction
import circlet.client.api.mc.MCDivider
import circlet.client.api.mc.MCDropDownButton
import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCElementDetails
import circlet.client.api.mc.MCFields
import circlet.client.api.mc.MCGroup
import circlet.client.api.mc.MCIcon
import circlet.client.api.mc.MCImage
import circlet.client.api.mc.MCInlineElement
import circlet.client.api.mc.MCInlineElementDetails
import circlet.client.api.mc.MCInlineGroup
import circlet.client.api.mc.MCInlineText
import circlet.client.api.mc.MCMessage
import circlet.client.api.mc.MCMessageCommonDetails
import circlet.client.api.mc.MCOutline
import circlet.client.api.mc.MCOutlineLegacy
import circlet.client.api.mc.MCOutlineV2
import circlet.client.api.mc.MCParagraph
import circlet.client.api.mc.MCSection
import circlet.client.api.mc.MCTag
import circlet.client.api.mc.MCText
import circlet.client.api.mc.MCTimestamp
import circlet.client.api.mc.MessageButtonStyle
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize
import circlet.client.api.mc.MessageTimestampFormat
import circlet.client.api.packages.ES_PackageRepositorySettings
import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.PackageData
import circlet.client.api.packages.PackageMetadata
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.PackageRepositoryConnection
import circlet.client.api.packages.PackageRepositoryConnectionSettings
import circlet.client.api.packages.PackageRepositoryStats
import circlet.client.api.packages.PackageStats
import circlet.client.api.packages.PackageVersionData
import circlet.client.api.packages.PackageVersionInfo
import circlet.client.api.packages.PackageVersionRef
import circlet.client.api.packages.PackageVulnerability
import circlet.client.api.packages.PackagesAccessRecipient
import circlet.client.api.packages.PackagesAccessRecipientIdentifier
import circlet.client.api.packages.PackagesExecutionResult
import circlet.client.api.packages.PackagesPublishing
import circlet.client.api.packages.PackagesPublishingState
import circlet.client.api.packages.ProjectPackageRepository
import circlet.client.api.packages.VulnerabilityOverview
import circlet.client.api.packages.VulnerabilityResponse
import circlet.client.api.push.PushChatChannelReadPayload
import circlet.client.api.push.PushChatChannelTestPayload
import circlet.client.api.push.PushChatMessagePostedPayload
import circlet.client.api.push.PushNotificationInfo
import circlet.client.api.push.PushTodoReminderPayload
import circlet.client.api.push.PushTodoReminderReadPayload
import circlet.client.api.richText.RtBlockUnfurl
import circlet.client.api.richText.RtBlockquote
import circlet.client.api.richText.RtBoldMark
import circlet.client.api.richText.RtBreak
import circlet.client.api.richText.RtBulletList
import circlet.client.api.richText.RtCode
import circlet.client.api.richText.RtCodeMark
import circlet.client.api.richText.RtContent
import circlet.client.api.richText.RtContentCompatData
import circlet.client.api.richText.RtDocument
import circlet.client.api.richText.RtEmoji
import circlet.client.api.richText.RtHeading
import circlet.client.api.richText.RtHorizontalRule
import circlet.client.api.richText.RtImage
import circlet.client.api.richText.RtItalicMark
import circlet.client.api.richText.RtLinkMark
import circlet.client.api.richText.RtListItem
import circlet.client.api.richText.RtOrderedList
import circlet.client.api.richText.RtParagraph
import circlet.client.api.richText.RtPredefinedMentionLinkDetails
import circlet.client.api.richText.RtProfileLinkDetails
import circlet.client.api.richText.RtStrikeThroughMark
import circlet.client.api.richText.RtTable
import circlet.client.api.richText.RtTableCell
import circlet.client.api.richText.RtTableHeader
import circlet.client.api.richText.RtTableRow
import circlet.client.api.richText.RtTeamLinkDetails
import circlet.m2.message.MessageTag
import circlet.platform.api.CallContext
import circlet.platform.api.services.impl.parseArenaRecord
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.doubleValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
import circlet.platform.api.Ref
import circlet.client.api.PR_Project
import circlet.client.api.packages.PackageRepositoryMode
import circlet.client.api.packages.PackageType

/**
 * A key read with `!!` must be present or the call throws NullPointerException. A key read through
 * `takeUnless { it.isNull() }` may be absent or JSON null, and either way it yields null.
 */
suspend fun parse_GlobalPackageRepository(json: JsonElement, context: CallContext): GlobalPackageRepository {
    val obj = json.asObject()
    // The `_arena` argument is filled from the JSON key "arenaId", so the property name and the
    // wire key differ.
    return GlobalPackageRepository(
        id = obj["id"]!!.asValue().stringValue(),
        key = obj["key"]!!.asValue().stringValue(),
        inheritedRepoKey = obj["inheritedRepoKey"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        repository = parse_Ref_PackageRepository(obj["repository"]!!, context),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * The registry picks the concrete subtype from the object itself, so the input must be a JSON
 * object, not a bare value. The same holds for every function here that only delegates to
 * `context.registry.deserialize`.
 */
suspend fun parse_M2ItemContentDetails(json: JsonElement, context: CallContext): M2ItemContentDetails = context.registry.deserialize(json.asObject(), context)

suspend fun parse_MCButton(json: JsonElement, context: CallContext): MCButton {
    val obj = json.asObject()
    // `style` and `disabled` stay null when their key is absent or null. A null `disabled` is not
    // turned into false, so any default is left to the reader of the value.
    return MCButton(
        text = obj["text"]!!.asValue().stringValue(),
        style = obj["style"]?.takeUnless { it.isNull() }?.let { parse_MessageButtonStyle(it, context) },
        action = parse_MCAction(obj["action"]!!, context),
        disabled = obj["disabled"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

/**
 * `id` and `value` are required strings. A missing `clientSideAction` gives an action with no
 * client side part rather than an error.
 */
suspend fun parse_MCAction(json: JsonElement, context: CallContext): MCAction {
    val obj = json.asObject()
    return MCAction(
        id = obj["id"]!!.asValue().stringValue(),
        value = obj["value"]!!.asValue().stringValue(),
        clientSideAction = obj["clientSideAction"]?.takeUnless { it.isNull() }?.let { parse_MCClientSideAction(it, context) }
    )
}

suspend fun parse_MCButtonDropDownItem(json: JsonElement, context: CallContext): MCButtonDropDownItem {
    val obj = json.asObject()
    return MCButtonDropDownItem(
        action = parse_MCAction(obj["action"]!!, context)
    )
}

suspend fun parse_MCClientSideAction(json: JsonElement, context: CallContext): MCClientSideAction {
    val obj = json.asObject()
    // The named argument `context` is the constructor parameter, while the `context` handed to
    // `deserialize` is the CallContext. The field's own JSON object picks its subtype through the
    // registry.
    return MCClientSideAction(
        context = context.registry.deserialize<ClientSideActionContext>(obj["context"]!!.asObject(), context)
    )
}

/**
 * MCDivider is used as a value without a constructor call, so every divider is the same instance
 * and the JSON is never read.
 */
fun parse_MCDivider(json: JsonElement, context: CallContext): MCDivider = MCDivider

/**
 * `dropdownItems` is required. An empty array gives a button with no items, while a missing key
 * throws.
 */
suspend fun parse_MCDropDownButton(json: JsonElement, context: CallContext): MCDropDownButton {
    val obj = json.asObject()
    return MCDropDownButton(
        text = obj["text"]!!.asValue().stringValue(),
        style = obj["style"]?.takeUnless { it.isNull() }?.let { parse_MessageButtonStyle(it, context) },
        dropdownItems = obj["dropdownItems"]!!.asArray().map { x -> parse_MCButtonDropDownItem(x, context) },
        disabled = obj["disabled"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

/**
 * Absent or null `details` gives an element whose details are null, not an error.
 */
suspend fun parse_MCElement(json: JsonElement, context: CallContext): MCElement {
    val obj = json.asObject()
    return MCElement(
        details = obj["details"]?.takeUnless { it.isNull() }?.let { parse_MCElementDetails(it, context) }
    )
}

suspend fun parse_MCElementDetails(json: JsonElement, context: CallContext): MCElementDetails = context.registry.deserialize(json.asObject(), context)

suspend fun parse_MCFields(json: JsonElement, context: CallContext): MCFields {
    val obj = json.asObject()
    // Each entry is an object with "first" and "second" keys, and each half is parsed as an
    // MCElement. For example, [{"first": a, "second": b}] becomes listOf(Pair(a, b)). Entry order
    // is kept, and a missing half throws.
    return MCFields(
        fields = obj["fields"]!!.asArray().map { x -> Pair(parse_MCElement(x.asObject()["first"]!!, context), parse_MCElement(x.asObject()["second"]!!, context)) }
    )
}

suspend fun parse_MCGroup(json: JsonElement, context: CallContext): MCGroup {
    val obj = json.asObject()
    return MCGroup(
        elements = obj["elements"]!!.asArray().map { x -> parse_MCElement(x, context) }
    )
}

/**
 * This stays non-suspending because it reads only a string and an enum and makes no registry
 * lookup.
 */
fun parse_MCIcon(json: JsonElement, context: CallContext): MCIcon {
    val obj = json.asObject()
    return MCIcon(
        name = obj["name"]!!.asValue().stringValue(),
        style = obj["style"]?.takeUnless { it.isNull() }?.let { parse_MessageStyle(it, context) }
    )
}

/**
 * `defaultText` is required even when `details` is present.
 */
suspend fun parse_MCInlineElement(json: JsonElement, context: CallContext): MCInlineElement {
    val obj = json.asObject()
    return MCInlineElement(
        details = obj["details"]?.takeUnless { it.isNull() }?.let { parse_MCInlineElementDetails(it, context) },
        defaultText = obj["defaultText"]!!.asValue().stringValue()
    )
}

suspend fun parse_MCInlineElementDetails(json: JsonElement, context: CallContext): MCInlineElementDetails = context.registry.deserialize(json.asObject(), context)

/**
 * `elements` is required, though it may be empty. `accessory` and `textSize` are optional.
 */
suspend fun parse_MCInlineGroup(json: JsonElement, context: CallContext): MCInlineGroup {
    val obj = json.asObject()
    return MCInlineGroup(
        elements = obj["elements"]!!.asArray().map { x -> parse_MCInlineElement(x, context) },
        accessory = obj["accessory"]?.takeUnless { it.isNull() }?.let { parse_MCElement(it, context) },
        textSize = obj["textSize"]?.takeUnless { it.isNull() }?.let { parse_MessageTextSize(it, context) }
    )
}

fun parse_MCInlineText(json: JsonElement, context: CallContext): MCInlineText {
    val obj = json.asObject()
    return MCInlineText(
        content = obj["content"]!!.asValue().stringValue(),
        markdown = obj["markdown"]!!.asValue().boolValue(),
        style = obj["style"]?.takeUnless { it.isNull() }?.let { parse_MessageStyle(it, context) }
    )
}

/**
 * `content` is required, and an empty array is accepted. `extension`, when given, resolves its
 * subtype through the registry.
 */
suspend fun parse_MCMessage(json: JsonElement, context: CallContext): MCMessage {
    val obj = json.asObject()
    return MCMessage(
        style = obj["style"]?.takeUnless { it.isNull() }?.let { parse_MessageStyle(it, context) },
        outline = obj["outline"]?.takeUnless { it.isNull() }?.let { parse_MCOutline(it, context) },
        content = obj["content"]!!.asArray().map { x -> parse_MCElement(x, context) },
        extension = obj["extension"]?.takeUnless { it.isNull() }?.let { parse_M2ItemContentDetails(it, context) }
    )
}

/**
 * This is built with no arguments, and the JSON is not read.
 */
fun parse_MCMessageCommonDetails(json: JsonElement, context: CallContext): MCMessageCommonDetails = MCMessageCommonDetails()

/**
 * The registry, not this function, decides which outline form the object becomes.
 */
suspend fun parse_MCOutline(json: JsonElement, context: CallContext): MCOutline = context.registry.deserialize(json.asObject(), context)

/**
 * Both fields are optional, so an empty object gives an outline with neither icon nor text.
 */
suspend fun parse_MCOutlineLegacy(json: JsonElement, context: CallContext): MCOutlineLegacy {
    val obj = json.asObject()
    return MCOutlineLegacy(
        icon = obj["icon"]?.takeUnless { it.isNull() }?.let { parse_MCElement(it, context) },
        text = obj["text"]?.takeUnless { it.isNull() }?.let { parse_MCText(it, context) }
    )
}

suspend fun parse_MCOutlineV2(json: JsonElement, context: CallContext): MCOutlineV2 {
    val obj = json.asObject()
    return MCOutlineV2(
        elements = obj["elements"]!!.asArray().map { x -> parse_MCInlineElement(x, context) }
    )
}

suspend fun parse_MCParagraph(json: JsonElement, context: CallContext): MCParagraph {
    val obj = json.asObject()
    return MCParagraph(
        accessory = obj["accessory"]?.takeUnless { it.isNull() }?.let { parse_MCElement(it, context) },
        elements = obj["elements"]!!.asArray().map { x -> parse_MCElement(x, context) }
    )
}

/**
 * Only `elements` is required. `style`, `header` and `footer` are each null when absent or null.
 */
suspend fun parse_MCSection(json: JsonElement, context: CallContext): MCSection {
    val obj = json.asObject()
    return MCSection(
        elements = obj["elements"]!!.asArray().map { x -> parse_MCElement(x, context) },
        style = obj["style"]?.takeUnless { it.isNull() }?.let { parse_MessageStyle(it, context) },
        header = obj["header"]?.takeUnless { it.isNull() }?.let { parse_MCText(it, context) },
        footer = obj["footer"]?.takeUnless { it.isNull() }?.let { parse_MCText(it, context) }
    )
}

fun parse_MCTag(json: JsonElement, context: CallContext): MCTag {
    val obj = json.asObject()
    return MCTag(
        text = obj["text"]!!.asValue().stringValue(),
        style = obj["style"]?.takeUnless { it.isNull() }?.let { parse_MessageStyle(it, context) }
    )
}

/**
 * `markdown` is required, so it is never defaulted to false. `accessory`, `style` and `size` are
 * optional.
 */
suspend fun parse_MCText(json: JsonElement, context: CallContext): MCText {
    val obj = json.asObject()
    return MCText(
        content = obj["content"]!!.asValue().stringValue(),
        markdown = obj["markdown"]!!.asValue().boolValue(),
        accessory = obj["accessory"]?.takeUnless { it.isNull() }?.let { parse_MCElement(it, context) },
        style = obj["style"]?.takeUnless { it.isNull() }?.let { parse_MessageStyle(it, context) },
        size = obj["size"]?.takeUnless { it.isNull() }?.let { parse_MessageTextSize(it, context) }
    )
}

/**
 * `ts` is read as a long. `strikethrough` is required and is not defaulted to false when missing.
 */
fun parse_MCTimestamp(json: JsonElement, context: CallContext): MCTimestamp {
    val obj = json.asObject()
    return MCTimestamp(
        ts = obj["ts"]!!.asValue().longValue(),
        style = obj["style"]?.takeUnless { it.isNull() }?.let { parse_MessageStyle(it, context) },
        format = obj["format"]?.takeUnless { it.isNull() }?.let { parse_MessageTimestampFormat(it, context) },
        strikethrough = obj["strikethrough"]!!.asValue().boolValue()
    )
}

/**
 * enumValueOf matches the constant name exactly, case included, and throws
 * IllegalArgumentException for any other string. As a result, a constant this enum lacks fails the
 * whole enclosing parse. The same applies to the three enum readers below.
 */
fun parse_MessageButtonStyle(json: JsonElement, context: CallContext): MessageButtonStyle = enumValueOf<MessageButtonStyle>(json.asValue().stringValue())

fun parse_MessageStyle(json: JsonElement, context: CallContext): MessageStyle = enumValueOf<MessageStyle>(json.asValue().stringValue())

/**
 * MessageTag is resolved through the registry, so the input must be an object carrying whatever
 * the registry uses to pick the subtype.
 */
suspend fun parse_MessageTag(json: JsonElement, context: CallContext): MessageTag = context.registry.deserialize(json.asObject(), context)

fun parse_MessageTextSize(json: JsonElement, context: CallContext): MessageTextSize = enumValueOf<MessageTextSize>(json.asValue().stringValue())

fun parse_MessageTimestampFormat(json: JsonElement, context: CallContext): MessageTimestampFormat = enumValueOf<MessageTimestampFormat>(json.asValue().stringValue())

/**
 * `type` goes through parse_PackageType, while `mode` calls enumValueOf inline and so rejects any
 * name PackageRepositoryMode lacks. `_arena` comes from "arenaId".
 */
suspend fun parse_PackageRepository(json: JsonElement, context: CallContext): PackageRepository {
    val obj = json.asObject()
    return PackageRepository(
        id = obj["id"]!!.asValue().stringValue(),
        type = parse_PackageType(obj["type"]!!, context),
        key = obj["key"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        title = obj["title"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        passSecretLibraries = obj["passSecretLibraries"]!!.asValue().boolValue(),
        isPublic = obj["isPublic"]!!.asValue().boolValue(),
        info = obj["info"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        mode = enumValueOf<PackageRepositoryMode>(obj["mode"]!!.asValue().stringValue()),
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Only diskSize, packages and packageVersions fall back to 0 when absent or null; the other three
 * stay null. For example, {"diskSizeUsed": 5} gives diskSize 0, packages 0, packageVersions 0,
 * diskSizeUsed 5, diskSizeInPercent null and diskSizeTotal null.
 */
fun parse_PackageRepositoryStats(json: JsonElement, context: CallContext): PackageRepositoryStats {
    val obj = json.asObject()
    return PackageRepositoryStats(
        diskSize = obj["diskSize"]?.takeUnless { it.isNull() }?.asValue()?.longValue() ?: 0,
        diskSizeInPercent = obj["diskSizeInPercent"]?.takeUnless { it.isNull() }?.let { it.asValue().doubleValue() },
        diskSizeUsed = obj["diskSizeUsed"]?.takeUnless { it.isNull() }?.let { it.asValue().longValue() },
        diskSizeTotal = obj["diskSizeTotal"]?.takeUnless { it.isNull() }?.let { it.asValue().longValue() },
        packages = obj["packages"]?.takeUnless { it.isNull() }?.asValue()?.intValue() ?: 0,
        packageVersions = obj["packageVersions"]?.takeUnless { it.isNull() }?.asValue()?.intValue() ?: 0
    )
}

/**
 * The subtype is chosen by the "className" string. A missing key throws NullPointerException, and
 * any name other than the three listed throws IllegalStateException that names it. A new subtype
 * needs its own branch here.
 */
fun parse_PackagesPublishingState(json: JsonElement, context: CallContext): PackagesPublishingState =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "Status" -> parse_PackagesPublishingState_Status(json, context)
        "Success" -> parse_PackagesPublishingState_Success(json, context)
        "Failure" -> parse_PackagesPublishingState_Failure(json, context)
        else -> error("Unknown PackagesPublishingState subtype $className")
    }

/**
 * This reads the same object that the discriminator came from. "className" itself is not passed on
 * to the result.
 */
fun parse_PackagesPublishingState_Status(json: JsonElement, context: CallContext): PackagesPublishingState.Status {
    val obj = json.asObject()
    return PackagesPublishingState.Status(
        publishingId = obj["publishingId"]!!.asValue().stringValue(),
        status = obj["status"]!!.asValue().stringValue()
    )
}

fun parse_PackagesPublishingState_Success(json: JsonElement, context: CallContext): PackagesPublishingState.Success {
    val obj = json.asObject()
    return PackagesPublishingState.Success(
        publishingId = obj["publishingId"]!!.asValue().stringValue()
    )
}

/**
 * `error` is required, so a failure without a message string throws rather than giving an empty
 * one.
 */
fun parse_PackagesPublishingState_Failure(json: JsonElement, context: CallContext): PackagesPublishingState.Failure {
    val obj = json.asObject()
    return PackagesPublishingState.Failure(
        publishingId = obj["publishingId"]!!.asValue().stringValue(),
        error = obj["error"]!!.asValue().stringValue()
    )
}

/**
 * `project` and `repository` are required refs, while `title` and `inheritedRepoKey` are optional.
 * As elsewhere, `_arena` comes from "arenaId".
 */
suspend fun parse_ProjectPackageRepository(json: JsonElement, context: CallContext): ProjectPackageRepository {
    val obj = json.asObject()
    return ProjectPackageRepository(
        id = obj["id"]!!.asValue().stringValue(),
        project = parse_Ref_PR_Project(obj["project"]!!, context),
        repositoryKey = obj["repositoryKey"]!!.asValue().stringValue(),
        title = obj["title"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        repository = parse_Ref_PackageRepository(obj["repository"]!!, context),
        inheritedRepoKey = obj["inheritedRepoKey"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        tombstone = obj["tombstone"]!!.asValue().boolValue(),
        _arena = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * A missing or null "version" becomes the empty string rather than null. Children come from
 * parseRtChildren, so a document with no "children" gets an empty list.
 */
suspend fun parse_RtDocument(json: JsonElement, context: CallContext): RtDocument =
    RtDocument(
        parseRtChildren(json, context),
        json.asObject()["version"]?.takeUnless { it.isNull() }?.asValue()?.stringValue() ?: ""
    )

/**
 * This builder and the argument-free ones below take no data from the JSON. Each call returns a
 * new default instance whatever the input holds.
 */
fun parse_DryCleanupResults(json: JsonElement, context: CallContext): DryCleanupResults = DryCleanupResults()

fun parse_ES_PackageRepositorySettings(json: JsonElement, context: CallContext): ES_PackageRepositorySettings = ES_PackageRepositorySettings()

fun parse_FileData(json: JsonElement, context: CallContext): FileData = FileData()

fun parse_MCImage(json: JsonElement, context: CallContext): MCImage = MCImage()

fun parse_MessageButton(json: JsonElement, context: CallContext): MessageButton = MessageButton()

fun parse_MessageControlGroup(json: JsonElement, context: CallContext): MessageControlGroup = MessageControlGroup()

fun parse_MessageDivider(json: JsonElement, context: CallContext): MessageDivider = MessageDivider()

fun parse_MessageField(json: JsonElement, context: CallContext): MessageField = MessageField()

fun parse_MessageFieldV2(json: JsonElement, context: CallContext): MessageFieldV2 = MessageFieldV2()

fun parse_MessageFields(json: JsonElement, context: CallContext): MessageFields = MessageFields()

fun parse_MessageIcon(json: JsonElement, context: CallContext): MessageIcon = MessageIcon()

fun parse_MessageImage(json: JsonElement, context: CallContext): MessageImage = MessageImage()

fun parse_MessageInlineGroup(json: JsonElement, context: CallContext): MessageInlineGroup = MessageInlineGroup()

fun parse_MessageInlineText(json: JsonElement, context: CallContext): MessageInlineText = MessageInlineText()

fun parse_MessageOutline(json: JsonElement, context: CallContext): MessageOutline = MessageOutline()

fun parse_MessageOutlineElements(json: JsonElement, context: CallContext): MessageOutlineElements = MessageOutlineElements()

fun parse_MessageSection(json: JsonElement, context: CallContext): MessageSection = MessageSection()

fun parse_MessageText(json: JsonElement, context: CallContext): MessageText = MessageText()

fun parse_MessageTimestamp(json: JsonElement, context: CallContext): MessageTimestamp = MessageTimestamp()

fun parse_NavigateUrlAction(json: JsonElement, context: CallContext): NavigateUrlAction = NavigateUrlAction()

fun parse_NavigateUrlActionContext(json: JsonElement, context: CallContext): NavigateUrlActionContext = NavigateUrlActionContext()

fun parse_PackageData(json: JsonElement, context: CallContext): PackageData = PackageData()

fun parse_PackageMetadata(json: JsonElement, context: CallContext): PackageMetadata = PackageMetadata()

fun parse_PackageOrigin(json: JsonElement, context: CallContext): PackageOrigin = PackageOrigin()

fun parse_PackageRepositoryConnection(json: JsonElement, context: CallContext): PackageRepositoryConnection = PackageRepositoryConnection()

fun parse_PackageRepositoryConnectionSettings(json: JsonElement, context: CallContext): PackageRepositoryConnectionSettings = PackageRepositoryConnectionSettings()

fun parse_PackageStats(json: JsonElement, context: CallContext): PackageStats = PackageStats()

fun parse_PackageVersionData(json: JsonElement, context: CallContext): PackageVersionData = PackageVersionData()

fun parse_PackageVersionInfo(json: JsonElement, context: CallContext): PackageVersionInfo = PackageVersionInfo()

fun parse_PackageVersionRef(json: JsonElement, context: CallContext): PackageVersionRef = PackageVersionRef()

fun parse_PackageVulnerability(json: JsonElement, context: CallContext): PackageVulnerability = PackageVulnerability()

fun parse_PackagesAccessRecipient(json: JsonElement, context: CallContext): PackagesAccessRecipient = PackagesAccessRecipient()

fun parse_PackagesAccessRecipientIdentifier(json: JsonElement, context: CallContext): PackagesAccessRecipientIdentifier = PackagesAccessRecipientIdentifier()

fun parse_PackagesExecutionResult(json: JsonElement, context: CallContext): PackagesExecutionResult = PackagesExecutionResult()

fun parse_PackagesPublishing(json: JsonElement, context: CallContext): PackagesPublishing = PackagesPublishing()

fun parse_PostMessageAction(json: JsonElement, context: CallContext): PostMessageAction = PostMessageAction()

fun parse_PublishingSource(json: JsonElement, context: CallContext): PublishingSource = PublishingSource()

fun parse_PushChatChannelReadPayload(json: JsonElement, context: CallContext): PushChatChannelReadPayload = PushChatChannelReadPayload()

fun parse_PushChatChannelTestPayload(json: JsonElement, context: CallContext): PushChatChannelTestPayload = PushChatChannelTestPayload()

fun parse_PushChatMessagePostedPayload(json: JsonElement, context: CallContext): PushChatMessagePostedPayload = PushChatMessagePostedPayload()

fun parse_PushNotificationInfo(json: JsonElement, context: CallContext): PushNotificationInfo = PushNotificationInfo()

fun parse_PushTodoReminderPayload(json: JsonElement, context: CallContext): PushTodoReminderPayload = PushTodoReminderPayload()

fun parse_PushTodoReminderReadPayload(json: JsonElement, context: CallContext): PushTodoReminderReadPayload = PushTodoReminderReadPayload()

fun parse_RtBlockUnfurl(json: JsonElement, context: CallContext): RtBlockUnfurl = RtBlockUnfurl()

/**
 * As with every rich text container here, the children are read in order through the registry by
 * class name. An absent or null "children" gives an empty list, not an error.
 */
suspend fun parse_RtBlockquote(json: JsonElement, context: CallContext): RtBlockquote =
    RtBlockquote(parseRtChildren(json, context))

fun parse_RtBoldMark(json: JsonElement, context: CallContext): RtBoldMark = RtBoldMark()

fun parse_RtBreak(json: JsonElement, context: CallContext): RtBreak = RtBreak()

suspend fun parse_RtBulletList(json: JsonElement, context: CallContext): RtBulletList =
    RtBulletList(parseRtChildren(json, context))

suspend fun parse_RtCode(json: JsonElement, context: CallContext): RtCode =
    RtCode(parseRtChildren(json, context))

fun parse_RtCodeMark(json: JsonElement, context: CallContext): RtCodeMark = RtCodeMark()

fun parse_RtContent(json: JsonElement, context: CallContext): RtContent = RtContent()

fun parse_RtContentCompatData(json: JsonElement, context: CallContext): RtContentCompatData = RtContentCompatData()

fun parse_RtEmoji(json: JsonElement, context: CallContext): RtEmoji = RtEmoji()

suspend fun parse_RtHeading(json: JsonElement, context: CallContext): RtHeading =
    RtHeading(parseRtChildren(json, context))

fun parse_RtHorizontalRule(json: JsonElement, context: CallContext): RtHorizontalRule = RtHorizontalRule()

fun parse_RtImage(json: JsonElement, context: CallContext): RtImage = RtImage()

fun parse_RtItalicMark(json: JsonElement, context: CallContext): RtItalicMark = RtItalicMark()

fun parse_RtLinkMark(json: JsonElement, context: CallContext): RtLinkMark = RtLinkMark()

suspend fun parse_RtListItem(json: JsonElement, context: CallContext): RtListItem =
    RtListItem(parseRtChildren(json, context))

suspend fun parse_RtOrderedList(json: JsonElement, context: CallContext): RtOrderedList =
    RtOrderedList(parseRtChildren(json, context))

suspend fun parse_RtParagraph(json: JsonElement, context: CallContext): RtParagraph =
    RtParagraph(parseRtChildren(json, context))

fun parse_RtPredefinedMentionLinkDetails(json: JsonElement, context: CallContext): RtPredefinedMentionLinkDetails = RtPredefinedMentionLinkDetails()

fun parse_RtProfileLinkDetails(json: JsonElement, context: CallContext): RtProfileLinkDetails = RtProfileLinkDetails()

fun parse_RtStrikeThroughMark(json: JsonElement, context: CallContext): RtStrikeThroughMark = RtStrikeThroughMark()

suspend fun parse_RtTable(json: JsonElement, context: CallContext): RtTable =
    RtTable(parseRtChildren(json, context))

suspend fun parse_RtTableCell(json: JsonElement, context: CallContext): RtTableCell =
    RtTableCell(parseRtChildren(json, context))

suspend fun parse_RtTableHeader(json: JsonElement, context: CallContext): RtTableHeader =
    RtTableHeader(parseRtChildren(json, context))

suspend fun parse_RtTableRow(json: JsonElement, context: CallContext): RtTableRow =
    RtTableRow(parseRtChildren(json, context))

fun parse_RtTeamLinkDetails(json: JsonElement, context: CallContext): RtTeamLinkDetails = RtTeamLinkDetails()

fun parse_VulnerabilityOverview(json: JsonElement, context: CallContext): VulnerabilityOverview = VulnerabilityOverview()

fun parse_VulnerabilityResponse(json: JsonElement, context: CallContext): VulnerabilityResponse = VulnerabilityResponse()

/**
 * The nodes of a rich text node's `children`, each read through the registry by its class name.
 */
private suspend fun <T> parseRtChildren(json: JsonElement, context: CallContext): List<T> =
    json["children"]?.takeUnless { it.isNull() }?.asArray()?.map { x -> context.registry.deserialize<T>(x.asObject(), context) } ?: emptyList()
