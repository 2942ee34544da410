// The parse functions of the types that the dev environments' registration table (ApiClassesDeserializerRegisterJvmSpecificClosure) names.
package circlet.rd.api.impl

import circlet.client.api.BasicFeedAuth
import circlet.client.api.BearerFeedAuth
import circlet.client.api.DevEnvironmentsDashboardWidgetSettingsApi
import circlet.client.api.DevEnvironmentsDashboardWidgetSettingsIn
import circlet.client.api.PostponeWorkspaceDeletionChannelAction
import circlet.client.api.ProjectIdentifier
import circlet.client.api.RdWarmupRepositoryStatus
import circlet.client.api.RdWarmupSizeData
import circlet.client.api.RdWorkspaceRepositoryStatus
import circlet.client.api.impl.parse_ChannelSpecificDefaults
import circlet.platform.api.CallContext
import circlet.platform.api.KOption
import circlet.rd.api.UpsertIdeFeed
import circlet.rd.api.UserDevEnvPlainParameterRecord
import circlet.rd.api.UserDevEnvSecretParameterRecord
import circlet.rd.api.m2.CancelDevEnvDelayedDeletionAction
import circlet.rd.api.m2.M2ChannelRdWsTimelineInfo
import circlet.rd.api.m2.RdWsTimelineChannelType
import circlet.rd.api.spaceport.AccessRestrictionGroupIn
import circlet.rd.api.spaceport.AccessRestrictionIn
import circlet.rd.api.spaceport.AccessRestrictionUserIn
import circlet.rd.api.spaceport.CreateDevConfigurationHotPool
import circlet.rd.api.spaceport.EnvVar
import circlet.rd.api.spaceport.RdCreatePersonalParameterRequest
import circlet.rd.api.spaceport.RdCreateWarmupParameter
import circlet.rd.api.spaceport.RdSetDevConfigurationRepoConnection
import circlet.rd.api.spaceport.RdTestRepoConnection
import circlet.rd.api.spaceport.RdUpdateDevConfiguration
import circlet.rd.api.spaceport.RdUpdatePersonalParameterRequest
import circlet.rd.api.spaceport.RdUpdateWarmupParameter
import circlet.rd.api.spaceport.RdWarmupM2ItemContentDetails
import circlet.rd.api.subscriptions.RdWarmupEvent
import circlet.rd.api.subscriptions.RdWarmupSubscriptionFilter
import circlet.rd.api.subscriptions.RdWarmupSubscriptionFilterIn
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
 * Field-less type: the JSON is ignored and a fresh instance is built, so any keys sent are
 * dropped. The other one-line parsers here do the same.
 */
fun parse_BasicFeedAuth(json: JsonElement, context: CallContext): BasicFeedAuth = BasicFeedAuth()

fun parse_BearerFeedAuth(json: JsonElement, context: CallContext): BearerFeedAuth = BearerFeedAuth()

/**
 * A key read with !! is required; if it is absent, the parse throws NullPointerException.
 */
suspend fun parse_CancelDevEnvDelayedDeletionAction(json: JsonElement, context: CallContext): CancelDevEnvDelayedDeletionAction {
    val obj = json.asObject()
    return CancelDevEnvDelayedDeletionAction(
        devEnvId = obj["devEnvId"]!!.asValue().stringValue()
    )
}

fun parse_DevEnvironmentsDashboardWidgetSettingsApi(json: JsonElement, context: CallContext): DevEnvironmentsDashboardWidgetSettingsApi = DevEnvironmentsDashboardWidgetSettingsApi()

fun parse_DevEnvironmentsDashboardWidgetSettingsIn(json: JsonElement, context: CallContext): DevEnvironmentsDashboardWidgetSettingsIn = DevEnvironmentsDashboardWidgetSettingsIn()

suspend fun parse_M2ChannelRdWsTimelineInfo(json: JsonElement, context: CallContext): M2ChannelRdWsTimelineInfo {
    val obj = json.asObject()
    // notificationDefaults uses the shared client parser with the same context. All three keys are
    // required.
    return M2ChannelRdWsTimelineInfo(
        notificationDefaults = parse_ChannelSpecificDefaults(obj["notificationDefaults"]!!, context),
        workspaceId = obj["workspaceId"]!!.asValue().stringValue(),
        workspaceName = obj["workspaceName"]!!.asValue().stringValue()
    )
}

