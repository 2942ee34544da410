// The parse_ and jsonify_ functions of the code view's API types that its proxy calls: each reads or
// writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.Annotation
import circlet.client.api.BranchInfo
import circlet.client.api.BranchType
import circlet.client.api.CommitBranches
import circlet.client.api.FileContent
import circlet.client.api.FileMeta
import circlet.client.api.FileNavigationMarkup
import circlet.client.api.GitAuthorInfo
import circlet.client.api.GitBranchFilter
import circlet.client.api.GitBranchList
import circlet.client.api.GitCherryPickResult
import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitFileRequest
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitCommitInfoWithChange
import circlet.client.api.GitCommitResult
import circlet.client.api.GitCommitSignature
import circlet.client.api.GitCommitterProfile
import circlet.client.api.GitFile
import circlet.client.api.GitFileChange
import circlet.client.api.GitMergeBranchResult
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResult
import circlet.client.api.GitMergedFile
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitRebaseResult
import circlet.client.api.GitSquashMode
import circlet.client.api.GitTextSearchResult
import circlet.client.api.ListFilesOptions
import circlet.client.api.PathStatistics
import circlet.client.api.RawFileContent
import circlet.client.api.RefsType
import circlet.client.api.RepositoryInProject
import circlet.client.api.StringsDiffRequest
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.code.SymbolDefinitionLocation
import runtime.code.SyntaxMarkup
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
import runtime.text.TextRange

@JvmName("FileNavigationMarkupOf")
suspend fun JsonElement.parse_FileNavigationMarkup(context: CallContext): FileNavigationMarkup = parse_FileNavigationMarkup(this, context)

@JvmName("List_BranchInfoOf")
suspend fun JsonElement.parse_List_BranchInfo(context: CallContext): List<BranchInfo> = parse_List_BranchInfo(this, context)

@JvmName("List_GitFileChangeOf")
suspend fun JsonElement.parse_List_GitFileChange(context: CallContext): List<GitFileChange> = parse_List_GitFileChange(this, context)

@JvmName("Batch_GitCommitChangeOf")
suspend fun JsonElement.parse_Batch_GitCommitChange(context: CallContext): Batch<GitCommitChange> = parse_Batch_GitCommitChange(this, context)

@JvmName("List_CommitBranchesOf")
suspend fun JsonElement.parse_List_CommitBranches(context: CallContext): List<CommitBranches> = parse_List_CommitBranches(this, context)

@JvmName("List_GitCommitInfoOf")
suspend fun JsonElement.parse_List_GitCommitInfo(context: CallContext): List<GitCommitInfo> = parse_List_GitCommitInfo(this, context)

@JvmName("BranchInfoOf")
suspend fun JsonElement.parse_BranchInfo(context: CallContext): BranchInfo = parse_BranchInfo(this, context)

@JvmName("AnnotationOf")
suspend fun JsonElement.parse_Annotation(context: CallContext): Annotation = parse_Annotation(this, context)

@JvmName("RawFileContentOf")
suspend fun JsonElement.parse_RawFileContent(context: CallContext): RawFileContent = parse_RawFileContent(this, context)

@JvmName("FileContentOf")
suspend fun JsonElement.parse_FileContent(context: CallContext): FileContent = parse_FileContent(this, context)

@JvmName("FileMetaOf")
suspend fun JsonElement.parse_FileMeta(context: CallContext): FileMeta = parse_FileMeta(this, context)

@JvmName("Batch_BranchInfoOf")
suspend fun JsonElement.parse_Batch_BranchInfo(context: CallContext): Batch<BranchInfo> = parse_Batch_BranchInfo(this, context)

@JvmName("List_GitBranchListOf")
suspend fun JsonElement.parse_List_GitBranchList(context: CallContext): List<GitBranchList> = parse_List_GitBranchList(this, context)

/**
 * These parsers read nothing from json and return a default-constructed value for any input.
 */
fun parse_FileNavigationMarkup(json: JsonElement, context: CallContext): FileNavigationMarkup = FileNavigationMarkup()

fun parse_GitFileChange(json: JsonElement, context: CallContext): GitFileChange = GitFileChange()

fun parse_GitCommitChange(json: JsonElement, context: CallContext): GitCommitChange = GitCommitChange()

fun parse_CommitBranches(json: JsonElement, context: CallContext): CommitBranches = CommitBranches()

fun parse_Annotation(json: JsonElement, context: CallContext): Annotation = Annotation()

fun parse_RawFileContent(json: JsonElement, context: CallContext): RawFileContent = RawFileContent()

fun parse_FileContent(json: JsonElement, context: CallContext): FileContent = FileContent()

fun parse_FileMeta(json: JsonElement, context: CallContext): FileMeta = FileMeta()

fun parse_GitBranchList(json: JsonElement, context: CallContext): GitBranchList = GitBranchList()

fun parse_GitCherryPickResult(json: JsonElement, context: CallContext): GitCherryPickResult = GitCherryPickResult()

