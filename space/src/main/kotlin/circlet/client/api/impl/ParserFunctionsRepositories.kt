// The parse_ and jsonify_ functions of the repositories' API types that the repository service's
// proxy calls: each reads or writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.AttachRepositoryCandidate
import circlet.client.api.FetchSubtreeResult
import circlet.client.api.GitRepositorySettings
import circlet.client.api.PR_RepositoryGcStats
import circlet.client.api.RemoteRepository
import circlet.client.api.RepoAdminFeatures
import circlet.client.api.RepoDetails
import circlet.client.api.RepositoryBundleUrl
import circlet.client.api.RepositoryDetails
import circlet.client.api.RepositoryFetchStatus
import circlet.client.api.RepositoryIssueCodeChangesLinkingSettings
import circlet.client.api.RepositoryMirrorOptions
import circlet.client.api.RepositoryMirrorPushNotificationInfo
import circlet.client.api.automation.AutomationJob
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.map
import runtime.json.stringValue

/**
 * Nothing in the element is read, so each becomes a default candidate.
 */
fun parse_AttachRepositoryCandidate(json: JsonElement, context: CallContext): AttachRepositoryCandidate = AttachRepositoryCandidate()

suspend fun parse_List_AttachRepositoryCandidate(json: JsonElement, context: CallContext): List<AttachRepositoryCandidate> =
    json.asArray().map { x -> parse_AttachRepositoryCandidate(x, context) }

/**
 * Nothing in the element is read, so each becomes a default job.
 */
fun parse_AutomationJob(json: JsonElement, context: CallContext): AutomationJob = AutomationJob()

suspend fun parse_List_AutomationJob(json: JsonElement, context: CallContext): List<AutomationJob> =
    json.asArray().map { x -> parse_AutomationJob(x, context) }

/**
 * Nothing is read, so each element becomes a default RepositoryDetails.
 */
fun parse_RepositoryDetails(json: JsonElement, context: CallContext): RepositoryDetails = RepositoryDetails()

suspend fun parse_Batch_RepositoryDetails(json: JsonElement, context: CallContext): Batch<RepositoryDetails> {
    // "next" and "data" are required, and "totalCount" is null when absent or JSON null.
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_RepositoryDetails(x, context) }
    )
}

/**
 * This parser and those below it down to RepositoryMirrorPushNotificationInfo return a default
 * instance without reading the JSON.
 */
fun parse_FetchSubtreeResult(json: JsonElement, context: CallContext): FetchSubtreeResult = FetchSubtreeResult()

fun parse_PR_RepositoryGcStats(json: JsonElement, context: CallContext): PR_RepositoryGcStats = PR_RepositoryGcStats()

fun parse_RepoAdminFeatures(json: JsonElement, context: CallContext): RepoAdminFeatures = RepoAdminFeatures()

fun parse_RepoDetails(json: JsonElement, context: CallContext): RepoDetails = RepoDetails()

fun parse_RepositoryBundleUrl(json: JsonElement, context: CallContext): RepositoryBundleUrl = RepositoryBundleUrl()

fun parse_RepositoryFetchStatus(json: JsonElement, context: CallContext): RepositoryFetchStatus = RepositoryFetchStatus()

fun parse_RepositoryIssueCodeChangesLinkingSettings(json: JsonElement, context: CallContext): RepositoryIssueCodeChangesLinkingSettings =
    RepositoryIssueCodeChangesLinkingSettings()

fun parse_RepositoryMirrorPushNotificationInfo(json: JsonElement, context: CallContext): RepositoryMirrorPushNotificationInfo =
    RepositoryMirrorPushNotificationInfo()

suspend fun parse_GitRepositorySettings(json: JsonElement, context: CallContext): GitRepositorySettings {
    // Only "version" is required, and an absent one throws NullPointerException. Every other
    // section may be absent or JSON null and then stays null. A present bundle must carry
    // "enable".
    val obj = json.asObject()
    return GitRepositorySettings(
        version = obj["version"]!!.asValue().stringValue(),
        mirror = obj["mirror"]?.takeUnless { it.isNull() }?.let { parse_GitRepositorySettings_MirrorSettings(it, context) },
        encoding = obj["encoding"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        pushRestrictions = obj["pushRestrictions"]?.takeUnless { it.isNull() }?.let { parse_GitRepositorySettings_PushRestrictions(it, context) },
        protectedBranches = obj["protectedBranches"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_GitRepositorySettings_ProtectedBranch(x, context) } },
        preReceiveHook = obj["preReceiveHook"]?.takeUnless { it.isNull() }?.let { parse_GitRepositorySettings_PreReceiveHook(it, context) },
        bundle = obj["bundle"]?.takeUnless { it.isNull() }?.let { GitRepositorySettings.Bundle(it.asObject()["enable"]!!.asValue().boolValue()) },
        subtree = obj["subtree"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_GitRepositorySettings_SubtreeSetting(x, context) } }
    )
}