fun parse_PostponeWorkspaceDeletionChannelAction(json: JsonElement, context: CallContext): PostponeWorkspaceDeletionChannelAction = PostponeWorkspaceDeletionChannelAction()

suspend fun parse_RdCreatePersonalParameterRequest(json: JsonElement, context: CallContext): RdCreatePersonalParameterRequest {
    val obj = json.asObject()
    return RdCreatePersonalParameterRequest(
        key = obj["key"]!!.asValue().stringValue(),
        value = obj["value"]!!.asValue().stringValue()
    )
}

/**
 * The takeUnless { it.isNull() } pattern maps both an absent key and an explicit JSON null to
 * Kotlin null.
 */
suspend fun parse_RdCreateWarmupParameter(json: JsonElement, context: CallContext): RdCreateWarmupParameter {
    val obj = json.asObject()
    // readRestrictions elements are not null-checked, so each must be an object carrying a
    // className.
    return RdCreateWarmupParameter(
        project = parse_ProjectIdentifier(obj["project"]!!, context),
        key = obj["key"]!!.asValue().stringValue(),
        description = obj["description"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        value = obj["value"]!!.asValue().stringValue(),
        readRestrictions = obj["readRestrictions"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_AccessRestrictionIn(x, context) } }
    )
}

/**
 * url is the only key read; any other keys are ignored.
 */
suspend fun parse_RdTestRepoConnection(json: JsonElement, context: CallContext): RdTestRepoConnection {
    val obj = json.asObject()
    return RdTestRepoConnection(
        url = obj["url"]!!.asValue().stringValue()
    )
}

/**
 * Most update fields are optional, but sshEnabled is required, so every update must state it.
 */
suspend fun parse_RdUpdateDevConfiguration(json: JsonElement, context: CallContext): RdUpdateDevConfiguration {
    // vmOptions, repoConnections and projectRoots keep null elements in place, so these lists may
    // hold nulls beside values.
    val obj = json.asObject()
    // The KOption fields (ideVersion, hotPool, projectRoot, useRestrictions) treat an absent key
    // as KOption.none() and a present one as a value. They skip the null check, so an explicit
    // JSON null reaches the inner parser instead of becoming none.
    return RdUpdateDevConfiguration(
        name = obj["name"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        devContainerImage = obj["devContainerImage"]?.takeUnless { it.isNull() }?.let { parse_RdDevContainerImage(it, context) },
        devContainerEnvVars = obj["devContainerEnvVars"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_EnvVar(x, context) } },
        ideVersion = obj["ideVersion"]?.let { KOption.value(parse_PreferredIdeVersion(it, context)) } ?: KOption.none(),
        vmOptions = obj["vmOptions"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.takeUnless { it.isNull() }?.asValue()?.stringValue() } },
        instanceTypeId = obj["instanceTypeId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        cloudPolicyId = obj["cloudPolicyId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        warmup = obj["warmup"]?.takeUnless { it.isNull() }?.let { parse_DevConfigurationWarmup(it, context) },
        hotPool = obj["hotPool"]?.let { KOption.value(parse_CreateDevConfigurationHotPool(it, context)) } ?: KOption.none(),
        repoConnections = obj["repoConnections"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.takeUnless { it.isNull() }?.let { parse_RdSetDevConfigurationRepoConnection(it, context) } } },
        projectRoot = obj["projectRoot"]?.let { KOption.value(it.asValue().stringValue()) } ?: KOption.none(),
        projectRoots = obj["projectRoots"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.takeUnless { it.isNull() }?.let { parse_ProjectRoot(it, context) } } },
        sshEnabled = obj["sshEnabled"]!!.asValue().boolValue(),
        useRestrictions = obj["useRestrictions"]?.let { KOption.value(it.asArray().map { x -> x.takeUnless { it.isNull() }?.let { parse_AccessRestrictionIn(it, context) } }) } ?: KOption.none(),
        hibernation = obj["hibernation"]?.takeUnless { it.isNull() }?.let { parse_DevConfigurationHibernation(it, context) },
        hooks = obj["hooks"]?.takeUnless { it.isNull() }?.let { parse_DevConfigurationHooks(it, context) },
        personalParameters = obj["personalParameters"]?.takeUnless { it.isNull() }?.let { parse_DevConfigurationPersonalParameters(it, context) },
        toolboxEnabled = obj["toolboxEnabled"]?.takeUnless { it.isNull() }?.asValue()?.boolValue()
    )
}