fun parse_GitCommitResult(json: JsonElement, context: CallContext): GitCommitResult = GitCommitResult()

fun parse_GitCommitInfoWithChange(json: JsonElement, context: CallContext): GitCommitInfoWithChange = GitCommitInfoWithChange()

fun parse_GitCommitterProfile(json: JsonElement, context: CallContext): GitCommitterProfile = GitCommitterProfile()

fun parse_RepositoryInProject(json: JsonElement, context: CallContext): RepositoryInProject = RepositoryInProject()

fun parse_GitFile(json: JsonElement, context: CallContext): GitFile = GitFile()

fun parse_GitMergedFile(json: JsonElement, context: CallContext): GitMergedFile = GitMergedFile()

fun parse_PathStatistics(json: JsonElement, context: CallContext): PathStatistics = PathStatistics()

fun parse_GitRebaseResult(json: JsonElement, context: CallContext): GitRebaseResult = GitRebaseResult()

fun parse_GitTextSearchResult(json: JsonElement, context: CallContext): GitTextSearchResult = GitTextSearchResult()

fun parse_GitAuthorInfo(json: JsonElement, context: CallContext): GitAuthorInfo = GitAuthorInfo()

fun parse_GitCommitSignature(json: JsonElement, context: CallContext): GitCommitSignature = GitCommitSignature()

/**
 * Both keys are required. A branch missing either one throws, and inside a list or batch that
 * fails the whole parse.
 */
fun parse_BranchInfo(json: JsonElement, context: CallContext): BranchInfo {
    val obj = json.asObject()
    return BranchInfo(
        head = obj["head"]!!.asValue().stringValue(),
        ref = obj["ref"]!!.asValue().stringValue()
    )
}

/**
 * authorDate and commitDate are read as plain longs with no conversion. author and committer are
 * required objects. Their member profiles are optional refs, null when the key is missing or holds
 * JSON null. parents and heads keep their JSON order.
 */
suspend fun parse_GitCommitInfo(json: JsonElement, context: CallContext): GitCommitInfo {
    val obj = json.asObject()
    return GitCommitInfo(
        id = obj["id"]!!.asValue().stringValue(),
        message = obj["message"]!!.asValue().stringValue(),
        authorDate = obj["authorDate"]!!.asValue().longValue(),
        commitDate = obj["commitDate"]!!.asValue().longValue(),
        author = parse_GitAuthorInfo(obj["author"]!!, context),
        authorProfile = obj["authorProfile"]?.takeUnless { it.isNull() }?.let { x -> parse_Ref_TD_MemberProfile(x, context) },
        committer = parse_GitAuthorInfo(obj["committer"]!!, context),
        committerProfile = obj["committerProfile"]?.takeUnless { it.isNull() }?.let { x -> parse_Ref_TD_MemberProfile(x, context) },
        parents = obj["parents"]!!.asArray().map { x -> x.asValue().stringValue() },
        heads = obj["heads"]!!.asArray().map { x -> x.asValue().stringValue() },
        signature = obj["signature"]?.takeUnless { it.isNull() }?.let { x -> parse_GitCommitSignature(x, context) },
        committerIsSpace = obj["committerIsSpace"]?.takeUnless { it.isNull() }?.asValue()?.boolValue(),
        treeId = obj["treeId"]?.takeUnless { it.isNull() }?.asValue()?.stringValue()
    )
}

/**
 * status stays a raw string and is not mapped to an enum. modifiedFiles is required and parsed as
 * a full batch, so it must carry its own "next" and "data". That nested batch parser is why this
 * function is suspend.
 */