suspend fun parse_GitRepositorySettings_MirrorSettings(json: JsonElement, context: CallContext): GitRepositorySettings.MirrorSettings {
    // url, detachHEAD, fetchPeriodically and fetchBeforeGitCall are required. Every other field is
    // null when absent or JSON null, so an unset optional flag stays apart from false.
    val obj = json.asObject()
    return GitRepositorySettings.MirrorSettings(
        url = obj["url"]!!.asValue().stringValue(),
        refsSpec = obj["refsSpec"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        detachHEAD = obj["detachHEAD"]!!.asValue().boolValue(),
        username = obj["username"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        password = obj["password"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        useKeyAuth = obj["useKeyAuth"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        key = obj["key"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        keyPassphrase = obj["keyPassphrase"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        keyError = obj["keyError"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        publicKey = obj["publicKey"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        keyFingerprints = obj["keyFingerprints"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        fetchPeriodically = obj["fetchPeriodically"]!!.asValue().boolValue(),
        fetchBeforeGitCall = obj["fetchBeforeGitCall"]!!.asValue().boolValue(),
        allowAtomicPush = obj["allowAtomicPush"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        mirrorPullRequest = obj["mirrorPullRequest"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

suspend fun parse_GitRepositorySettings_PushRestrictions(json: JsonElement, context: CallContext): GitRepositorySettings.PushRestrictions {
    // All fields are optional. maxFileSize is read as a string, not as a number.
    val obj = json.asObject()
    return GitRepositorySettings.PushRestrictions(
        checkAuthenticatedCommitter = obj["checkAuthenticatedCommitter"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        requireSignature = obj["requireSignature"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        verifySignature = obj["verifySignature"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        maxFileSize = obj["maxFileSize"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        defaultForbiddenFilesList = obj["defaultForbiddenFilesList"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        forbiddenFileNames = obj["forbiddenFileNames"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        commitMessageRegex = obj["commitMessageRegex"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        commitMessageNegativeRegex = obj["commitMessageNegativeRegex"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        windowsCompatibility = obj["windowsCompatibility"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

suspend fun parse_GitRepositorySettings_ProtectedBranch(json: JsonElement, context: CallContext): GitRepositorySettings.ProtectedBranch {
    // pattern is a required array, possibly empty. The allow lists are null when absent rather
    // than empty, so the two cases stay apart. A present safeMerge must carry configOid.
    val obj = json.asObject()
    return GitRepositorySettings.ProtectedBranch(
        pattern = obj["pattern"]!!.asArray().map { x -> x.asValue().stringValue() },
        regex = obj["regex"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        allowCreate = obj["allowCreate"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        allowPush = obj["allowPush"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        allowDelete = obj["allowDelete"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        allowForcePush = obj["allowForcePush"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        qualityGate = obj["qualityGate"]?.takeUnless { it.isNull() }?.let { parse_GitRepositorySettings_QualityGate(it, context) },
        safeMerge = obj["safeMerge"]?.takeUnless { it.isNull() }?.let { GitRepositorySettings.SafeMerge(it.asObject()["configOid"]!!.asValue().stringValue()) },
        linearHistory = obj["linearHistory"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

suspend fun parse_GitRepositorySettings_QualityGate(json: JsonElement, context: CallContext): GitRepositorySettings.QualityGate {
    // Every list and flag here is optional and stays null when absent or JSON null.
    val obj = json.asObject()
    return GitRepositorySettings.QualityGate(
        allowMergeFor = obj["allowMergeFor"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        allowBypassFor = obj["allowBypassFor"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        externalStatus = obj["externalStatus"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        automationJobs = obj["automationJobs"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        approvals = obj["approvals"]?.takeUnless { it.isNull() }?.let {
            // Each approval object needs minApprovals, read as an int, and approvedBy, an array of
            // strings. A missing one throws NullPointerException.
            it.asArray().map { x ->
                GitRepositorySettings.QualityGateApproval(
                    minApprovals = x.asObject()["minApprovals"]!!.asValue().intValue(),
                    approvedBy = x.asObject()["approvedBy"]!!.asArray().map { y -> y.asValue().stringValue() }
                )
            }
        },
        codeOwnersApproval = obj["codeOwnersApproval"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        allowSelfApproval = obj["allowSelfApproval"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() }
    )
}

fun parse_GitRepositorySettings_PreReceiveHook(json: JsonElement, context: CallContext): GitRepositorySettings.PreReceiveHook {
    // All three fields are optional.
    val obj = json.asObject()
    return GitRepositorySettings.PreReceiveHook(
        serverUrl = obj["serverUrl"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        script = obj["script"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        scriptOid = obj["scriptOid"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

fun parse_GitRepositorySettings_SubtreeSetting(json: JsonElement, context: CallContext): GitRepositorySettings.SubtreeSetting {
    // The four branch and path fields are required. direction must match a SubtreeDirection
    // constant name exactly, or valueOf throws IllegalArgumentException.
    val obj = json.asObject()
    return GitRepositorySettings.SubtreeSetting(
        localBranch = obj["localBranch"]!!.asValue().stringValue(),
        localPath = obj["localPath"]!!.asValue().stringValue(),
        remoteRepo = obj["remoteRepo"]!!.asValue().stringValue(),
        remoteBranch = obj["remoteBranch"]!!.asValue().stringValue(),
        remotePath = obj["remotePath"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        direction = obj["direction"]?.takeUnless { it.isNull() }?.let { GitRepositorySettings.SubtreeDirection.valueOf(it.asValue().stringValue()) }
    )
}

fun jsonify_GitRepositorySettings(value: GitRepositorySettings, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Null sections are left out rather than written as null, and the parser reads an absent key
    // back as null, so a round trip keeps them null. version is always written because parsing
    // requires it.
    with(builder) {
        put("version", value.version)
        // The nested settings must come out as a JSON object, since
        // parse_GitRepositorySettings_MirrorSettings reads them with asObject().
        value.mirror?.let { x -> "mirror".putValue { value { jsonify_GitRepositorySettings_MirrorSettings(x, this, registry) } } }
        value.encoding?.let { put("encoding", it) }
        value.pushRestrictions?.let { x -> "pushRestrictions".putValue { value { jsonify_GitRepositorySettings_PushRestrictions(x, this, registry) } } }
        // List order is kept. An empty list is still written as an empty array and so parses back
        // as empty rather than null.
        value.protectedBranches?.let { "protectedBranches".putArray { it.forEach { x -> push { jsonify_GitRepositorySettings_ProtectedBranch(x, this, registry) } } } }
        value.preReceiveHook?.let { x -> "preReceiveHook".putValue { value { jsonify_GitRepositorySettings_PreReceiveHook(x, this, registry) } } }
        // Written inline with its single field, matching the inline read of "enable".
        value.bundle?.let { x -> "bundle".putObject { put("enable", x.enable) } }
        value.subtree?.let { "subtree".putArray { it.forEach { x -> push { jsonify_GitRepositorySettings_SubtreeSetting(x, this, registry) } } } }
    }
}

fun jsonify_GitRepositorySettings_MirrorSettings(value: GitRepositorySettings.MirrorSettings, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // Required fields are always written, and each optional one only when set, so a null stays
    // absent.
    with(builder) {
        put("url", value.url)
        value.refsSpec?.let { "refsSpec".putArray { it.forEach { x -> push(x) } } }
        put("detachHEAD", value.detachHEAD)
        value.username?.let { put("username", it) }
        // Credentials and key fields follow the same rule and appear only when set.
        value.password?.let { put("password", it) }
        value.useKeyAuth?.let { put("useKeyAuth", it) }
        value.key?.let { put("key", it) }
        value.keyPassphrase?.let { put("keyPassphrase", it) }
        value.keyError?.let { put("keyError", it) }
        value.publicKey?.let { put("publicKey", it) }
        value.keyFingerprints?.let { "keyFingerprints".putArray { it.forEach { x -> push(x) } } }
        put("fetchPeriodically", value.fetchPeriodically)
        put("fetchBeforeGitCall", value.fetchBeforeGitCall)
        value.allowAtomicPush?.let { put("allowAtomicPush", it) }
        value.mirrorPullRequest?.let { put("mirrorPullRequest", it) }
    }
}

fun jsonify_GitRepositorySettings_PushRestrictions(value: GitRepositorySettings.PushRestrictions, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        value.checkAuthenticatedCommitter?.let { put("checkAuthenticatedCommitter", it) }
        value.requireSignature?.let { put("requireSignature", it) }
        value.verifySignature?.let { put("verifySignature", it) }
        value.maxFileSize?.let { put("maxFileSize", it) }
        value.defaultForbiddenFilesList?.let { put("defaultForbiddenFilesList", it) }
        value.forbiddenFileNames?.let { "forbiddenFileNames".putArray { it.forEach { x -> push(x) } } }
        value.commitMessageRegex?.let { put("commitMessageRegex", it) }
        value.commitMessageNegativeRegex?.let { put("commitMessageNegativeRegex", it) }
        value.windowsCompatibility?.let { put("windowsCompatibility", it) }
    }
}

fun jsonify_GitRepositorySettings_ProtectedBranch(value: GitRepositorySettings.ProtectedBranch, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "pattern".putArray { value.pattern.forEach { x -> push(x) } }
        value.regex?.let { put("regex", it) }
        value.allowCreate?.let { "allowCreate".putArray { it.forEach { x -> push(x) } } }
        value.allowPush?.let { "allowPush".putArray { it.forEach { x -> push(x) } } }
        value.allowDelete?.let { "allowDelete".putArray { it.forEach { x -> push(x) } } }
        value.allowForcePush?.let { "allowForcePush".putArray { it.forEach { x -> push(x) } } }
        // Must be an object, as the quality-gate parser reads it with asObject().
        value.qualityGate?.let { x -> "qualityGate".putValue { value { jsonify_GitRepositorySettings_QualityGate(x, this, registry) } } }
        // Written inline with configOid, which the parser requires whenever safeMerge is present.
        value.safeMerge?.let { x -> "safeMerge".putObject { put("configOid", x.configOid) } }
        value.linearHistory?.let { put("linearHistory", it) }
    }
}

fun jsonify_GitRepositorySettings_QualityGate(value: GitRepositorySettings.QualityGate, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        value.allowMergeFor?.let { "allowMergeFor".putArray { it.forEach { x -> push(x) } } }
        value.allowBypassFor?.let { "allowBypassFor".putArray { it.forEach { x -> push(x) } } }
        value.externalStatus?.let { "externalStatus".putArray { it.forEach { x -> push(x) } } }
        value.automationJobs?.let { "automationJobs".putArray { it.forEach { x -> push(x) } } }
        value.approvals?.let {
            "approvals".putArray {
                it.forEach { x ->
                    push {
                        // Both fields go out for every approval, since the parser requires each.
                        put("minApprovals", x.minApprovals)
                        "approvedBy".putArray { x.approvedBy.forEach { y -> push(y) } }
                    }
                }
            }
        }
        value.codeOwnersApproval?.let { put("codeOwnersApproval", it) }
        value.allowSelfApproval?.let { put("allowSelfApproval", it) }
    }
}

fun jsonify_GitRepositorySettings_PreReceiveHook(value: GitRepositorySettings.PreReceiveHook, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        value.serverUrl?.let { put("serverUrl", it) }
        value.script?.let { put("script", it) }
        value.scriptOid?.let { put("scriptOid", it) }
    }
}

fun jsonify_GitRepositorySettings_SubtreeSetting(value: GitRepositorySettings.SubtreeSetting, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("localBranch", value.localBranch)
        put("localPath", value.localPath)
        put("remoteRepo", value.remoteRepo)
        put("remoteBranch", value.remoteBranch)
        value.remotePath?.let { put("remotePath", it) }
        // Written by constant name and read back with valueOf, so renaming a SubtreeDirection
        // constant makes earlier JSON fail to parse.
        value.direction?.let { put("direction", it.name) }
    }
}

fun jsonify_RemoteRepository(value: RemoteRepository, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // This adds no keys, so the repository is written as an empty object.
    with(builder) {
    }
}

fun jsonify_RepositoryMirrorOptions(value: RepositoryMirrorOptions, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // This adds no keys, so the options are written as an empty object.
    with(builder) {
    }
}

fun jsonify_RepositoryIssueCodeChangesLinkingSettings(value: RepositoryIssueCodeChangesLinkingSettings, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // This adds no keys, so the settings are written as an empty object.
    with(builder) {
    }
}