/**
 * Both keys are optional, so an empty object parses to a request with key and value both null.
 */
suspend fun parse_RdUpdatePersonalParameterRequest(json: JsonElement, context: CallContext): RdUpdatePersonalParameterRequest {
    val obj = json.asObject()
    return RdUpdatePersonalParameterRequest(
        key = obj["key"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        value = obj["value"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * value and description treat an absent key and a null alike. readRestrictions is a KOption:
 * absent gives none, present gives a parsed list.
 */
suspend fun parse_RdUpdateWarmupParameter(json: JsonElement, context: CallContext): RdUpdateWarmupParameter {
    val obj = json.asObject()
    return RdUpdateWarmupParameter(
        value = obj["value"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        description = obj["description"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        readRestrictions = obj["readRestrictions"]?.let { KOption.value(it.asArray().map { x -> parse_AccessRestrictionIn(x, context) }) } ?: KOption.none()
    )
}

fun parse_RdWarmupEvent(json: JsonElement, context: CallContext): RdWarmupEvent = RdWarmupEvent()

/**
 * Five of the seven keys are required; only branch may be absent or null. Nested types use their
 * own parsers.
 */
suspend fun parse_RdWarmupM2ItemContentDetails(json: JsonElement, context: CallContext): RdWarmupM2ItemContentDetails {
    val obj = json.asObject()
    return RdWarmupM2ItemContentDetails(
        warmupExecId = obj["warmupExecId"]!!.asValue().stringValue(),
        ideType = parse_IdeType(obj["ideType"]!!, context),
        repoName = obj["repoName"]!!.asValue().stringValue(),
        branch = obj["branch"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        projectKey = parse_ProjectKey(obj["projectKey"]!!, context),
        configurationName = obj["configurationName"]!!.asValue().stringValue(),
        status = parse_WarmupExecutionStatus(obj["status"]!!, context)
    )
}

fun parse_RdWarmupRepositoryStatus(json: JsonElement, context: CallContext): RdWarmupRepositoryStatus = RdWarmupRepositoryStatus()

fun parse_RdWarmupSizeData(json: JsonElement, context: CallContext): RdWarmupSizeData = RdWarmupSizeData()

/**
 * Every field is optional, so an empty object gives a filter with all four fields null. Once
 * branchSpec is present, its elements must be non-null strings.
 */
suspend fun parse_RdWarmupSubscriptionFilter(json: JsonElement, context: CallContext): RdWarmupSubscriptionFilter {
    val obj = json.asObject()
    return RdWarmupSubscriptionFilter(
        project = obj["project"]?.takeUnless { it.isNull() }?.let { parse_Ref_PR_Project(it, context) },
        repositoryName = obj["repositoryName"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        branchSpec = obj["branchSpec"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        devConf = obj["devConf"]?.takeUnless { it.isNull() }?.let { parse_Ref_RdDevConfiguration(it, context) }
    )
}

/**
 * This input form reads project and devConfId as plain strings, where RdWarmupSubscriptionFilter
 * parses references.
 */
suspend fun parse_RdWarmupSubscriptionFilterIn(json: JsonElement, context: CallContext): RdWarmupSubscriptionFilterIn {
    val obj = json.asObject()
    return RdWarmupSubscriptionFilterIn(
        project = obj["project"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        repositoryName = obj["repositoryName"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        branchSpec = obj["branchSpec"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        devConfId = obj["devConfId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

fun parse_RdWorkspaceRepositoryStatus(json: JsonElement, context: CallContext): RdWorkspaceRepositoryStatus = RdWorkspaceRepositoryStatus()

fun parse_RdWsTimelineChannelType(json: JsonElement, context: CallContext): RdWsTimelineChannelType = RdWsTimelineChannelType()

/**
 * id may be absent or null; url is required.
 */
suspend fun parse_UpsertIdeFeed(json: JsonElement, context: CallContext): UpsertIdeFeed {
    val obj = json.asObject()
    return UpsertIdeFeed(
        id = obj["id"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        url = obj["url"]!!.asValue().stringValue()
    )
}

/**
 * All six keys are required, so a missing description fails the parse rather than defaulting to
 * empty.
 */
suspend fun parse_UserDevEnvPlainParameterRecord(json: JsonElement, context: CallContext): UserDevEnvPlainParameterRecord {
    val obj = json.asObject()
    return UserDevEnvPlainParameterRecord(
        id = obj["id"]!!.asValue().stringValue(),
        key = obj["key"]!!.asValue().stringValue(),
        value = obj["value"]!!.asValue().stringValue(),
        description = obj["description"]!!.asValue().stringValue(),
        archived = obj["archived"]!!.asValue().boolValue(),
        arenaId = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * No value key is read, because the secret record has no value field; a value sent in the JSON is
 * ignored.
 */
suspend fun parse_UserDevEnvSecretParameterRecord(json: JsonElement, context: CallContext): UserDevEnvSecretParameterRecord {
    val obj = json.asObject()
    return UserDevEnvSecretParameterRecord(
        id = obj["id"]!!.asValue().stringValue(),
        key = obj["key"]!!.asValue().stringValue(),
        description = obj["description"]!!.asValue().stringValue(),
        archived = obj["archived"]!!.asValue().boolValue(),
        arenaId = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Dispatches on the className discriminator. Only AccessRestrictionUserIn and
 * AccessRestrictionGroupIn are accepted; anything else throws IllegalStateException through
 * error().
 */
suspend fun parse_AccessRestrictionIn(json: JsonElement, context: CallContext): AccessRestrictionIn =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "AccessRestrictionUserIn" -> parse_AccessRestrictionUserIn(json, context)
        "AccessRestrictionGroupIn" -> parse_AccessRestrictionGroupIn(json, context)
        else -> error("Unknown AccessRestrictionIn subtype $className")
    }

suspend fun parse_AccessRestrictionUserIn(json: JsonElement, context: CallContext): AccessRestrictionUserIn {
    val obj = json.asObject()
    return AccessRestrictionUserIn(
        userId = obj["userId"]!!.asValue().stringValue()
    )
}

suspend fun parse_AccessRestrictionGroupIn(json: JsonElement, context: CallContext): AccessRestrictionGroupIn {
    val obj = json.asObject()
    return AccessRestrictionGroupIn(
        groupId = obj["groupId"]!!.asValue().stringValue()
    )
}

/**
 * size is a required integer. cronSchedule and timezone are each optional and read independently.
 */
suspend fun parse_CreateDevConfigurationHotPool(json: JsonElement, context: CallContext): CreateDevConfigurationHotPool {
    val obj = json.asObject()
    return CreateDevConfigurationHotPool(
        size = obj["size"]!!.asValue().intValue(),
        cronSchedule = obj["cronSchedule"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        timezone = obj["timezone"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

suspend fun parse_EnvVar(json: JsonElement, context: CallContext): EnvVar {
    val obj = json.asObject()
    return EnvVar(
        name = obj["name"]!!.asValue().stringValue(),
        value = obj["value"]!!.asValue().stringValue()
    )
}

/**
 * className selects the variant: "Id" reads id and "Key" reads key. Any other value throws
 * IllegalStateException.
 */
fun parse_ProjectIdentifier(json: JsonElement, context: CallContext): ProjectIdentifier {
    val obj = json.asObject()
    return when (val className = obj["className"]!!.asValue().stringValue()) {
        "Id" -> ProjectIdentifier.Id(id = obj["id"]!!.asValue().stringValue())
        "Key" -> ProjectIdentifier.Key(key = obj["key"]!!.asValue().stringValue())
        else -> error("Unknown ProjectIdentifier subtype $className")
    }
}

/**
 * repoConnectionId is required; branch may be absent or null.
 */
suspend fun parse_RdSetDevConfigurationRepoConnection(json: JsonElement, context: CallContext): RdSetDevConfigurationRepoConnection {
    val obj = json.asObject()
    return RdSetDevConfigurationRepoConnection(
        repoConnectionId = obj["repoConnectionId"]!!.asValue().stringValue(),
        branch = obj["branch"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}