suspend fun parse_GitMergeResult(json: JsonElement, context: CallContext): GitMergeResult {
    val obj = json.asObject()
    return GitMergeResult(
        status = obj["status"]!!.asValue().stringValue(),
        message = obj["message"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        modifiedFiles = parse_Batch_GitMergedFile(obj["modifiedFiles"]!!, context)
    )
}

/**
 * Reads only flat values and calls nothing that suspends, unlike the merge result above.
 */
fun parse_GitMergeBranchResult(json: JsonElement, context: CallContext): GitMergeBranchResult {
    val obj = json.asObject()
    return GitMergeBranchResult(
        status = obj["status"]!!.asValue().stringValue(),
        message = obj["message"]?.takeUnless { it.isNull() }?.asValue()?.stringValue(),
        actualSourceBranchHash = obj["actualSourceBranchHash"]?.takeUnless { it.isNull() }?.asValue()?.stringValue()
    )
}

/**
 * Expects an object with "first" and "second" keys, not a two-element array. "first" is a string
 * and "second" a BranchInfo object.
 */
suspend fun parse_Pair_String_BranchInfo(json: JsonElement, context: CallContext): Pair<String,BranchInfo> =
    Pair(json.asObject()["first"]!!.asValue().stringValue(), parse_BranchInfo(json.asObject()["second"]!!, context))

/**
 * A range is given by its start and its length, not by two offsets. Both values are required ints.
 */
fun parse_TextRange(json: JsonElement, context: CallContext): TextRange {
    val obj = json.asObject()
    return TextRange(
        start = obj["start"]!!.asValue().intValue(),
        length = obj["length"]!!.asValue().intValue()
    )
}

/**
 * Only "line" is optional. The range is a nested object read by parse_TextRange.
 */
fun parse_SymbolDefinitionLocation(json: JsonElement, context: CallContext): SymbolDefinitionLocation {
    val obj = json.asObject()
    return SymbolDefinitionLocation(
        projectKey = obj["projectKey"]!!.asValue().stringValue(),
        repo = obj["repo"]!!.asValue().stringValue(),
        commit = obj["commit"]!!.asValue().stringValue(),
        path = obj["path"]!!.asValue().stringValue(),
        range = parse_TextRange(obj["range"]!!, context),
        line = obj["line"]?.takeUnless { it.isNull() }?.asValue()?.intValue()
    )
}

/**
 * The list parsers keep the array's order, and an empty array gives an empty list.
 */
suspend fun parse_List_BranchInfo(json: JsonElement, context: CallContext): List<BranchInfo> =
    json.asArray().map { x -> parse_BranchInfo(x, context) }

suspend fun parse_List_GitFileChange(json: JsonElement, context: CallContext): List<GitFileChange> =
    json.asArray().map { x -> parse_GitFileChange(x, context) }

suspend fun parse_List_CommitBranches(json: JsonElement, context: CallContext): List<CommitBranches> =
    json.asArray().map { x -> parse_CommitBranches(x, context) }

suspend fun parse_List_GitCommitInfo(json: JsonElement, context: CallContext): List<GitCommitInfo> =
    json.asArray().map { x -> parse_GitCommitInfo(x, context) }

suspend fun parse_List_GitBranchList(json: JsonElement, context: CallContext): List<GitBranchList> =
    json.asArray().map { x -> parse_GitBranchList(x, context) }

suspend fun parse_List_GitCommitInfoWithChange(json: JsonElement, context: CallContext): List<GitCommitInfoWithChange> =
    json.asArray().map { x -> parse_GitCommitInfoWithChange(x, context) }

suspend fun parse_List_GitCommitterProfile(json: JsonElement, context: CallContext): List<GitCommitterProfile> =
    json.asArray().map { x -> parse_GitCommitterProfile(x, context) }

suspend fun parse_List_RepositoryInProject(json: JsonElement, context: CallContext): List<RepositoryInProject> =
    json.asArray().map { x -> parse_RepositoryInProject(x, context) }

suspend fun parse_List_GitFile(json: JsonElement, context: CallContext): List<GitFile> =
    json.asArray().map { x -> parse_GitFile(x, context) }

suspend fun parse_List_SymbolDefinitionLocation(json: JsonElement, context: CallContext): List<SymbolDefinitionLocation> =
    json.asArray().map { x -> parse_SymbolDefinitionLocation(x, context) }

/**
 * Every batch parser here requires "next". "totalCount" may be missing or JSON null and then stays
 * null. "data" is mapped element by element in order.
 */
suspend fun parse_Batch_GitCommitChange(json: JsonElement, context: CallContext): Batch<GitCommitChange> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_GitCommitChange(x, context) }
    )
}

suspend fun parse_Batch_BranchInfo(json: JsonElement, context: CallContext): Batch<BranchInfo> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_BranchInfo(x, context) }
    )
}

suspend fun parse_Batch_GitCommitInfo(json: JsonElement, context: CallContext): Batch<GitCommitInfo> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_GitCommitInfo(x, context) }
    )
}

suspend fun parse_Batch_GitMergedFile(json: JsonElement, context: CallContext): Batch<GitMergedFile> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_GitMergedFile(x, context) }
    )
}

/**
 * Writes the constant's name, and the enum parameters below are sent the same way. Renaming a
 * constant changes the wire value.
 */
fun jsonify_BranchType(value: BranchType, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

fun jsonify_RefsType(value: RefsType, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

fun jsonify_GitMergeMode(value: GitMergeMode, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

fun jsonify_GitRebaseMode(value: GitRebaseMode, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

fun jsonify_GitSquashMode(value: GitSquashMode, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

fun jsonify_ListFilesOptions(value: ListFilesOptions, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Adds no field, so the object the caller opened stays empty. The same holds for each jsonify
 * function below with an empty body.
 */
fun jsonify_GitBranchFilter(value: GitBranchFilter, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_GitCommitChange(value: GitCommitChange, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_GitCommitFileRequest(value: GitCommitFileRequest, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_GitMergedFile(value: GitMergedFile, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_StringsDiffRequest(value: StringsDiffRequest, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}

fun jsonify_SyntaxMarkup(value: SyntaxMarkup, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
    }
}
