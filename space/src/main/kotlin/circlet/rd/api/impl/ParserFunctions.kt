// The parse_ and jsonify_ functions of the API types that the proxies and closures of this package call:
// each reads or writes exactly the fields its type declares.
package circlet.rd.api.impl

import canvas.api.DevEnvironment
import canvas.api.DevEnvironmentSshConnection
import canvas.api.DevEnvironmentState
import canvas.api.DevEnvironmentVcsState
import canvas.api.IdeVersion
import canvas.api.InstanceType
import canvas.api.InstanceTypeComputeConnection
import canvas.api.InstanceTypeComputeResource
import canvas.api.InstanceTypeComputeResourceState
import canvas.api.InstanceTypeDetailed
import canvas.api.K8sComputeConnection
import canvas.api.K8sComputeConnectionDetailed
import canvas.api.ProjectRoot
import canvas.api.RepositoryConnection
import canvas.api.RepositoryConnectionAuth
import canvas.api.RepositoryConnectionAuthType
import canvas.api.SshConnection
import canvas.api.Template
import canvas.api.TemplateEnvVariable
import canvas.api.TemplateHook
import canvas.api.TemplateHotPool
import canvas.api.TemplateIde
import canvas.api.TemplateIdeVersion
import canvas.api.TemplateRepositoryConnection
import canvas.api.TemplateWarmup
import canvas.api.Warmup
import canvas.api.WarmupVcsState
import circlet.client.api.M2ChannelRecord
import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepositoryAuth
import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.TD_ProfileName
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.client.api.code.FetchCredentials
import circlet.client.api.compute.CpuAmount
import circlet.client.api.compute.MemoryAmount
import circlet.platform.api.ADuration
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.parseArenaRecord
import circlet.rd.api.DevEnvironmentDisplayState
import circlet.rd.api.DevenvCleanupConfig
import circlet.rd.api.DevenvVolumeCleanupConfig
import circlet.rd.api.EnvDelayedDeletion
import circlet.rd.api.IdeFeed
import circlet.rd.api.IdeNames
import circlet.rd.api.IdeType
import circlet.rd.api.IdeVersionSortOrder
import circlet.rd.api.OpenInIDELinks
import circlet.rd.api.PersonalWorkspaceUpdate
import circlet.rd.api.PersonalWorkspacesForWidgets
import circlet.rd.api.PersonalWorkspacesInitialRecord
import circlet.rd.api.RdCleanupConfig
import circlet.rd.api.RdConfigurationSource
import circlet.rd.api.RdDevEnvLogs
import circlet.rd.api.RdEnvironmentAccess
import circlet.rd.api.RdEnvironmentAction
import circlet.rd.api.RdFromDevConfiguration
import circlet.rd.api.RdGatewayConnectionInfo
import circlet.rd.api.RdHealth
import circlet.rd.api.RdHealthState
import circlet.rd.api.RdHibernationConfig
import circlet.rd.api.RdHotPoolState
import circlet.rd.api.RdInstanceType
import circlet.rd.api.RdLimitsInfoDTO
import circlet.rd.api.RdRepository
import circlet.rd.api.RdRepositoryStatus
import circlet.rd.api.RdSshConnection
import circlet.rd.api.RdWarmupLogs
import circlet.rd.api.RdWarmupSnapshot
import circlet.rd.api.RdWarmupStepLogs
import circlet.rd.api.RdWorkspaceCreditsSpent
import circlet.rd.api.RdWorkspaceDevContainerImage
import circlet.rd.api.RdWorkspaceOwnerFilter
import circlet.rd.api.RdWorkspacePreview
import circlet.rd.api.RdWorkspaceResources
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.RdWorkspaceStateFilter
import circlet.rd.api.RdWorkspaceVcsData
import circlet.rd.api.RdWorkspaceVolumeData
import circlet.rd.api.RdWorkspaceWithoutRefs
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.RunningWorkspacesInRepositoryInitialRecord
import circlet.rd.api.RunningWorkspacesInRepositoryUpdate
import circlet.rd.api.UpsertIdeFeed
import circlet.rd.api.WarmupCleanupConfig
import circlet.rd.api.WorkspaceIdeVersionDetails
import circlet.rd.api.WorkspaceIdentifier
import circlet.rd.api.WorkspaceSshConnectionParams
import circlet.rd.api.WorkspaceStateWithMessage
import circlet.rd.api.compute.connections.RdComputeConnectionDTO
import circlet.rd.api.compute.connections.RdComputeConnectionDetailsDTO
import circlet.rd.api.compute.connections.RdComputeConnectionIdentifierDTO
import circlet.rd.api.compute.connections.RdCreateComputeConnectionRequest
import circlet.rd.api.compute.connections.RdK8sComputeConnectionDTO
import circlet.rd.api.compute.connections.RdK8sComputeConnectionDetailsDTO
import circlet.rd.api.compute.connections.RdK8sConnectionCheckResultDTO
import circlet.rd.api.compute.connections.RdK8sConnectionOperatorDeploymentTemplate
import circlet.rd.api.compute.connections.RdK8sConnectionToken
import circlet.rd.api.compute.connections.RdUpdateComputeConnectionRequest
import circlet.rd.api.devconfig.ConfigVisibility
import circlet.rd.api.ide.versions.IdeVersionDetails
import circlet.rd.api.ide.versions.IdeVersionQuality
import circlet.rd.api.ide.versions.PreferredIdeVersion
import circlet.rd.api.ide.versions.VerifiedPreferredIdeVersion
import circlet.rd.api.spaceport.AccessRestrictionGroupIn
import circlet.rd.api.spaceport.AccessRestrictionGroupOut
import circlet.rd.api.spaceport.AccessRestrictionIn
import circlet.rd.api.spaceport.AccessRestrictionOut
import circlet.rd.api.spaceport.AccessRestrictionUserIn
import circlet.rd.api.spaceport.AccessRestrictionUserOut
import circlet.rd.api.spaceport.CreateDevConfigurationHotPool
import circlet.rd.api.spaceport.DevConfigurationCloudPolicy
import circlet.rd.api.spaceport.DevConfigurationHibernation
import circlet.rd.api.spaceport.DevConfigurationHook
import circlet.rd.api.spaceport.DevConfigurationHookTrigger
import circlet.rd.api.spaceport.DevConfigurationHooks
import circlet.rd.api.spaceport.DevConfigurationHotPool
import circlet.rd.api.spaceport.DevConfigurationInstanceType
import circlet.rd.api.spaceport.DevConfigurationPersonalParameter
import circlet.rd.api.spaceport.DevConfigurationPersonalParameters
import circlet.rd.api.spaceport.DevConfigurationWarmup
import circlet.rd.api.spaceport.DevConfigurationWarmupParameter
import circlet.rd.api.spaceport.DevConfigurationWarmupParameters
import circlet.rd.api.spaceport.DevConfigurationWarmupTriggers
import circlet.rd.api.spaceport.EnvVar
import circlet.rd.api.spaceport.InNewDevEnvParameters
import circlet.rd.api.spaceport.InstanceTypeFrozenFilter
import circlet.rd.api.spaceport.OldRdInstanceTypeComputeConnectionDTO
import circlet.rd.api.spaceport.OldRdInstanceTypeComputeResourceDTO
import circlet.rd.api.spaceport.OutNewDevEnvParameters
import circlet.rd.api.spaceport.RdCloudPolicyDTO
import circlet.rd.api.spaceport.RdCreateDevConfiguration
import circlet.rd.api.spaceport.RdCreateDevConfigurationIde
import circlet.rd.api.spaceport.RdCreateDevEnv
import circlet.rd.api.spaceport.RdCreatePersonalParameterRequest
import circlet.rd.api.spaceport.RdCreateWarmupParameter
import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.api.spaceport.RdDevConfigurationIde
import circlet.rd.api.spaceport.RdDevContainer
import circlet.rd.api.spaceport.RdDevContainerImage
import circlet.rd.api.spaceport.RdInstanceTypeComputeConnectionDTO
import circlet.rd.api.spaceport.RdInstanceTypeComputeResourceDTO
import circlet.rd.api.spaceport.RdInstanceTypeComputeResourceStateDTO
import circlet.rd.api.spaceport.RdInstanceTypeDTO
import circlet.rd.api.spaceport.RdInstanceTypeDetailsDTO
import circlet.rd.api.spaceport.RdInstanceTypeIdentifier
import circlet.rd.api.spaceport.RdPersonalParameter
import circlet.rd.api.spaceport.RdPersonalParameterMapping
import circlet.rd.api.spaceport.RdPersonalParameterUsage
import circlet.rd.api.spaceport.RdRepoConnection
import circlet.rd.api.spaceport.RdRepoConnectionInfo
import circlet.rd.api.spaceport.RdReportEndpoint
import circlet.rd.api.spaceport.RdSetDevConfigurationRepoConnection
import circlet.rd.api.spaceport.RdTestRepoConnection
import circlet.rd.api.spaceport.RdUpdateDevConfiguration
import circlet.rd.api.spaceport.RdUpdatePersonalParameterRequest
import circlet.rd.api.spaceport.RdUpdateRepoConnection
import circlet.rd.api.spaceport.RdUpdateWarmupParameter
import circlet.rd.api.spaceport.RdWarmupParameter
import circlet.rd.api.spaceport.RepoConnectionWithBranch
import circlet.rd.api.spaceport.RepoWithBranch
import circlet.rd.api.spaceport.ScopeRequestDto
import circlet.rd.api.spaceport.ScopeResultDto
import circlet.rd.api.spaceport.UsageStatistic
import circlet.rd.api.spaceport.WarmupFindResult
import circlet.rd.api.spaceport.WarmupScore
import circlet.rd.api.warmup.RdWarmupVcsData
import circlet.rd.api.warmup.Rd_WarmupExec
import circlet.rd.api.warmup.WarmupExecutionStatus
import circlet.rd.api.warmup.WarmupExecutionTrigger
import circlet.rd.api.warmup.WarmupStepsStatuses
import kotlin.time.Duration
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.doubleValue
import runtime.json.fieldNames
import runtime.json.get
import runtime.json.intValue
import runtime.json.isNull
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

/**
 * Gives this extension the JVM name Batch_RdComputeConnectionDTOOf. Without it, the extension and
 * the top-level parse_Batch_RdComputeConnectionDTO(json, context) would both compile to a static
 * method of the same name taking a JsonElement and a CallContext, which is a JVM signature clash.
 * The body passes `this` as a first argument, so the two-argument call resolves to the top-level
 * function rather than back to this one-argument extension.
 */
@JvmName("Batch_RdComputeConnectionDTOOf")
suspend fun JsonElement.parse_Batch_RdComputeConnectionDTO(context: CallContext): Batch<RdComputeConnectionDTO> = parse_Batch_RdComputeConnectionDTO(this, context)

/**
 * Uses the same JVM-name rule as above. Callers can write
 * json.parse_Batch_RdInstanceTypeDTO(context), while the top-level function reads next, totalCount
 * and data and parses each data element with parse_RdInstanceTypeDTO.
 */
@JvmName("Batch_RdInstanceTypeDTOOf")
suspend fun JsonElement.parse_Batch_RdInstanceTypeDTO(context: CallContext): Batch<RdInstanceTypeDTO> = parse_Batch_RdInstanceTypeDTO(this, context)

/**
 * Extension form of the list parser. The receiver must be a JSON array, because the top-level
 * function calls asArray on it directly with no null check; an empty array yields an empty list.
 */
@JvmName("List_RdInstanceTypeDTOOf")
suspend fun JsonElement.parse_List_RdInstanceTypeDTO(context: CallContext): List<RdInstanceTypeDTO> = parse_List_RdInstanceTypeDTO(this, context)

/**
 * Extension form of the connection-check list parser. Each element becomes an
 * RdK8sConnectionCheckResultDTO that needs all three of its fields, so one incomplete element
 * fails the whole list.
 */
@JvmName("List_RdK8sConnectionCheckResultDTOOf")
suspend fun JsonElement.parse_List_RdK8sConnectionCheckResultDTO(context: CallContext): List<RdK8sConnectionCheckResultDTO> = parse_List_RdK8sConnectionCheckResultDTO(this, context)

/**
 * Extension form of the details parser. The className dispatch happens in the top-level function,
 * so an unrecognised className raises the same IllegalStateException whichever form is called.
 */
@JvmName("RdComputeConnectionDetailsDTOOf")
suspend fun JsonElement.parse_RdComputeConnectionDetailsDTO(context: CallContext): RdComputeConnectionDetailsDTO = parse_RdComputeConnectionDetailsDTO(this, context)

/**
 * Extension form of the identifier parser. It accepts only className "K8s", which is the string
 * that jsonify_RdComputeConnectionIdentifierDTO writes for that subtype, so identifiers written
 * here can be read back.
 */
@JvmName("RdComputeConnectionIdentifierDTOOf")
suspend fun JsonElement.parse_RdComputeConnectionIdentifierDTO(context: CallContext): RdComputeConnectionIdentifierDTO = parse_RdComputeConnectionIdentifierDTO(this, context)

/**
 * Extension form of the instance type details parser. The JVM name ends in Of, matching every
 * other extension in this group, so the names are predictable from Java.
 */
@JvmName("RdInstanceTypeDetailsDTOOf")
suspend fun JsonElement.parse_RdInstanceTypeDetailsDTO(context: CallContext): RdInstanceTypeDetailsDTO = parse_RdInstanceTypeDetailsDTO(this, context)

/**
 * Extension form for the operator deployment template, whose template and tokenPlaceholder fields
 * are both required strings.
 */
@JvmName("RdK8sConnectionOperatorDeploymentTemplateOf")
suspend fun JsonElement.parse_RdK8sConnectionOperatorDeploymentTemplate(context: CallContext): RdK8sConnectionOperatorDeploymentTemplate = parse_RdK8sConnectionOperatorDeploymentTemplate(this, context)

/**
 * Extension form for the connection token. The result wraps a single required "token" string.
 */
@JvmName("RdK8sConnectionTokenOf")
suspend fun JsonElement.parse_RdK8sConnectionToken(context: CallContext): RdK8sConnectionToken = parse_RdK8sConnectionToken(this, context)

/**
 * Extension form for the limits info. running is required and limit may be missing or null.
 */
@JvmName("RdLimitsInfoDTOOf")
suspend fun JsonElement.parse_RdLimitsInfoDTO(context: CallContext): RdLimitsInfoDTO = parse_RdLimitsInfoDTO(this, context)

/**
 * Lets a BatchInfo be written with member-call syntax, value.jsonify(builder, registry). The
 * internal modifier keeps this extension inside the module, while jsonify_BatchInfo itself stays
 * public. The fields go into whatever object builder is currently filling.
 */
internal fun BatchInfo.jsonify(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_BatchInfo(this, builder, registry)

/**
 * Member-style entry point for writing a PreferredIdeVersion. It adds build and quality to the
 * current object.
 */
internal fun PreferredIdeVersion.jsonify(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_PreferredIdeVersion(this, builder, registry)

/**
 * Member-style entry point for a ProjectIdentifier. The target writes a className field first and
 * then the fields of the concrete subtype, all in one flat object.
 */
internal fun ProjectIdentifier.jsonify(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_ProjectIdentifier(this, builder, registry)

/**
 * Member-style entry point that writes a ProjectKey as a single "key" field.
 */
internal fun ProjectKey.jsonify(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_ProjectKey(this, builder, registry)

/**
 * Member-style entry point for the create request. It writes key and value into the current
 * object.
 */
internal fun RdCreatePersonalParameterRequest.jsonify(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_RdCreatePersonalParameterRequest(this, builder, registry)

/**
 * Member-style entry point for the update request. Its JSON shape is identical to the create
 * request; only the Kotlin type differs.
 */
internal fun RdUpdatePersonalParameterRequest.jsonify(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_RdUpdatePersonalParameterRequest(this, builder, registry)

/**
 * The enum-like types take a JsonValueBuilderContext instead of a JsonBuilderContext, because they
 * produce one bare JSON value (the constant's name) rather than fields inside an object.
 */
internal fun RdWorkspaceOwnerFilter.jsonify(builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_RdWorkspaceOwnerFilter(this, builder, registry)

/**
 * Writes a workspace state as its constant name. parse_RdWorkspaceState turns that name back into
 * a constant with enumValueOf, so the two must agree exactly, including case.
 */
internal fun RdWorkspaceState.jsonify(builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_RdWorkspaceState(this, builder, registry)

/**
 * Writes the state filter as its constant name. It sits in a value position, such as a query
 * parameter or array element, not as an object.
 */
internal fun RdWorkspaceStateFilter.jsonify(builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_RdWorkspaceStateFilter(this, builder, registry)

/**
 * Four jsonify_K8s overloads share one name. Kotlin picks one by the static type of value, and
 * because the parameter types differ, their JVM signatures differ too, so no JvmName is needed.
 * Each forwards to the fully named writer, which writes only the subtype's own fields and no
 * className. This one writes an update request body.
 */
fun jsonify_K8s(value: RdUpdateComputeConnectionRequest.K8s, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_RdUpdateComputeConnectionRequest_K8s(value, builder, registry)

/**
 * Overload for the create request's K8s subtype. It writes name, namespace and podTemplateYaml. A
 * caller that needs className must go through jsonify_RdCreateComputeConnectionRequest instead.
 */
fun jsonify_K8s(value: RdCreateComputeConnectionRequest.K8s, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_RdCreateComputeConnectionRequest_K8s(value, builder, registry)

/**
 * Overload for the connection identifier's K8s subtype. The output is just {"id": ...}, with no
 * className.
 */
fun jsonify_K8s(value: RdComputeConnectionIdentifierDTO.K8s, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_RdComputeConnectionIdentifierDTO_K8s(value, builder, registry)

/**
 * Overload for the compute resource's K8s subtype. It writes the key, state, connection and the
 * two volume class fields.
 */
fun jsonify_K8s(value: RdInstanceTypeComputeResourceDTO.K8s, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) = jsonify_RdInstanceTypeComputeResourceDTO_K8s(value, builder, registry)

/**
 * Encodes the three states of a KOption<String?>. With no value nothing is written; holding "x" it
 * writes "value":"x"; holding null it writes the "value" field with a null value. The JSON can
 * therefore tell "not given" apart from "given as null".
 */
fun jsonify_KOption_StringNullable(value: KOption<String?>, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        // hasValue is tested before .value is read, and the null case passes through value with
        // the static type String?, so a present null is written rather than skipped.
        if (value.hasValue) value.value.let { x -> "value".putValue { if (x == null) this.value(null as String?) else this.value(x) } }
    }
}

/**
 * A JSON null maps straight to a Kotlin null without touching the registry. Any other element goes
 * to parse_Ref_Rd_Workspace. The parameter is non-null, so a caller must handle a missing field
 * itself before calling this.
 */
suspend fun parse_RefNullable_Rd_Workspace(json: JsonElement, context: CallContext): Ref<Rd_Workspace>? =
    if (json.isNull()) null else parse_Ref_Rd_Workspace(json, context)

/**
 * Reads one page of a paged result. "next" is required, "totalCount" may be missing or null, and
 * "data" is a required array. For example, {"next":"10","data":[a,b]} gives next "10", totalCount
 * null and two parsed elements. A missing "next" or "data" throws NullPointerException from !!.
 */
suspend fun parse_Batch_RdComputeConnectionDTO(json: JsonElement, context: CallContext): Batch<RdComputeConnectionDTO> {
    val obj = json.asObject()
    // map walks the array in order, so the data list keeps the server's element order. The
    // elements go through the className dispatcher, so each element needs its own className.
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_RdComputeConnectionDTO(x, context) }
    )
}

/**
 * Same page shape as the function above. Each data element is read by parse_RdInstanceTypeDTO,
 * which needs cpu, memory, volume and scopeDto to be present.
 */
suspend fun parse_Batch_RdInstanceTypeDTO(json: JsonElement, context: CallContext): Batch<RdInstanceTypeDTO> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_RdInstanceTypeDTO(x, context) }
    )
}

/**
 * A top-level array with no wrapping object and no next or totalCount. There is no null check
 * before asArray, unlike the optional fields elsewhere in this file.
 */
suspend fun parse_List_RdInstanceTypeDTO(json: JsonElement, context: CallContext): List<RdInstanceTypeDTO> =
    json.asArray().map { x -> parse_RdInstanceTypeDTO(x, context) }

/**
 * Reads an array of connection check results in their original order. An empty array gives an
 * empty list.
 */
suspend fun parse_List_RdK8sConnectionCheckResultDTO(json: JsonElement, context: CallContext): List<RdK8sConnectionCheckResultDTO> =
    json.asArray().map { x -> parse_RdK8sConnectionCheckResultDTO(x, context) }

/**
 * Chooses a subtype by the required "className" field. Only "RdK8sComputeConnectionDetailsDTO" is
 * accepted; any other string raises IllegalStateException with the message "Unknown
 * RdComputeConnectionDetailsDTO subtype" followed by that string. The subtype parser receives the
 * whole element, className included, and reads its own fields from the same object.
 */
suspend fun parse_RdComputeConnectionDetailsDTO(json: JsonElement, context: CallContext): RdComputeConnectionDetailsDTO =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "RdK8sComputeConnectionDetailsDTO" -> parse_RdK8sComputeConnectionDetailsDTO(json, context)
        else -> error("Unknown RdComputeConnectionDetailsDTO subtype $className")
    }

/**
 * Accepts only className "K8s", which is the simple name that
 * jsonify_RdComputeConnectionIdentifierDTO writes. An identifier K8s with id "c1" therefore goes
 * out as {"className":"K8s","id":"c1"} and comes back as K8s("c1").
 */
suspend fun parse_RdComputeConnectionIdentifierDTO(json: JsonElement, context: CallContext): RdComputeConnectionIdentifierDTO =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "K8s" -> parse_RdComputeConnectionIdentifierDTO_K8s(json, context)
        else -> error("Unknown RdComputeConnectionIdentifierDTO subtype $className")
    }

/**
 * cpu, memory, volume and scopeDto are required nested objects. computeResource (a single
 * polymorphic resource) and computeResources (a list of the older resource DTO) are both optional,
 * and a missing field or a JSON null gives null for each.
 */
suspend fun parse_RdInstanceTypeDetailsDTO(json: JsonElement, context: CallContext): RdInstanceTypeDetailsDTO {
    val obj = json.asObject()
    // Named arguments are evaluated in the order written, so a missing required field stops
    // parsing at the first one in this order. For example, when "name" is absent, id and
    // instanceTypeId have already been read.
    return RdInstanceTypeDetailsDTO(
        id = obj["id"]!!.asValue().stringValue(),
        instanceTypeId = obj["instanceTypeId"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        cpu = parse_CpuAmount(obj["cpu"]!!, context),
        memory = parse_MemoryAmount(obj["memory"]!!, context),
        volume = parse_MemoryAmount(obj["volume"]!!, context),
        computeResource = obj["computeResource"]?.takeUnless { it.isNull() }?.let { parse_RdInstanceTypeComputeResourceDTO(it, context) },
        computeResources = obj["computeResources"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_OldRdInstanceTypeComputeResourceDTO(x, context) } },
        scopeDto = parse_ScopeResultDto(obj["scopeDto"]!!, context)
    )
}

/**
 * Both fields are required strings.
 */
suspend fun parse_RdK8sConnectionOperatorDeploymentTemplate(json: JsonElement, context: CallContext): RdK8sConnectionOperatorDeploymentTemplate {
    val obj = json.asObject()
    return RdK8sConnectionOperatorDeploymentTemplate(
        template = obj["template"]!!.asValue().stringValue(),
        tokenPlaceholder = obj["tokenPlaceholder"]!!.asValue().stringValue()
    )
}

/**
 * Reads the required "token" string.
 */
suspend fun parse_RdK8sConnectionToken(json: JsonElement, context: CallContext): RdK8sConnectionToken {
    val obj = json.asObject()
    return RdK8sConnectionToken(
        token = obj["token"]!!.asValue().stringValue()
    )
}

/**
 * "running" must be present as an int. "limit" is null when the field is missing or JSON null. For
 * example, {"running":2} gives running 2 and limit null, while {"running":2,"limit":5} gives limit
 * 5.
 */
suspend fun parse_RdLimitsInfoDTO(json: JsonElement, context: CallContext): RdLimitsInfoDTO {
    val obj = json.asObject()
    return RdLimitsInfoDTO(
        running = obj["running"]!!.asValue().intValue(),
        limit = obj["limit"]?.takeUnless { it.isNull() }?.let { it.asValue().intValue() }
    )
}

/**
 * Writes paging input as two flat fields. offset and batchSize go into the current object, not
 * into a nested one.
 */
fun jsonify_BatchInfo(value: BatchInfo, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("offset", value.offset)
        put("batchSize", value.batchSize)
    }
}

/**
 * Writes build and quality as plain fields. parse_PreferredIdeVersion reads both back as optional
 * strings.
 */
fun jsonify_PreferredIdeVersion(value: PreferredIdeVersion, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("build", value.build)
        put("quality", value.quality)
    }
}

/**
 * Writes the discriminator first, using the Kotlin simple name of the runtime class, then adds the
 * subtype's fields to the same object. For a nested class the simple name is unqualified, so
 * ProjectIdentifier.Key("ABC") becomes {"className":"Key","key":"ABC"}. simpleName is null for
 * anonymous classes, and !! would then throw.
 */
fun jsonify_ProjectIdentifier(value: ProjectIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is ProjectIdentifier.Id -> jsonify_ProjectIdentifier_Id(value, builder, registry)
        is ProjectIdentifier.Key -> jsonify_ProjectIdentifier_Key(value, builder, registry)
    }
}

/**
 * Writes a ProjectKey as {"key": ...}. parse_ProjectKey reads the same single field back.
 */
fun jsonify_ProjectKey(value: ProjectKey, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("key", value.key)
    }
}

/**
 * Writes key and value. The receiving side is not read back in this file.
 */
fun jsonify_RdCreatePersonalParameterRequest(value: RdCreatePersonalParameterRequest, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("key", value.key)
        put("value", value.value)
    }
}

/**
 * Same two fields and order as the create request.
 */
fun jsonify_RdUpdatePersonalParameterRequest(value: RdUpdatePersonalParameterRequest, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("key", value.key)
        put("value", value.value)
    }
}

/**
 * Writes the filter constant's name as a bare value.
 */
fun jsonify_RdWorkspaceOwnerFilter(value: RdWorkspaceOwnerFilter, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Writes the constant's name. For example, a state named RUNNING would become the JSON string
 * "RUNNING", and enumValueOf in parse_RdWorkspaceState would map it back.
 */
fun jsonify_RdWorkspaceState(value: RdWorkspaceState, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Writes the filter constant's name as a bare value.
 */
fun jsonify_RdWorkspaceStateFilter(value: RdWorkspaceStateFilter, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Writes className "AccessRestrictionUserIn" or "AccessRestrictionGroupIn", followed by userId or
 * groupId. Responses come back through parse_AccessRestrictionOut, which expects the Out class
 * names, so the In and Out shapes are separate.
 */
fun jsonify_AccessRestrictionIn(value: AccessRestrictionIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is AccessRestrictionUserIn -> jsonify_AccessRestrictionUserIn(value, builder, registry)
        is AccessRestrictionGroupIn -> jsonify_AccessRestrictionGroupIn(value, builder, registry)
    }
}

/**
 * Writes the visibility constant's name as a bare value.
 */
fun jsonify_ConfigVisibility(value: ConfigVisibility, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Writes CPU as a single "millis" field. parse_CpuAmount reads it back with intValue.
 */
fun jsonify_CpuAmount(value: CpuAmount, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("millis", value.millis)
    }
}

/**
 * Writes the display state's name. parse_DevEnvironmentDisplayState reverses it with enumValueOf.
 */
fun jsonify_DevEnvironmentDisplayState(value: DevEnvironmentDisplayState, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Writes enabled and deleteAfterDays. parse_DevenvCleanupConfig requires both on the way back.
 */
fun jsonify_DevenvCleanupConfig(value: DevenvCleanupConfig, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("enabled", value.enabled)
        put("deleteAfterDays", value.deleteAfterDays)
    }
}

/**
 * The volume variant carries a duration instead of a day count, so deleteAfter is a nested object.
 * For example, 36 hours gives {"enabled":true,"deleteAfter":{"duration":"1d 12h"}}.
 */
fun jsonify_DevenvVolumeCleanupConfig(value: DevenvVolumeCleanupConfig, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("enabled", value.enabled)
        "deleteAfter".putValue { this.value { jsonify_ADuration(value.deleteAfter, this, registry) } }
    }
}

/**
 * Writes the sort order's constant name.
 */
fun jsonify_IdeVersionSortOrder(value: IdeVersionSortOrder, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * template, branch and warmup are written with put. reposWithBranch is left out entirely when
 * null, while an empty list is written as [].
 */
fun jsonify_InNewDevEnvParameters(value: InNewDevEnvParameters, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("template", value.template)
        put("branch", value.branch)
        // Each repo entry becomes a nested object with externalRepoTid and branch, in list order.
        value.reposWithBranch?.let { "reposWithBranch".putValue { this.array { it.forEach { x -> pushValue { this.value { jsonify_RepoWithBranch(x, this, registry) } } } } } }
        put("warmup", value.warmup)
    }
}

/**
 * Writes the frozen filter's constant name.
 */
fun jsonify_InstanceTypeFrozenFilter(value: InstanceTypeFrozenFilter, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Writes an update request without className; jsonify_RdUpdateComputeConnectionRequest adds that
 * before calling here. The nested identifier is also written without className, because it calls
 * the K8s writer directly rather than the polymorphic one.
 */
fun jsonify_RdUpdateComputeConnectionRequest_K8s(value: RdUpdateComputeConnectionRequest.K8s, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "identifier".putValue { this.value { jsonify_RdComputeConnectionIdentifierDTO_K8s(value.identifier, this, registry) } }
        put("name", value.name)
        put("podTemplateYaml", value.podTemplateYaml)
    }
}

/**
 * Create requests carry a namespace but no identifier, because the connection does not exist yet.
 */
fun jsonify_RdCreateComputeConnectionRequest_K8s(value: RdCreateComputeConnectionRequest.K8s, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("name", value.name)
        put("namespace", value.namespace)
        put("podTemplateYaml", value.podTemplateYaml)
    }
}

/**
 * Writes just the connection id.
 */
fun jsonify_RdComputeConnectionIdentifierDTO_K8s(value: RdComputeConnectionIdentifierDTO.K8s, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

/**
 * state is written as its constant name, and connection as a nested object.
 * parse_RdInstanceTypeComputeResourceDTO_K8s reads state with enumValueOf and connection as a
 * required object.
 */
fun jsonify_RdInstanceTypeComputeResourceDTO_K8s(value: RdInstanceTypeComputeResourceDTO.K8s, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("computeResourceKey", value.computeResourceKey)
        "state".putValue { this.value(value.state.name) }
        "connection".putValue { this.value { jsonify_RdInstanceTypeComputeConnectionDTO(value.connection, this, registry) } }
        put("volumeStorageClass", value.volumeStorageClass)
        put("volumeSnapshotClass", value.volumeSnapshotClass)
    }
}

/**
 * Writes memory as a single "megabytes" field. parse_MemoryAmount reads it back as a long.
 */
fun jsonify_MemoryAmount(value: MemoryAmount, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("megabytes", value.megabytes)
    }
}

/**
 * Four subtypes share one object shape: className, then at most one field. Me writes nothing of
 * its own, so it serializes as {"className":"Me"}; Username("ann") gives
 * {"className":"Username","username":"ann"}.
 */
fun jsonify_ProfileIdentifier(value: ProfileIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is ProfileIdentifier.Me -> jsonify_ProfileIdentifier_Me(value, builder, registry)
        is ProfileIdentifier.Id -> jsonify_ProfileIdentifier_Id(value, builder, registry)
        is ProfileIdentifier.Username -> jsonify_ProfileIdentifier_Username(value, builder, registry)
        is ProfileIdentifier.ExternalId -> jsonify_ProfileIdentifier_ExternalId(value, builder, registry)
    }
}

/**
 * Writes a project root as externalRepoId and path. parse_ProjectRoot requires both.
 */
fun jsonify_ProjectRoot(value: ProjectRoot, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("externalRepoId", value.externalRepoId)
        put("path", value.path)
    }
}

/**
 * Only the K8s branch exists, so the output is {"className":"K8s","id":...}, which
 * parse_RdComputeConnectionIdentifierDTO accepts.
 */
fun jsonify_RdComputeConnectionIdentifierDTO(value: RdComputeConnectionIdentifierDTO, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is RdComputeConnectionIdentifierDTO.K8s -> jsonify_RdComputeConnectionIdentifierDTO_K8s(value, builder, registry)
    }
}

/**
 * Adds className "K8s" before the request's fields. jsonify_K8s called directly leaves it out.
 */
fun jsonify_RdCreateComputeConnectionRequest(value: RdCreateComputeConnectionRequest, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is RdCreateComputeConnectionRequest.K8s -> jsonify_RdCreateComputeConnectionRequest_K8s(value, builder, registry)
    }
}

/**
 * Required nested parts (projectIdentifier, repoConnections, devContainer, ide, warmup, hooks,
 * personalParameters) are always written. hotPool, projectRoots, useRestrictions and hibernation
 * are left out when null. Scalars go through put.
 */
fun jsonify_RdCreateDevConfiguration(value: RdCreateDevConfiguration, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("name", value.name)
        "projectIdentifier".putValue { this.value { jsonify_ProjectIdentifier(value.projectIdentifier, this, registry) } }
        "repoConnections".putValue { this.array { value.repoConnections.forEach { x -> pushValue { this.value { jsonify_RdSetDevConfigurationRepoConnection(x, this, registry) } } } } }
        "devContainer".putValue { this.value { jsonify_RdDevContainer(value.devContainer, this, registry) } }
        "ide".putValue { this.value { jsonify_RdCreateDevConfigurationIde(value.ide, this, registry) } }
        put("instanceTypeId", value.instanceTypeId)
        put("cloudPolicyId", value.cloudPolicyId)
        "warmup".putValue { this.value { jsonify_DevConfigurationWarmup(value.warmup, this, registry) } }
        // A null hotPool omits the key instead of writing null.
        value.hotPool?.let { "hotPool".putValue { this.value { jsonify_CreateDevConfigurationHotPool(it, this, registry) } } }
        put("projectRoot", value.projectRoot)
        // projectRoots is written in list order. The single projectRoot field above is still
        // written separately with put.
        value.projectRoots?.let { "projectRoots".putValue { this.array { it.forEach { x -> pushValue { this.value { jsonify_ProjectRoot(x, this, registry) } } } } } }
        put("sshEnabled", value.sshEnabled)
        // Each restriction is written through the polymorphic writer, so every array element
        // carries its own className.
        value.useRestrictions?.let { "useRestrictions".putValue { this.array { it.forEach { x -> pushValue { this.value { jsonify_AccessRestrictionIn(x, this, registry) } } } } } }
        value.hibernation?.let { "hibernation".putValue { this.value { jsonify_DevConfigurationHibernation(it, this, registry) } } }
        "hooks".putValue { this.value { jsonify_DevConfigurationHooks(value.hooks, this, registry) } }
        "personalParameters".putValue { this.value { jsonify_DevConfigurationPersonalParameters(value.personalParameters, this, registry) } }
        put("toolboxEnabled", value.toolboxEnabled)
    }
}

/**
 * The only subtype writes className "DevConfBased" followed by its fields.
 */
fun jsonify_RdCreateDevEnv(value: RdCreateDevEnv, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is RdCreateDevEnv.DevConfBased -> jsonify_RdCreateDevEnv_DevConfBased(value, builder, registry)
    }
}

/**
 * project is a nested object with its own className. readRestrictions is left out when null.
 */
fun jsonify_RdCreateWarmupParameter(value: RdCreateWarmupParameter, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "project".putValue { this.value { jsonify_ProjectIdentifier(value.project, this, registry) } }
        put("key", value.key)
        put("description", value.description)
        put("value", value.value)
        value.readRestrictions?.let { "readRestrictions".putValue { this.array { it.forEach { x -> pushValue { this.value { jsonify_AccessRestrictionIn(x, this, registry) } } } } } }
    }
}

/**
 * Both subtypes write a field named "id", so only className ("Id" or "InstanceTypeId") tells the
 * reader which kind of id it holds.
 */
fun jsonify_RdInstanceTypeIdentifier(value: RdInstanceTypeIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is RdInstanceTypeIdentifier.Id -> jsonify_RdInstanceTypeIdentifier_Id(value, builder, registry)
        is RdInstanceTypeIdentifier.InstanceTypeId -> jsonify_RdInstanceTypeIdentifier_InstanceTypeId(value, builder, registry)
    }
}

/**
 * auth is nested only when present. Its credentials enum goes out by name through
 * jsonify_RemoteRepositoryAuth.
 */
fun jsonify_RdRepoConnectionInfo(value: RdRepoConnectionInfo, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "projectIdentifier".putValue { this.value { jsonify_ProjectIdentifier(value.projectIdentifier, this, registry) } }
        put("name", value.name)
        put("url", value.url)
        // Omitting auth when null keeps the key out of the object entirely.
        value.auth?.let { "auth".putValue { this.value { jsonify_RemoteRepositoryAuth(it, this, registry) } } }
        put("accessUrl", value.accessUrl)
        value.readRestrictions?.let { "readRestrictions".putValue { this.array { it.forEach { x -> pushValue { this.value { jsonify_AccessRestrictionIn(x, this, registry) } } } } } }
    }
}

/**
 * Writes only the url to test.
 */
fun jsonify_RdTestRepoConnection(value: RdTestRepoConnection, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("url", value.url)
    }
}

/**
 * Adds className "K8s" before the update fields, which in turn nest the identifier without its own
 * className.
 */
fun jsonify_RdUpdateComputeConnectionRequest(value: RdUpdateComputeConnectionRequest, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is RdUpdateComputeConnectionRequest.K8s -> jsonify_RdUpdateComputeConnectionRequest_K8s(value, builder, registry)
    }
}

/**
 * Fields follow three rules. Plain put fields are always handed to the builder. Nullable fields
 * used with ?.let are left out when null. KOption fields are left out only when unset, so a set
 * KOption can still carry an explicit null or an empty list. Changing a field's type changes which
 * of these rules applies.
 */
fun jsonify_RdUpdateDevConfiguration(value: RdUpdateDevConfiguration, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("name", value.name)
        value.devContainerImage?.let { "devContainerImage".putValue { this.value { jsonify_RdDevContainerImage(it, this, registry) } } }
        value.devContainerEnvVars?.let { "devContainerEnvVars".putValue { this.array { it.forEach { x -> pushValue { this.value { jsonify_EnvVar(x, this, registry) } } } } } }
        // ideVersion is written only when the KOption has a value. The value is written as a
        // nested build and quality object.
        if (value.ideVersion.hasValue) value.ideVersion.value.let { x -> "ideVersion".putValue { this.value { jsonify_PreferredIdeVersion(x, this, registry) } } }
        // vmOptions may hold null elements, which are pushed as nulls in place. For example,
        // ["-Xmx2g", null] keeps both positions.
        value.vmOptions?.let { "vmOptions".putValue { this.array { it.forEach { x -> pushValue { if (x == null) this.value(null) else this.value(x) } } } } }
        put("instanceTypeId", value.instanceTypeId)
        put("cloudPolicyId", value.cloudPolicyId)
        value.warmup?.let { "warmup".putValue { this.value { jsonify_DevConfigurationWarmup(it, this, registry) } } }
        // hotPool goes out only when set, as a nested object with size, cronSchedule and timezone.
        if (value.hotPool.hasValue) value.hotPool.value.let { x -> "hotPool".putValue { this.value { jsonify_CreateDevConfigurationHotPool(x, this, registry) } } }
        // null elements stay as null entries. Non-null elements become repoConnectionId and branch
        // objects.
        value.repoConnections?.let { "repoConnections".putValue { this.array { it.forEach { x -> pushValue { if (x == null) this.value(null) else this.value { jsonify_RdSetDevConfigurationRepoConnection(x, this, registry) } } } } } }
        // When the KOption is set, its value, possibly null, is passed straight to value. When
        // unset, the key is absent.
        if (value.projectRoot.hasValue) value.projectRoot.value.let { x -> "projectRoot".putValue { this.value(x) } }
        // Each non-null root becomes an object and each null root a null entry, in list order.
        value.projectRoots?.let { "projectRoots".putValue { this.array { it.forEach { x -> pushValue { if (x == null) this.value(null) else this.value { jsonify_ProjectRoot(x, this, registry) } } } } } }
        put("sshEnabled", value.sshEnabled)
        // Written only when the KOption has a value. Each restriction carries its className, and
        // null elements become nulls.
        if (value.useRestrictions.hasValue) value.useRestrictions.value.let { x -> "useRestrictions".putValue { this.array { x.forEach { x -> pushValue { if (x == null) this.value(null) else this.value { jsonify_AccessRestrictionIn(x, this, registry) } } } } } }
        value.hibernation?.let { "hibernation".putValue { this.value { jsonify_DevConfigurationHibernation(it, this, registry) } } }
        value.hooks?.let { "hooks".putValue { this.value { jsonify_DevConfigurationHooks(it, this, registry) } } }
        value.personalParameters?.let { "personalParameters".putValue { this.value { jsonify_DevConfigurationPersonalParameters(it, this, registry) } } }
        // toolboxEnabled is handed to put unconditionally, like sshEnabled above.
        put("toolboxEnabled", value.toolboxEnabled)
    }
}

/**
 * Writes connectionId, name and url.
 */
fun jsonify_RdUpdateRepoConnection(value: RdUpdateRepoConnection, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("connectionId", value.connectionId)
        put("name", value.name)
        put("url", value.url)
    }
}

/**
 * value and description always go to put. readRestrictions is left out when the KOption is unset,
 * and an explicit empty list gives "readRestrictions":[].
 */
fun jsonify_RdUpdateWarmupParameter(value: RdUpdateWarmupParameter, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("value", value.value)
        put("description", value.description)
        if (value.readRestrictions.hasValue) value.readRestrictions.value.let { x -> "readRestrictions".putValue { this.array { x.forEach { x -> pushValue { this.value { jsonify_AccessRestrictionIn(x, this, registry) } } } } } }
    }
}

/**
 * Writes a repo and branch pair. parse_RepoWithBranch treats branch as optional when reading.
 */
fun jsonify_RepoWithBranch(value: RepoWithBranch, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("externalRepoTid", value.externalRepoTid)
        put("branch", value.branch)
    }
}

/**
 * Basic writes username and password, SSH writes privateKey and passphrase, and Anonymous writes
 * nothing, giving {"className":"Anonymous"}.
 */
fun jsonify_RepositoryConnectionAuth(value: RepositoryConnectionAuth, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is RepositoryConnectionAuth.Basic -> jsonify_RepositoryConnectionAuth_Basic(value, builder, registry)
        is RepositoryConnectionAuth.SSH -> jsonify_RepositoryConnectionAuth_SSH(value, builder, registry)
        is RepositoryConnectionAuth.Anonymous -> jsonify_RepositoryConnectionAuth_Anonymous(value, builder, registry)
    }
}

/**
 * ProjectScope writes a "projects" array of ProjectIdentifier objects, each with its own
 * className. OrganizationScope has no fields and serializes as {"className":"OrganizationScope"}.
 */
fun jsonify_ScopeRequestDto(value: ScopeRequestDto, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is ScopeRequestDto.ProjectScope -> jsonify_ScopeRequestDto_ProjectScope(value, builder, registry)
        is ScopeRequestDto.OrganizationScope -> jsonify_ScopeRequestDto_OrganizationScope(value, builder, registry)
    }
}

/**
 * type is written as its constant name. parse_TemplateEnvVariable_Type reads it back with
 * enumValueOf.
 */
fun jsonify_TemplateEnvVariable(value: TemplateEnvVariable, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "type".putValue { this.value(value.type.name) }
        put("name", value.name)
        put("value", value.value)
    }
}

/**
 * trigger is written by constant name. scriptPath, timeoutMs and workingDir go through put.
 */
fun jsonify_TemplateHook(value: TemplateHook, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "trigger".putValue { this.value(value.trigger.name) }
        put("scriptPath", value.scriptPath)
        put("timeoutMs", value.timeoutMs)
        put("workingDir", value.workingDir)
    }
}

/**
 * Writes four scalars in this order. parse_TemplateHotPool requires all four on the way back.
 */
fun jsonify_TemplateHotPool(value: TemplateHotPool, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("hibernateInstances", value.hibernateInstances)
        put("size", value.size)
        put("cronSchedule", value.cronSchedule)
        put("timezone", value.timezone)
    }
}

/**
 * version is nested only when non-null. vmOptions is always written as an array, [] when empty.
 */
fun jsonify_TemplateIde(value: TemplateIde, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("type", value.type)
        value.version?.let { "version".putValue { this.value { jsonify_TemplateIdeVersion(it, this, registry) } } }
        "vmOptions".putValue { this.array { value.vmOptions.forEach { x -> pushValue { this.value(x) } } } }
    }
}

/**
 * Writes id and defaultBranch. parse_TemplateRepositoryConnection reads defaultBranch as optional.
 */
fun jsonify_TemplateRepositoryConnection(value: TemplateRepositoryConnection, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
        put("defaultBranch", value.defaultBranch)
    }
}

/**
 * cronTriggers is always an array of strings. timeoutMinutes is read back as a long.
 */
fun jsonify_TemplateWarmup(value: TemplateWarmup, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("enableIndexing", value.enableIndexing)
        put("script", value.script)
        "cronTriggers".putValue { this.array { value.cronTriggers.forEach { x -> pushValue { this.value(x) } } } }
        put("timeoutMinutes", value.timeoutMinutes)
        put("workingDir", value.workingDir)
    }
}

/**
 * Writes the feed id and url.
 */
fun jsonify_UpsertIdeFeed(value: UpsertIdeFeed, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
        put("url", value.url)
    }
}

/**
 * Same shape as the dev environment cleanup config: enabled plus deleteAfterDays.
 */
fun jsonify_WarmupCleanupConfig(value: WarmupCleanupConfig, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("enabled", value.enabled)
        put("deleteAfterDays", value.deleteAfterDays)
    }
}

/**
 * Writes the status constant name. parse_WarmupExecutionStatus reverses it.
 */
fun jsonify_WarmupExecutionStatus(value: WarmupExecutionStatus, builder: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.value(value.name)
}

/**
 * Id and ExternalId write a single field each. ByProject writes a nested project object, with its
 * own className, plus a number. For example:
 * {"className":"ByProject","project":{"className":"Key","key":"ABC"},"number":3}.
 */
fun jsonify_WorkspaceIdentifier(value: WorkspaceIdentifier, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is WorkspaceIdentifier.Id -> jsonify_WorkspaceIdentifier_Id(value, builder, registry)
        is WorkspaceIdentifier.ByProject -> jsonify_WorkspaceIdentifier_ByProject(value, builder, registry)
        is WorkspaceIdentifier.ExternalId -> jsonify_WorkspaceIdentifier_ExternalId(value, builder, registry)
    }
}

/**
 * Page of dev environments. Each element needs id, name, ideTypeId, state, vcsState, created and
 * ideVersionDetails.
 */
suspend fun parse_Batch_DevEnvironment(json: JsonElement, context: CallContext): Batch<DevEnvironment> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_DevEnvironment(x, context) }
    )
}

/**
 * Page of IDE versions. Each element's quality is a nested object with id and name, not a plain
 * string.
 */
suspend fun parse_Batch_IdeVersionDetails(json: JsonElement, context: CallContext): Batch<IdeVersionDetails> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_IdeVersionDetails(x, context) }
    )
}

/**
 * Page of instance types in the shorter form, which has no compute resource.
 */
suspend fun parse_Batch_InstanceType(json: JsonElement, context: CallContext): Batch<InstanceType> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_InstanceType(x, context) }
    )
}

/**
 * Page of connections. Each element has id, name, namespace, active and frozen, all required.
 */
suspend fun parse_Batch_K8sComputeConnection(json: JsonElement, context: CallContext): Batch<K8sComputeConnection> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_K8sComputeConnection(x, context) }
    )
}

/**
 * Page of cloud policies. Each policy's connectionId goes through the className dispatcher.
 */
suspend fun parse_Batch_RdCloudPolicyDTO(json: JsonElement, context: CallContext): Batch<RdCloudPolicyDTO> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_RdCloudPolicyDTO(x, context) }
    )
}

/**
 * Page whose data elements are refs, each resolved through the call context's registry with
 * parse_RdDevConfiguration as the body parser.
 */
suspend fun parse_Batch_Ref_RdDevConfiguration(json: JsonElement, context: CallContext): Batch<Ref<RdDevConfiguration>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_RdDevConfiguration(x, context) }
    )
}

/**
 * Page of warmup execution refs. Their bodies, when parsed, use parse_Rd_WarmupExec.
 */
suspend fun parse_Batch_Ref_Rd_WarmupExec(json: JsonElement, context: CallContext): Batch<Ref<Rd_WarmupExec>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_Rd_WarmupExec(x, context) }
    )
}

/**
 * Page of workspace refs resolved through the registry.
 */
suspend fun parse_Batch_Ref_Rd_Workspace(json: JsonElement, context: CallContext): Batch<Ref<Rd_Workspace>> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Ref_Rd_Workspace(x, context) }
    )
}

/**
 * Page of repository connections. authType in each element must be a known enum name.
 */
suspend fun parse_Batch_RepositoryConnection(json: JsonElement, context: CallContext): Batch<RepositoryConnection> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_RepositoryConnection(x, context) }
    )
}

/**
 * Page of plain strings. Each data element must be a JSON value read with stringValue.
 */
suspend fun parse_Batch_String(json: JsonElement, context: CallContext): Batch<String> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * Page of templates. Each one needs ide and warmup nested objects.
 */
suspend fun parse_Batch_Template(json: JsonElement, context: CallContext): Batch<Template> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Template(x, context) }
    )
}

/**
 * Page of warmups. Each warmup needs vcsState, status, startedAt, ideVersion and volumeSizeBytes.
 */
suspend fun parse_Batch_Warmup(json: JsonElement, context: CallContext): Batch<Warmup> {
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_Warmup(x, context) }
    )
}

/**
 * Timestamps arrive wrapped in an object, so created is read as {"created":{"value":"..."}}, and
 * the inner string is given to KDateTime. The singular vcsState is required while the vcsStates
 * list is optional.
 */
suspend fun parse_DevEnvironment(json: JsonElement, context: CallContext): DevEnvironment {
    val obj = json.asObject()
    return DevEnvironment(
        id = obj["id"]!!.asValue().stringValue(),
        templateId = obj["templateId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        name = obj["name"]!!.asValue().stringValue(),
        ideTypeId = obj["ideTypeId"]!!.asValue().stringValue(),
        state = parse_DevEnvironmentState(obj["state"]!!, context),
        vcsState = parse_DevEnvironmentVcsState(obj["vcsState"]!!, context),
        vcsStates = obj["vcsStates"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_DevEnvironmentVcsState(x, context) } },
        created = KDateTime(obj["created"]!!.asObject()["value"]!!.asValue().stringValue()),
        warmupId = obj["warmupId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        ideVersionDetails = parse_IdeVersion(obj["ideVersionDetails"]!!, context),
        sshConnection = obj["sshConnection"]?.takeUnless { it.isNull() }?.let { parse_DevEnvironmentSshConnection(it, context) },
        ownerId = obj["ownerId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * quality is a nested object parsed into IdeVersionQuality. parse_IdeVersion, by contrast, reads
 * quality as a plain string.
 */
suspend fun parse_IdeVersionDetails(json: JsonElement, context: CallContext): IdeVersionDetails {
    val obj = json.asObject()
    return IdeVersionDetails(
        version = obj["version"]!!.asValue().stringValue(),
        build = obj["build"]!!.asValue().stringValue(),
        quality = parse_IdeVersionQuality(obj["quality"]!!, context)
    )
}

/**
 * cpu is an int while memoryBytes and volumeBytes are longs. allowedInNamespaces is a list of
 * strings that is null when missing. computeResource is null when missing or JSON null.
 */
suspend fun parse_InstanceTypeDetailed(json: JsonElement, context: CallContext): InstanceTypeDetailed {
    val obj = json.asObject()
    return InstanceTypeDetailed(
        id = obj["id"]!!.asValue().stringValue(),
        instanceTypeId = obj["instanceTypeId"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        cpu = obj["cpu"]!!.asValue().intValue(),
        memoryBytes = obj["memoryBytes"]!!.asValue().longValue(),
        volumeBytes = obj["volumeBytes"]!!.asValue().longValue(),
        allowedInNamespaces = obj["allowedInNamespaces"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } },
        computeResource = obj["computeResource"]?.takeUnless { it.isNull() }?.let { parse_InstanceTypeComputeResource(it, context) }
    )
}

/**
 * lastAccessTime uses the wrapped timestamp form but may be missing or null. podTemplateYaml is
 * optional.
 */
suspend fun parse_K8sComputeConnectionDetailed(json: JsonElement, context: CallContext): K8sComputeConnectionDetailed {
    val obj = json.asObject()
    return K8sComputeConnectionDetailed(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        namespace = obj["namespace"]!!.asValue().stringValue(),
        lastAccessTime = obj["lastAccessTime"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) },
        active = obj["active"]!!.asValue().boolValue(),
        frozen = obj["frozen"]!!.asValue().boolValue(),
        podTemplateYaml = obj["podTemplateYaml"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Reads a bare array of feeds in order.
 */
suspend fun parse_List_IdeFeed(json: JsonElement, context: CallContext): List<IdeFeed> =
    json.asArray().map { x -> parse_IdeFeed(x, context) }

/**
 * Reads a bare array of IDE types. Each one needs a nested names object.
 */
suspend fun parse_List_IdeType(json: JsonElement, context: CallContext): List<IdeType> =
    json.asArray().map { x -> parse_IdeType(x, context) }

/**
 * Reads a bare array of quality objects, each with id and name.
 */
suspend fun parse_List_IdeVersionQuality(json: JsonElement, context: CallContext): List<IdeVersionQuality> =
    json.asArray().map { x -> parse_IdeVersionQuality(x, context) }

/**
 * Reads a bare array of cloud policies. It shares its element parser with
 * parse_Batch_RdCloudPolicyDTO.
 */
suspend fun parse_List_RdCloudPolicyDTO(json: JsonElement, context: CallContext): List<RdCloudPolicyDTO> =
    json.asArray().map { x -> parse_RdCloudPolicyDTO(x, context) }

/**
 * Reads a bare array of id and name pairs.
 */
suspend fun parse_List_RdInstanceType(json: JsonElement, context: CallContext): List<RdInstanceType> =
    json.asArray().map { x -> parse_RdInstanceType(x, context) }

/**
 * Reads a bare array of personal parameters. Each one's usedBy must be an array, even when empty.
 */
suspend fun parse_List_RdPersonalParameter(json: JsonElement, context: CallContext): List<RdPersonalParameter> =
    json.asArray().map { x -> parse_RdPersonalParameter(x, context) }

/**
 * Reads a bare array of polymorphic mappings, each chosen by its own className.
 */
suspend fun parse_List_RdPersonalParameterMapping(json: JsonElement, context: CallContext): List<RdPersonalParameterMapping> =
    json.asArray().map { x -> parse_RdPersonalParameterMapping(x, context) }

/**
 * Reads a bare array of warmup parameters in their full form, not as refs.
 */
suspend fun parse_List_RdWarmupParameter(json: JsonElement, context: CallContext): List<RdWarmupParameter> =
    json.asArray().map { x -> parse_RdWarmupParameter(x, context) }

/**
 * Reads a bare array of warmup snapshots.
 */
suspend fun parse_List_RdWarmupSnapshot(json: JsonElement, context: CallContext): List<RdWarmupSnapshot> =
    json.asArray().map { x -> parse_RdWarmupSnapshot(x, context) }

/**
 * Reads a bare array of project refs, each resolved through the registry.
 */
suspend fun parse_List_Ref_PR_Project(json: JsonElement, context: CallContext): List<Ref<PR_Project>> =
    json.asArray().map { x -> parse_Ref_PR_Project(x, context) }

/**
 * Reads a bare array of dev configuration refs.
 */
suspend fun parse_List_Ref_RdDevConfiguration(json: JsonElement, context: CallContext): List<Ref<RdDevConfiguration>> =
    json.asArray().map { x -> parse_Ref_RdDevConfiguration(x, context) }

/**
 * Reads a bare array of warmup execution refs.
 */
suspend fun parse_List_Ref_Rd_WarmupExec(json: JsonElement, context: CallContext): List<Ref<Rd_WarmupExec>> =
    json.asArray().map { x -> parse_Ref_Rd_WarmupExec(x, context) }

/**
 * Reads a bare array of initial records, each wrapping one workspace ref.
 */
suspend fun parse_List_RunningWorkspacesInRepositoryInitialRecord(json: JsonElement, context: CallContext): List<RunningWorkspacesInRepositoryInitialRecord> =
    json.asArray().map { x -> parse_RunningWorkspacesInRepositoryInitialRecord(x, context) }

/**
 * Reads a bare array of name and value pairs, where value is a long.
 */
suspend fun parse_List_UsageStatistic(json: JsonElement, context: CallContext): List<UsageStatistic> =
    json.asArray().map { x -> parse_UsageStatistic(x, context) }

/**
 * Reads a single optional field. {} and {"redirectUrl":null} both give redirectUrl null.
 */
suspend fun parse_OpenInIDELinks(json: JsonElement, context: CallContext): OpenInIDELinks {
    val obj = json.asObject()
    return OpenInIDELinks(
        redirectUrl = obj["redirectUrl"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * All four fields are optional. template and warmup come back as refs, whereas
 * jsonify_InNewDevEnvParameters sends them as plain values with put.
 */
suspend fun parse_OutNewDevEnvParameters(json: JsonElement, context: CallContext): OutNewDevEnvParameters {
    val obj = json.asObject()
    return OutNewDevEnvParameters(
        template = obj["template"]?.takeUnless { it.isNull() }?.let { parse_Ref_RdDevConfiguration(it, context) },
        branch = obj["branch"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        reposWithBranch = obj["reposWithBranch"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_RepoWithBranch(x, context) } },
        warmup = obj["warmup"]?.takeUnless { it.isNull() }?.let { parse_Ref_Rd_WarmupExec(it, context) }
    )
}

/**
 * An update carries one required workspace ref.
 */
suspend fun parse_PersonalWorkspaceUpdate(json: JsonElement, context: CallContext): PersonalWorkspaceUpdate {
    val obj = json.asObject()
    return PersonalWorkspaceUpdate(
        workspaceRef = parse_Ref_Rd_Workspace(obj["workspaceRef"]!!, context)
    )
}

/**
 * Reads a required array of workspace refs.
 */
suspend fun parse_PersonalWorkspacesForWidgets(json: JsonElement, context: CallContext): PersonalWorkspacesForWidgets {
    val obj = json.asObject()
    return PersonalWorkspacesForWidgets(
        workspaces = obj["workspaces"]!!.asArray().map { x -> parse_Ref_Rd_Workspace(x, context) }
    )
}

/**
 * Same shape as the widgets record: a required workspaces array of refs.
 */
suspend fun parse_PersonalWorkspacesInitialRecord(json: JsonElement, context: CallContext): PersonalWorkspacesInitialRecord {
    val obj = json.asObject()
    return PersonalWorkspacesInitialRecord(
        workspaces = obj["workspaces"]!!.asArray().map { x -> parse_Ref_Rd_Workspace(x, context) }
    )
}

/**
 * All four fields are required. The three nested configs are parsed by their own functions in the
 * order written.
 */
suspend fun parse_RdCleanupConfig(json: JsonElement, context: CallContext): RdCleanupConfig {
    val obj = json.asObject()
    return RdCleanupConfig(
        editable = obj["editable"]!!.asValue().boolValue(),
        devenv = parse_DevenvCleanupConfig(obj["devenv"]!!, context),
        devenvVolume = parse_DevenvVolumeCleanupConfig(obj["devenvVolume"]!!, context),
        warmup = parse_WarmupCleanupConfig(obj["warmup"]!!, context)
    )
}

/**
 * connectionId is polymorphic and read by className. scopeDto is polymorphic too: "ProjectScope"
 * or "OrganizationScope".
 */
suspend fun parse_RdCloudPolicyDTO(json: JsonElement, context: CallContext): RdCloudPolicyDTO {
    val obj = json.asObject()
    return RdCloudPolicyDTO(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        serviceAccount = obj["serviceAccount"]!!.asValue().stringValue(),
        connectionId = parse_RdComputeConnectionIdentifierDTO(obj["connectionId"]!!, context),
        scopeDto = parse_ScopeResultDto(obj["scopeDto"]!!, context)
    )
}

/**
 * Reads log lines in order. lines must be present as an array.
 */
suspend fun parse_RdDevEnvLogs(json: JsonElement, context: CallContext): RdDevEnvLogs {
    val obj = json.asObject()
    return RdDevEnvLogs(
        lines = obj["lines"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * Four link and version strings are required. The two toolbox fields are optional and null when
 * missing or JSON null.
 */
suspend fun parse_RdGatewayConnectionInfo(json: JsonElement, context: CallContext): RdGatewayConnectionInfo {
    val obj = json.asObject()
    return RdGatewayConnectionInfo(
        originalLink = obj["originalLink"]!!.asValue().stringValue(),
        relayLink = obj["relayLink"]!!.asValue().stringValue(),
        relayAuthData = obj["relayAuthData"]!!.asValue().stringValue(),
        toolboxAgentRelayLink = obj["toolboxAgentRelayLink"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        toolboxAgentRelayAuthData = obj["toolboxAgentRelayAuthData"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        version = obj["version"]!!.asValue().stringValue()
    )
}

/**
 * Reads the single required int timeout.
 */
suspend fun parse_RdHibernationConfig(json: JsonElement, context: CallContext): RdHibernationConfig {
    val obj = json.asObject()
    return RdHibernationConfig(
        inactivityTimeoutMinutes = obj["inactivityTimeoutMinutes"]!!.asValue().intValue()
    )
}

/**
 * enumValueOf is case-sensitive and throws IllegalArgumentException when no constant has that
 * exact name. This parser does not suspend, because it only reads one string.
 */
fun parse_RdHotPoolState(json: JsonElement, context: CallContext): RdHotPoolState = enumValueOf<RdHotPoolState>(json.asValue().stringValue())

/**
 * Both url and token are required strings.
 */
suspend fun parse_RdReportEndpoint(json: JsonElement, context: CallContext): RdReportEndpoint {
    val obj = json.asObject()
    return RdReportEndpoint(
        url = obj["url"]!!.asValue().stringValue(),
        token = obj["token"]!!.asValue().stringValue()
    )
}

/**
 * Each step entry is parsed by parse_RdWarmupStepLogs, in order.
 */
suspend fun parse_RdWarmupLogs(json: JsonElement, context: CallContext): RdWarmupLogs {
    val obj = json.asObject()
    return RdWarmupLogs(
        steps = obj["steps"]!!.asArray().map { x -> parse_RdWarmupStepLogs(x, context) }
    )
}

/**
 * A step name plus its lines. Both are required.
 */
suspend fun parse_RdWarmupStepLogs(json: JsonElement, context: CallContext): RdWarmupStepLogs {
    val obj = json.asObject()
    return RdWarmupStepLogs(
        step = obj["step"]!!.asValue().stringValue(),
        lines = obj["lines"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * state goes through enumValueOf, so an unknown state name fails the whole preview.
 */
suspend fun parse_RdWorkspacePreview(json: JsonElement, context: CallContext): RdWorkspacePreview {
    val obj = json.asObject()
    return RdWorkspacePreview(
        name = obj["name"]!!.asValue().stringValue(),
        state = parse_RdWorkspaceState(obj["state"]!!, context)
    )
}

/**
 * sizeMb is read as a long.
 */
suspend fun parse_RdWorkspaceVolumeData(json: JsonElement, context: CallContext): RdWorkspaceVolumeData {
    val obj = json.asObject()
    return RdWorkspaceVolumeData(
        volumeId = obj["volumeId"]!!.asValue().stringValue(),
        sizeMb = obj["sizeMb"]!!.asValue().longValue()
    )
}

/**
 * Reads just id and name.
 */
suspend fun parse_RdWorkspaceWithoutRefs(json: JsonElement, context: CallContext): RdWorkspaceWithoutRefs {
    val obj = json.asObject()
    return RdWorkspaceWithoutRefs(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue()
    )
}

/**
 * Hands the element to the registry's deserializeRef together with parse_Rd_Workspace as the
 * parser for a referenced body. The cast with `as` is checked at run time only as Ref, because the
 * type argument is erased.
 */
suspend fun parse_Ref_Rd_Workspace(json: JsonElement, context: CallContext): Ref<Rd_Workspace> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_Rd_Workspace(element, ctx) } as Ref<Rd_Workspace>

/**
 * Same registry pattern as above, with parse_RdDevConfiguration as the body parser.
 */
suspend fun parse_Ref_RdDevConfiguration(json: JsonElement, context: CallContext): Ref<RdDevConfiguration> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_RdDevConfiguration(element, ctx) } as Ref<RdDevConfiguration>

/**
 * Same registry pattern, with parse_RdWarmupParameter as the body parser.
 */
suspend fun parse_Ref_RdWarmupParameter(json: JsonElement, context: CallContext): Ref<RdWarmupParameter> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_RdWarmupParameter(element, ctx) } as Ref<RdWarmupParameter>

/**
 * Same registry pattern. The body parser forwards to the parse_TD_Membership defined in
 * circlet.client.api.impl.
 */
suspend fun parse_Ref_TD_Membership(json: JsonElement, context: CallContext): Ref<TD_Membership> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_TD_Membership(element, ctx) } as Ref<TD_Membership>

/**
 * authType is an enum read by name. readRestrictions is an optional list of polymorphic Out
 * restrictions.
 */
suspend fun parse_RepositoryConnection(json: JsonElement, context: CallContext): RepositoryConnection {
    val obj = json.asObject()
    return RepositoryConnection(
        id = obj["id"]!!.asValue().stringValue(),
        namespaceId = obj["namespaceId"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        cloneUrl = obj["cloneUrl"]!!.asValue().stringValue(),
        accessUrl = obj["accessUrl"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        authType = parse_RepositoryConnectionAuthType(obj["authType"]!!, context),
        readRestrictions = obj["readRestrictions"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_AccessRestrictionOut(x, context) } }
    )
}

/**
 * A workspace ref plus a required boolean running flag.
 */
suspend fun parse_RunningWorkspacesInRepositoryUpdate(json: JsonElement, context: CallContext): RunningWorkspacesInRepositoryUpdate {
    val obj = json.asObject()
    return RunningWorkspacesInRepositoryUpdate(
        workspace = parse_Ref_Rd_Workspace(obj["workspace"]!!, context),
        running = obj["running"]!!.asValue().boolValue()
    )
}

/**
 * repoConnections, ide and warmup are required. Most other parts are optional and null when
 * missing. enableSSH is a nullable Boolean, so missing is kept distinct from false.
 */
suspend fun parse_Template(json: JsonElement, context: CallContext): Template {
    val obj = json.asObject()
    return Template(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        repoConnections = obj["repoConnections"]!!.asArray().map { x -> parse_TemplateRepositoryConnection(x, context) },
        devContainerImage = obj["devContainerImage"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        environmentVariables = obj["environmentVariables"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_TemplateEnvVariable(x, context) } },
        ide = parse_TemplateIde(obj["ide"]!!, context),
        instanceTypeId = obj["instanceTypeId"]!!.asValue().stringValue(),
        deleted = obj["deleted"]!!.asValue().boolValue(),
        namespaceId = obj["namespaceId"]!!.asValue().stringValue(),
        hotPool = obj["hotPool"]?.takeUnless { it.isNull() }?.let { parse_TemplateHotPool(it, context) },
        warmup = parse_TemplateWarmup(obj["warmup"]!!, context),
        projectRoot = obj["projectRoot"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        projectRoots = obj["projectRoots"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_ProjectRoot(x, context) } },
        enableSSH = obj["enableSSH"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        usageRestrictions = obj["usageRestrictions"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_AccessRestrictionOut(x, context) } },
        cloudPolicyId = obj["cloudPolicyId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * version is null when missing. available is required.
 */
suspend fun parse_VerifiedPreferredIdeVersion(json: JsonElement, context: CallContext): VerifiedPreferredIdeVersion {
    val obj = json.asObject()
    return VerifiedPreferredIdeVersion(
        version = obj["version"]?.takeUnless { it.isNull() }?.let { parse_PreferredIdeVersion(it, context) },
        available = obj["available"]!!.asValue().boolValue()
    )
}

/**
 * startedAt is required and finishedAt is optional. Both use the wrapped {"value":...} timestamp
 * form.
 */
suspend fun parse_Warmup(json: JsonElement, context: CallContext): Warmup {
    val obj = json.asObject()
    return Warmup(
        id = obj["id"]!!.asValue().stringValue(),
        templateId = obj["templateId"]!!.asValue().stringValue(),
        vcsState = parse_WarmupVcsState(obj["vcsState"]!!, context),
        vcsStates = obj["vcsStates"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_WarmupVcsState(x, context) } },
        status = parse_WarmupExecutionStatus(obj["status"]!!, context),
        startedAt = KDateTime(obj["startedAt"]!!.asObject()["value"]!!.asValue().stringValue()),
        finishedAt = obj["finishedAt"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) },
        ideVersion = parse_IdeVersion(obj["ideVersion"]!!, context),
        volumeSizeBytes = obj["volumeSizeBytes"]!!.asValue().longValue()
    )
}

/**
 * warmup may be missing or null, for example when no warmup matched. warmupScore is always
 * required and read as an enum name.
 */
suspend fun parse_WarmupFindResult(json: JsonElement, context: CallContext): WarmupFindResult {
    val obj = json.asObject()
    return WarmupFindResult(
        warmup = obj["warmup"]?.takeUnless { it.isNull() }?.let { parse_Ref_Rd_WarmupExec(it, context) },
        warmupScore = parse_WarmupScore(obj["warmupScore"]!!, context)
    )
}

/**
 * steps and statuses are read as two independent arrays. Their lengths are not compared here.
 */
suspend fun parse_WarmupStepsStatuses(json: JsonElement, context: CallContext): WarmupStepsStatuses {
    val obj = json.asObject()
    return WarmupStepsStatuses(
        steps = obj["steps"]!!.asArray().map { x -> x.asValue().stringValue() },
        statuses = obj["statuses"]!!.asArray().map { x -> parse_WarmupExecutionStatus(x, context) }
    )
}

/**
 * state is required. message is null when missing or JSON null.
 */
suspend fun parse_WorkspaceStateWithMessage(json: JsonElement, context: CallContext): WorkspaceStateWithMessage {
    val obj = json.asObject()
    return WorkspaceStateWithMessage(
        state = parse_RdWorkspaceState(obj["state"]!!, context),
        message = obj["message"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Only className "RdK8sComputeConnectionDTO" is accepted. Any other value raises
 * IllegalStateException naming it.
 */
suspend fun parse_RdComputeConnectionDTO(json: JsonElement, context: CallContext): RdComputeConnectionDTO =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "RdK8sComputeConnectionDTO" -> parse_RdK8sComputeConnectionDTO(json, context)
        else -> error("Unknown RdComputeConnectionDTO subtype $className")
    }

/**
 * cpu, memory and volume are nested objects: {"millis":...} for cpu and {"megabytes":...} for the
 * other two. active and frozen are required booleans.
 */
suspend fun parse_RdInstanceTypeDTO(json: JsonElement, context: CallContext): RdInstanceTypeDTO {
    val obj = json.asObject()
    return RdInstanceTypeDTO(
        id = obj["id"]!!.asValue().stringValue(),
        instanceTypeId = obj["instanceTypeId"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        cpu = parse_CpuAmount(obj["cpu"]!!, context),
        memory = parse_MemoryAmount(obj["memory"]!!, context),
        volume = parse_MemoryAmount(obj["volume"]!!, context),
        active = obj["active"]!!.asValue().boolValue(),
        frozen = obj["frozen"]!!.asValue().boolValue(),
        scopeDto = parse_ScopeResultDto(obj["scopeDto"]!!, context)
    )
}

/**
 * success, checkName and description are all required.
 */
suspend fun parse_RdK8sConnectionCheckResultDTO(json: JsonElement, context: CallContext): RdK8sConnectionCheckResultDTO {
    val obj = json.asObject()
    return RdK8sConnectionCheckResultDTO(
        success = obj["success"]!!.asValue().boolValue(),
        checkName = obj["checkName"]!!.asValue().stringValue(),
        description = obj["description"]!!.asValue().stringValue()
    )
}

/**
 * The nested identifier is read directly as the K8s subtype, so that inner object's className is
 * not consulted. lastAccessTime and podTemplateYaml are optional.
 */
suspend fun parse_RdK8sComputeConnectionDetailsDTO(json: JsonElement, context: CallContext): RdK8sComputeConnectionDetailsDTO {
    val obj = json.asObject()
    return RdK8sComputeConnectionDetailsDTO(
        identifier = parse_RdComputeConnectionIdentifierDTO_K8s(obj["identifier"]!!, context),
        name = obj["name"]!!.asValue().stringValue(),
        namespace = obj["namespace"]!!.asValue().stringValue(),
        lastAccessTime = obj["lastAccessTime"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) },
        active = obj["active"]!!.asValue().boolValue(),
        frozen = obj["frozen"]!!.asValue().boolValue(),
        podTemplateYaml = obj["podTemplateYaml"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Reads only "id". Any className in the object is ignored here.
 */
suspend fun parse_RdComputeConnectionIdentifierDTO_K8s(json: JsonElement, context: CallContext): RdComputeConnectionIdentifierDTO.K8s {
    val obj = json.asObject()
    return RdComputeConnectionIdentifierDTO.K8s(
        id = obj["id"]!!.asValue().stringValue()
    )
}

/**
 * Reads millis with intValue.
 */
suspend fun parse_CpuAmount(json: JsonElement, context: CallContext): CpuAmount {
    val obj = json.asObject()
    return CpuAmount(
        millis = obj["millis"]!!.asValue().intValue()
    )
}

/**
 * Reads megabytes with longValue.
 */
suspend fun parse_MemoryAmount(json: JsonElement, context: CallContext): MemoryAmount {
    val obj = json.asObject()
    return MemoryAmount(
        megabytes = obj["megabytes"]!!.asValue().longValue()
    )
}

/**
 * Two subtypes are chosen by className: "K8s", which has a connection and volume classes, and
 * "Generic", which has only key and state. Any other className raises IllegalStateException.
 */
suspend fun parse_RdInstanceTypeComputeResourceDTO(json: JsonElement, context: CallContext): RdInstanceTypeComputeResourceDTO =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "K8s" -> parse_RdInstanceTypeComputeResourceDTO_K8s(json, context)
        "Generic" -> parse_RdInstanceTypeComputeResourceDTO_Generic(json, context)
        else -> error("Unknown RdInstanceTypeComputeResourceDTO subtype $className")
    }

/**
 * Unlike the newer K8s resource, connection is optional here and its id is a plain string, not a
 * polymorphic identifier.
 */
suspend fun parse_OldRdInstanceTypeComputeResourceDTO(json: JsonElement, context: CallContext): OldRdInstanceTypeComputeResourceDTO {
    val obj = json.asObject()
    return OldRdInstanceTypeComputeResourceDTO(
        computeResourceKey = obj["computeResourceKey"]!!.asValue().stringValue(),
        state = parse_RdInstanceTypeComputeResourceStateDTO(obj["state"]!!, context),
        connection = obj["connection"]?.takeUnless { it.isNull() }?.let { parse_OldRdInstanceTypeComputeConnectionDTO(it, context) }
    )
}

/**
 * "ProjectScope" reads a projects array of refs. "OrganizationScope" reads nothing and returns the
 * singleton object.
 */
suspend fun parse_ScopeResultDto(json: JsonElement, context: CallContext): ScopeResultDto =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "ProjectScope" -> parse_ScopeResultDto_ProjectScope(json, context)
        "OrganizationScope" -> parse_ScopeResultDto_OrganizationScope(json, context)
        else -> error("Unknown ScopeResultDto subtype $className")
    }

/**
 * Writes the Id subtype's "id" field. The parent writer has already put className "Id".
 */
fun jsonify_ProjectIdentifier_Id(value: ProjectIdentifier.Id, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

/**
 * Writes the Key subtype's "key" field.
 */
fun jsonify_ProjectIdentifier_Key(value: ProjectIdentifier.Key, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("key", value.key)
    }
}

/**
 * Writes userId after the parent's className.
 */
fun jsonify_AccessRestrictionUserIn(value: AccessRestrictionUserIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("userId", value.userId)
    }
}

/**
 * Writes groupId after the parent's className.
 */
fun jsonify_AccessRestrictionGroupIn(value: AccessRestrictionGroupIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("groupId", value.groupId)
    }
}

/**
 * Stores the Kotlin Duration as its toString text. For example, 90 minutes becomes {"duration":"1h
 * 30m"}, which parse_ADuration turns back into 90 minutes with Duration.parse.
 */
fun jsonify_ADuration(value: ADuration, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "duration".putValue { this.value(value.duration.toString()) }
    }
}

/**
 * id goes through the polymorphic identifier writer, so it carries className "K8s".
 * parse_RdInstanceTypeComputeConnectionDTO relies on that className to read id back.
 */
fun jsonify_RdInstanceTypeComputeConnectionDTO(value: RdInstanceTypeComputeConnectionDTO, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "id".putValue { this.value { jsonify_RdComputeConnectionIdentifierDTO(value.id, this, registry) } }
        put("name", value.name)
        put("frozen", value.frozen)
        put("active", value.active)
    }
}

/**
 * Me has no fields, so only the className written by the parent remains.
 */
fun jsonify_ProfileIdentifier_Me(value: ProfileIdentifier.Me, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}

/**
 * Writes the profile id.
 */
fun jsonify_ProfileIdentifier_Id(value: ProfileIdentifier.Id, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

/**
 * Writes the username.
 */
fun jsonify_ProfileIdentifier_Username(value: ProfileIdentifier.Username, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("username", value.username)
    }
}

/**
 * Writes the external id.
 */
fun jsonify_ProfileIdentifier_ExternalId(value: ProfileIdentifier.ExternalId, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("externalId", value.externalId)
    }
}

/**
 * Writes one repo connection choice as repoConnectionId plus branch.
 */
fun jsonify_RdSetDevConfigurationRepoConnection(value: RdSetDevConfigurationRepoConnection, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("repoConnectionId", value.repoConnectionId)
        put("branch", value.branch)
    }
}

/**
 * image is polymorphic: "Default" with no fields, or "Custom" with an image string. dockerfile
 * goes through put.
 */
fun jsonify_RdDevContainer(value: RdDevContainer, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "image".putValue { this.value { jsonify_RdDevContainerImage(value.image, this, registry) } }
        put("dockerfile", value.dockerfile)
    }
}

/**
 * version is nested only when non-null, using the same writer as PreferredIdeVersion.
 */
fun jsonify_RdCreateDevConfigurationIde(value: RdCreateDevConfigurationIde, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("ideTypeId", value.ideTypeId)
        value.version?.let { "version".putValue { this.value { jsonify_PreferredIdeVersion(it, this, registry) } } }
    }
}

/**
 * triggers is always an array. parameters is left out when null. Scalars follow in a fixed order
 * that readers do not depend on, because fields are looked up by name.
 */
fun jsonify_DevConfigurationWarmup(value: DevConfigurationWarmup, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("indexing", value.indexing)
        put("script", value.script)
        "triggers".putValue { this.array { value.triggers.forEach { x -> pushValue { this.value { jsonify_DevConfigurationWarmupTriggers(x, this, registry) } } } } }
        put("timeoutMs", value.timeoutMs)
        put("incrementalBuild", value.incrementalBuild)
        value.parameters?.let { "parameters".putValue { this.value { jsonify_DevConfigurationWarmupParameters(it, this, registry) } } }
        put("customScriptEnabled", value.customScriptEnabled)
        put("isScheduled", value.isScheduled)
        put("workingDir", value.workingDir)
    }
}

/**
 * Writes size, cronSchedule and timezone. parse_DevConfigurationHotPool treats the last two as
 * optional when reading.
 */
fun jsonify_CreateDevConfigurationHotPool(value: CreateDevConfigurationHotPool, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("size", value.size)
        put("cronSchedule", value.cronSchedule)
        put("timezone", value.timezone)
    }
}

/**
 * Writes one int field.
 */
fun jsonify_DevConfigurationHibernation(value: DevConfigurationHibernation, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("inactivityTimeoutMinutes", value.inactivityTimeoutMinutes)
    }
}

/**
 * hooks is always written as an array, even when enabled is false.
 */
fun jsonify_DevConfigurationHooks(value: DevConfigurationHooks, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("enabled", value.enabled)
        "hooks".putValue { this.array { value.hooks.forEach { x -> pushValue { this.value { jsonify_DevConfigurationHook(x, this, registry) } } } } }
    }
}

/**
 * Each parameter carries its own className: "EnvVarParameter" or "FileParameter".
 */
fun jsonify_DevConfigurationPersonalParameters(value: DevConfigurationPersonalParameters, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "parameters".putValue { this.array { value.parameters.forEach { x -> pushValue { this.value { jsonify_DevConfigurationPersonalParameter(x, this, registry) } } } } }
    }
}

/**
 * reposWithBranch is left out when null. personalParameters is always written as an array of
 * polymorphic mappings.
 */
fun jsonify_RdCreateDevEnv_DevConfBased(value: RdCreateDevEnv.DevConfBased, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("devConfId", value.devConfId)
        put("name", value.name)
        put("branch", value.branch)
        value.reposWithBranch?.let { "reposWithBranch".putValue { this.array { it.forEach { x -> pushValue { this.value { jsonify_RepoWithBranch(x, this, registry) } } } } } }
        "personalParameters".putValue { this.array { value.personalParameters.forEach { x -> pushValue { this.value { jsonify_RdPersonalParameterMapping(x, this, registry) } } } } }
        put("warmupSnapshotId", value.warmupSnapshotId)
    }
}

/**
 * Writes "id" for the Id subtype.
 */
fun jsonify_RdInstanceTypeIdentifier_Id(value: RdInstanceTypeIdentifier.Id, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

/**
 * Also writes the field as "id", so className is the only thing that distinguishes this subtype
 * from Id.
 */
fun jsonify_RdInstanceTypeIdentifier_InstanceTypeId(value: RdInstanceTypeIdentifier.InstanceTypeId, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

/**
 * credentials is an enum written by its constant name. username goes through put.
 */
fun jsonify_RemoteRepositoryAuth(value: RemoteRepositoryAuth, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "credentials".putValue { this.value(value.credentials.name) }
        put("username", value.username)
    }
}

/**
 * Default writes only its className. Custom also writes "image".
 */
fun jsonify_RdDevContainerImage(value: RdDevContainerImage, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is RdDevContainerImage.Default -> jsonify_RdDevContainerImage_Default(value, builder, registry)
        is RdDevContainerImage.Custom -> jsonify_RdDevContainerImage_Custom(value, builder, registry)
    }
}

/**
 * Writes an environment variable as name and value.
 */
fun jsonify_EnvVar(value: EnvVar, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("name", value.name)
        put("value", value.value)
    }
}

/**
 * Writes username and password after className "Basic".
 */
fun jsonify_RepositoryConnectionAuth_Basic(value: RepositoryConnectionAuth.Basic, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("username", value.username)
        put("password", value.password)
    }
}

/**
 * Writes privateKey and passphrase after className "SSH".
 */
fun jsonify_RepositoryConnectionAuth_SSH(value: RepositoryConnectionAuth.SSH, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("privateKey", value.privateKey)
        put("passphrase", value.passphrase)
    }
}

/**
 * Anonymous carries no credentials, so only className remains.
 */
fun jsonify_RepositoryConnectionAuth_Anonymous(value: RepositoryConnectionAuth.Anonymous, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}

/**
 * Each project in the array is written with its own className.
 */
fun jsonify_ScopeRequestDto_ProjectScope(value: ScopeRequestDto.ProjectScope, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "projects".putValue { this.array { value.projects.forEach { x -> pushValue { this.value { jsonify_ProjectIdentifier(x, this, registry) } } } } }
    }
}

/**
 * OrganizationScope has no fields of its own.
 */
fun jsonify_ScopeRequestDto_OrganizationScope(value: ScopeRequestDto.OrganizationScope, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}

/**
 * quality is written as a nested object with id and name. version goes through put.
 */
fun jsonify_TemplateIdeVersion(value: TemplateIdeVersion, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "quality".putValue { this.value { jsonify_IdeVersionQuality(value.quality, this, registry) } }
        put("version", value.version)
    }
}

/**
 * Writes the workspace id.
 */
fun jsonify_WorkspaceIdentifier_Id(value: WorkspaceIdentifier.Id, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
    }
}

/**
 * The nested project object carries its own className. number sits next to it in the outer object.
 */
fun jsonify_WorkspaceIdentifier_ByProject(value: WorkspaceIdentifier.ByProject, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "project".putValue { this.value { jsonify_ProjectIdentifier(value.project, this, registry) } }
        put("number", value.number)
    }
}

/**
 * Writes the workspace's external id.
 */
fun jsonify_WorkspaceIdentifier_ExternalId(value: WorkspaceIdentifier.ExternalId, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("externalId", value.externalId)
    }
}

/**
 * The short form of an instance type: the same fields as InstanceTypeDetailed without
 * computeResource.
 */
suspend fun parse_InstanceType(json: JsonElement, context: CallContext): InstanceType {
    val obj = json.asObject()
    return InstanceType(
        id = obj["id"]!!.asValue().stringValue(),
        instanceTypeId = obj["instanceTypeId"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        cpu = obj["cpu"]!!.asValue().intValue(),
        memoryBytes = obj["memoryBytes"]!!.asValue().longValue(),
        volumeBytes = obj["volumeBytes"]!!.asValue().longValue(),
        allowedInNamespaces = obj["allowedInNamespaces"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> x.asValue().stringValue() } }
    )
}

/**
 * The short form of a connection, without lastAccessTime or podTemplateYaml. All five fields are
 * required.
 */
suspend fun parse_K8sComputeConnection(json: JsonElement, context: CallContext): K8sComputeConnection {
    val obj = json.asObject()
    return K8sComputeConnection(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        namespace = obj["namespace"]!!.asValue().stringValue(),
        active = obj["active"]!!.asValue().boolValue(),
        frozen = obj["frozen"]!!.asValue().boolValue()
    )
}

/**
 * Same registry pattern as the other Ref parsers, with parse_Rd_WarmupExec as the body parser.
 */
suspend fun parse_Ref_Rd_WarmupExec(json: JsonElement, context: CallContext): Ref<Rd_WarmupExec> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_Rd_WarmupExec(element, ctx) } as Ref<Rd_WarmupExec>

/**
 * name is required. details is null when missing or JSON null.
 */
suspend fun parse_DevEnvironmentState(json: JsonElement, context: CallContext): DevEnvironmentState {
    val obj = json.asObject()
    return DevEnvironmentState(
        name = obj["name"]!!.asValue().stringValue(),
        details = obj["details"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * All three fields are optional, so {} gives a state with every field null.
 */
suspend fun parse_DevEnvironmentVcsState(json: JsonElement, context: CallContext): DevEnvironmentVcsState {
    val obj = json.asObject()
    return DevEnvironmentVcsState(
        repoConnectionId = obj["repoConnectionId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        branch = obj["branch"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        revision = obj["revision"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * quality is read as a plain string here, unlike parse_IdeVersionDetails, which reads it as an
 * object.
 */
suspend fun parse_IdeVersion(json: JsonElement, context: CallContext): IdeVersion {
    val obj = json.asObject()
    return IdeVersion(
        version = obj["version"]!!.asValue().stringValue(),
        build = obj["build"]!!.asValue().stringValue(),
        quality = obj["quality"]!!.asValue().stringValue()
    )
}

/**
 * Both the direct connection and proxyJump are required, each with host, user and port.
 */
suspend fun parse_DevEnvironmentSshConnection(json: JsonElement, context: CallContext): DevEnvironmentSshConnection {
    val obj = json.asObject()
    return DevEnvironmentSshConnection(
        connection = parse_SshConnection(obj["connection"]!!, context),
        proxyJump = parse_SshConnection(obj["proxyJump"]!!, context)
    )
}

/**
 * Reads id and name. Both are required.
 */
suspend fun parse_IdeVersionQuality(json: JsonElement, context: CallContext): IdeVersionQuality {
    val obj = json.asObject()
    return IdeVersionQuality(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue()
    )
}

/**
 * state is an enum read by name. connection is optional.
 */
suspend fun parse_InstanceTypeComputeResource(json: JsonElement, context: CallContext): InstanceTypeComputeResource {
    val obj = json.asObject()
    return InstanceTypeComputeResource(
        computeResourceKey = obj["computeResourceKey"]!!.asValue().stringValue(),
        state = parse_InstanceTypeComputeResourceState(obj["state"]!!, context),
        connection = obj["connection"]?.takeUnless { it.isNull() }?.let { parse_InstanceTypeComputeConnection(it, context) }
    )
}

/**
 * Reads id and url. Both are required.
 */
suspend fun parse_IdeFeed(json: JsonElement, context: CallContext): IdeFeed {
    val obj = json.asObject()
    return IdeFeed(
        id = obj["id"]!!.asValue().stringValue(),
        url = obj["url"]!!.asValue().stringValue()
    )
}

/**
 * names is a nested object with five required fields. The other four fields are plain required
 * strings.
 */
suspend fun parse_IdeType(json: JsonElement, context: CallContext): IdeType {
    val obj = json.asObject()
    return IdeType(
        id = obj["id"]!!.asValue().stringValue(),
        productCode = obj["productCode"]!!.asValue().stringValue(),
        names = parse_IdeNames(obj["names"]!!, context),
        icon = obj["icon"]!!.asValue().stringValue(),
        feed = obj["feed"]!!.asValue().stringValue()
    )
}

/**
 * Reads just id and name.
 */
suspend fun parse_RdInstanceType(json: JsonElement, context: CallContext): RdInstanceType {
    val obj = json.asObject()
    return RdInstanceType(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue()
    )
}

/**
 * updatedAt is optional and uses the wrapped timestamp form. usedBy must be present as an array.
 */
suspend fun parse_RdPersonalParameter(json: JsonElement, context: CallContext): RdPersonalParameter {
    val obj = json.asObject()
    return RdPersonalParameter(
        id = obj["id"]!!.asValue().stringValue(),
        key = obj["key"]!!.asValue().stringValue(),
        updatedAt = obj["updatedAt"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) },
        usedBy = obj["usedBy"]!!.asArray().map { x -> parse_RdPersonalParameterUsage(x, context) }
    )
}

/**
 * Chooses "EnvVarParameter" (envName) or "FileParameter" (mntPath). Both subtypes also carry
 * parameterId, and any other className raises IllegalStateException.
 */
suspend fun parse_RdPersonalParameterMapping(json: JsonElement, context: CallContext): RdPersonalParameterMapping =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "EnvVarParameter" -> parse_RdPersonalParameterMapping_EnvVarParameter(json, context)
        "FileParameter" -> parse_RdPersonalParameterMapping_FileParameter(json, context)
        else -> error("Unknown RdPersonalParameterMapping subtype $className")
    }

/**
 * project and usedBy hold refs. updatedBy is an optional member profile ref. updated is a required
 * wrapped timestamp.
 */
suspend fun parse_RdWarmupParameter(json: JsonElement, context: CallContext): RdWarmupParameter {
    val obj = json.asObject()
    return RdWarmupParameter(
        id = obj["id"]!!.asValue().stringValue(),
        project = parse_Ref_PR_Project(obj["project"]!!, context),
        key = obj["key"]!!.asValue().stringValue(),
        description = obj["description"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        updated = KDateTime(obj["updated"]!!.asObject()["value"]!!.asValue().stringValue()),
        updatedBy = obj["updatedBy"]?.takeUnless { it.isNull() }?.let { parse_Ref_TD_MemberProfile(it, context) },
        usedBy = obj["usedBy"]!!.asArray().map { x -> parse_Ref_RdDevConfiguration(x, context) },
        readRestrictions = obj["readRestrictions"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_AccessRestrictionOut(x, context) } },
        archived = obj["archived"]!!.asValue().boolValue(),
        arenaId = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * reposWithBranch arrives as a JSON object, not an array. For example, {"r1":"main","r2":"dev"}
 * becomes the map r1→main, r2→dev. associateWith keeps the order of the field names.
 */
suspend fun parse_RdWarmupSnapshot(json: JsonElement, context: CallContext): RdWarmupSnapshot {
    val obj = json.asObject()
    return RdWarmupSnapshot(
        id = obj["id"]!!.asValue().stringValue(),
        createdAt = KDateTime(obj["createdAt"]!!.asObject()["value"]!!.asValue().stringValue()),
        branch = obj["branch"]!!.asValue().stringValue(),
        reposWithBranch = obj["reposWithBranch"]?.takeUnless { it.isNull() }?.let { it.asObject().fieldNames().associateWith { k -> it.asObject()[k]!!.asValue().stringValue() } },
        ideType = obj["ideType"]?.takeUnless { it.isNull() }?.let { parse_IdeType(it, context) },
        ideVersionDetails = obj["ideVersionDetails"]?.takeUnless { it.isNull() }?.let { parse_IdeVersionDetails(it, context) }
    )
}

/**
 * Same registry pattern, with parse_PR_Project as the body parser.
 */
suspend fun parse_Ref_PR_Project(json: JsonElement, context: CallContext): Ref<PR_Project> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_PR_Project(element, ctx) } as Ref<PR_Project>

/**
 * Wraps one required workspace ref.
 */
suspend fun parse_RunningWorkspacesInRepositoryInitialRecord(json: JsonElement, context: CallContext): RunningWorkspacesInRepositoryInitialRecord {
    val obj = json.asObject()
    return RunningWorkspacesInRepositoryInitialRecord(
        workspace = parse_Ref_Rd_Workspace(obj["workspace"]!!, context)
    )
}

/**
 * value is read as a long.
 */
suspend fun parse_UsageStatistic(json: JsonElement, context: CallContext): UsageStatistic {
    val obj = json.asObject()
    return UsageStatistic(
        name = obj["name"]!!.asValue().stringValue(),
        value = obj["value"]!!.asValue().longValue()
    )
}

/**
 * externalRepoTid is required. branch is null when missing or JSON null.
 */
suspend fun parse_RepoWithBranch(json: JsonElement, context: CallContext): RepoWithBranch {
    val obj = json.asObject()
    return RepoWithBranch(
        externalRepoTid = obj["externalRepoTid"]!!.asValue().stringValue(),
        branch = obj["branch"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Both fields are required.
 */
suspend fun parse_DevenvCleanupConfig(json: JsonElement, context: CallContext): DevenvCleanupConfig {
    val obj = json.asObject()
    return DevenvCleanupConfig(
        enabled = obj["enabled"]!!.asValue().boolValue(),
        deleteAfterDays = obj["deleteAfterDays"]!!.asValue().intValue()
    )
}

/**
 * deleteAfter is a nested object whose "duration" string goes through Duration.parse.
 */
suspend fun parse_DevenvVolumeCleanupConfig(json: JsonElement, context: CallContext): DevenvVolumeCleanupConfig {
    val obj = json.asObject()
    return DevenvVolumeCleanupConfig(
        enabled = obj["enabled"]!!.asValue().boolValue(),
        deleteAfter = parse_ADuration(obj["deleteAfter"]!!, context)
    )
}

/**
 * Both fields are required. The shape matches DevenvCleanupConfig.
 */
suspend fun parse_WarmupCleanupConfig(json: JsonElement, context: CallContext): WarmupCleanupConfig {
    val obj = json.asObject()
    return WarmupCleanupConfig(
        enabled = obj["enabled"]!!.asValue().boolValue(),
        deleteAfterDays = obj["deleteAfterDays"]!!.asValue().intValue()
    )
}

/**
 * The name must match a constant exactly. The result is what jsonify_RdWorkspaceState wrote.
 */
fun parse_RdWorkspaceState(json: JsonElement, context: CallContext): RdWorkspaceState = enumValueOf<RdWorkspaceState>(json.asValue().stringValue())

/**
 * Required fields use !!, so a missing one throws NullPointerException before the constructor
 * runs, and parsing stops at the first gap in argument order. project, ownerUser, channel, health
 * and warmup are refs resolved through the registry. shared and inHotPool are nullable Booleans,
 * so a missing field stays distinct from false.
 */
suspend fun parse_Rd_Workspace(json: JsonElement, context: CallContext): Rd_Workspace {
    val obj = json.asObject()
    return Rd_Workspace(
        id = obj["id"]!!.asValue().stringValue(),
        archived = obj["archived"]!!.asValue().boolValue(),
        ideType = parse_IdeType(obj["ideType"]!!, context),
        name = obj["name"]!!.asValue().stringValue(),
        state = parse_RdWorkspaceState(obj["state"]!!, context),
        displayState = parse_DevEnvironmentDisplayState(obj["displayState"]!!, context),
        stateReason = obj["stateReason"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        project = parse_Ref_PR_Project(obj["project"]!!, context),
        number = obj["number"]!!.asValue().intValue(),
        externalId = obj["externalId"]!!.asValue().stringValue(),
        vcsData = parse_RdWorkspaceVcsData(obj["vcsData"]!!, context),
        instanceTypeId = obj["instanceTypeId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        instanceTypeName = obj["instanceTypeName"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        resources = parse_RdWorkspaceResources(obj["resources"]!!, context),
        ownerUser = obj["ownerUser"]?.takeUnless { it.isNull() }?.let { parse_Ref_TD_MemberProfile(it, context) },
        ownerPrincipal = obj["ownerPrincipal"]!!.asValue().stringValue(),
        created = KDateTime(obj["created"]!!.asObject()["value"]!!.asValue().stringValue()),
        updated = KDateTime(obj["updated"]!!.asObject()["value"]!!.asValue().stringValue()),
        computeTaskId = obj["computeTaskId"]!!.asValue().stringValue(),
        channel = parse_Ref_M2ChannelRecord(obj["channel"]!!, context),
        health = parse_Ref_RdHealth(obj["health"]!!, context),
        warmup = obj["warmup"]?.takeUnless { it.isNull() }?.let { parse_Ref_Rd_WarmupExec(it, context) },
        ideVersionDetails = parse_WorkspaceIdeVersionDetails(obj["ideVersionDetails"]!!, context),
        creditsSpentOnActive = obj["creditsSpentOnActive"]?.takeUnless { it.isNull() }?.let { parse_RdWorkspaceCreditsSpent(it, context) },
        creditsSpentOnHibernated = obj["creditsSpentOnHibernated"]?.takeUnless { it.isNull() }?.let { parse_RdWorkspaceCreditsSpent(it, context) },
        shared = obj["shared"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        inHotPool = obj["inHotPool"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        devContainerImage = parse_RdWorkspaceDevContainerImage(obj["devContainerImage"]!!, context),
        configurationSource = obj["configurationSource"]?.takeUnless { it.isNull() }?.let { parse_RdConfigurationSource(it, context) },
        sshConnectionParams = obj["sshConnectionParams"]?.takeUnless { it.isNull() }?.let { parse_WorkspaceSshConnectionParams(it, context) },
        delayedDeletion = obj["delayedDeletion"]?.takeUnless { it.isNull() }?.let { parse_EnvDelayedDeletion(it, context) },
        temporaryId = obj["temporaryId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        arenaId = obj["arenaId"]!!.asValue().stringValue(),
        configurationRevision = obj["configurationRevision"]!!.asValue().stringValue(),
        access = obj["access"]?.takeUnless { it.isNull() }?.let { parse_RdEnvironmentAccess(it, context) }
    )
}

/**
 * repoConnections, devContainer, ide, instanceType, project and warmup are required. Most other
 * fields are optional. Nested refs (project, and the connection in each repo entry) go through the
 * registry.
 */
suspend fun parse_RdDevConfiguration(json: JsonElement, context: CallContext): RdDevConfiguration {
    val obj = json.asObject()
    return RdDevConfiguration(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        repoConnections = obj["repoConnections"]!!.asArray().map { x -> parse_RepoConnectionWithBranch(x, context) },
        devContainer = parse_RdDevContainer(obj["devContainer"]!!, context),
        ide = parse_RdDevConfigurationIde(obj["ide"]!!, context),
        instanceTypeName = obj["instanceTypeName"]!!.asValue().stringValue(),
        instanceType = parse_DevConfigurationInstanceType(obj["instanceType"]!!, context),
        project = parse_Ref_PR_Project(obj["project"]!!, context),
        hotPool = obj["hotPool"]?.takeUnless { it.isNull() }?.let { parse_DevConfigurationHotPool(it, context) },
        warmup = parse_DevConfigurationWarmup(obj["warmup"]!!, context),
        hooks = obj["hooks"]?.takeUnless { it.isNull() }?.let { parse_DevConfigurationHooks(it, context) },
        hibernation = obj["hibernation"]?.takeUnless { it.isNull() }?.let { parse_DevConfigurationHibernation(it, context) },
        projectRoot = obj["projectRoot"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        projectRoots = obj["projectRoots"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_ProjectRoot(x, context) } },
        sshEnabled = obj["sshEnabled"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        useRestrictions = obj["useRestrictions"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_AccessRestrictionOut(x, context) } },
        personalParameters = obj["personalParameters"]?.takeUnless { it.isNull() }?.let { parse_DevConfigurationPersonalParameters(it, context) },
        archived = obj["archived"]!!.asValue().boolValue(),
        arenaId = obj["arenaId"]!!.asValue().stringValue(),
        cloudPolicy = obj["cloudPolicy"]?.takeUnless { it.isNull() }?.let { parse_DevConfigurationCloudPolicy(it, context) },
        authorId = obj["authorId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        toolboxEnabled = obj["toolboxEnabled"]!!.asValue().boolValue()
    )
}

/**
 * The fully qualified call is needed. An unqualified parse_TD_Membership with these arguments
 * would resolve to this same-package function and recurse forever.
 */
suspend fun parse_TD_Membership(json: JsonElement, context: CallContext): TD_Membership = circlet.client.api.impl.parse_TD_Membership(json, context)

/**
 * Reads the auth type's constant name with enumValueOf.
 */
fun parse_RepositoryConnectionAuthType(json: JsonElement, context: CallContext): RepositoryConnectionAuthType = enumValueOf<RepositoryConnectionAuthType>(json.asValue().stringValue())

/**
 * Chooses "AccessRestrictionUserOut" (a user ref) or "AccessRestrictionGroupOut" (a team ref). Any
 * other className raises IllegalStateException.
 */
suspend fun parse_AccessRestrictionOut(json: JsonElement, context: CallContext): AccessRestrictionOut =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "AccessRestrictionUserOut" -> parse_AccessRestrictionUserOut(json, context)
        "AccessRestrictionGroupOut" -> parse_AccessRestrictionGroupOut(json, context)
        else -> error("Unknown AccessRestrictionOut subtype $className")
    }

/**
 * id is required. defaultBranch is optional.
 */
suspend fun parse_TemplateRepositoryConnection(json: JsonElement, context: CallContext): TemplateRepositoryConnection {
    val obj = json.asObject()
    return TemplateRepositoryConnection(
        id = obj["id"]!!.asValue().stringValue(),
        defaultBranch = obj["defaultBranch"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * type is read as an enum name. name and value are required strings.
 */
suspend fun parse_TemplateEnvVariable(json: JsonElement, context: CallContext): TemplateEnvVariable {
    val obj = json.asObject()
    return TemplateEnvVariable(
        type = parse_TemplateEnvVariable_Type(obj["type"]!!, context),
        name = obj["name"]!!.asValue().stringValue(),
        value = obj["value"]!!.asValue().stringValue()
    )
}

/**
 * version is optional. vmOptions must be present as an array of strings.
 */
suspend fun parse_TemplateIde(json: JsonElement, context: CallContext): TemplateIde {
    val obj = json.asObject()
    return TemplateIde(
        type = obj["type"]!!.asValue().stringValue(),
        version = obj["version"]?.takeUnless { it.isNull() }?.let { parse_TemplateIdeVersion(it, context) },
        vmOptions = obj["vmOptions"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * All four fields are required, matching what jsonify_TemplateHotPool writes.
 */
suspend fun parse_TemplateHotPool(json: JsonElement, context: CallContext): TemplateHotPool {
    val obj = json.asObject()
    return TemplateHotPool(
        hibernateInstances = obj["hibernateInstances"]!!.asValue().boolValue(),
        size = obj["size"]!!.asValue().intValue(),
        cronSchedule = obj["cronSchedule"]!!.asValue().stringValue(),
        timezone = obj["timezone"]!!.asValue().stringValue()
    )
}

/**
 * script and workingDir are optional. cronTriggers and timeoutMinutes are required.
 */
suspend fun parse_TemplateWarmup(json: JsonElement, context: CallContext): TemplateWarmup {
    val obj = json.asObject()
    return TemplateWarmup(
        enableIndexing = obj["enableIndexing"]!!.asValue().boolValue(),
        script = obj["script"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        cronTriggers = obj["cronTriggers"]!!.asArray().map { x -> x.asValue().stringValue() },
        timeoutMinutes = obj["timeoutMinutes"]!!.asValue().longValue(),
        workingDir = obj["workingDir"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Both fields are required.
 */
suspend fun parse_ProjectRoot(json: JsonElement, context: CallContext): ProjectRoot {
    val obj = json.asObject()
    return ProjectRoot(
        externalRepoId = obj["externalRepoId"]!!.asValue().stringValue(),
        path = obj["path"]!!.asValue().stringValue()
    )
}

/**
 * Both fields are optional, so {} gives a version with build and quality both null.
 */
suspend fun parse_PreferredIdeVersion(json: JsonElement, context: CallContext): PreferredIdeVersion {
    val obj = json.asObject()
    return PreferredIdeVersion(
        build = obj["build"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        quality = obj["quality"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * repoConnectionId is optional. branch and revision are required here, whereas in
 * DevEnvironmentVcsState all three are optional.
 */
suspend fun parse_WarmupVcsState(json: JsonElement, context: CallContext): WarmupVcsState {
    val obj = json.asObject()
    return WarmupVcsState(
        repoConnectionId = obj["repoConnectionId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        branch = obj["branch"]!!.asValue().stringValue(),
        revision = obj["revision"]!!.asValue().stringValue()
    )
}

/**
 * Reads a status by constant name. An unknown name throws IllegalArgumentException.
 */
fun parse_WarmupExecutionStatus(json: JsonElement, context: CallContext): WarmupExecutionStatus = enumValueOf<WarmupExecutionStatus>(json.asValue().stringValue())

/**
 * Reads a score by constant name.
 */
fun parse_WarmupScore(json: JsonElement, context: CallContext): WarmupScore = enumValueOf<WarmupScore>(json.asValue().stringValue())

/**
 * The identifier is read directly as the K8s subtype. The rest are required plain fields.
 */
suspend fun parse_RdK8sComputeConnectionDTO(json: JsonElement, context: CallContext): RdK8sComputeConnectionDTO {
    val obj = json.asObject()
    return RdK8sComputeConnectionDTO(
        identifier = parse_RdComputeConnectionIdentifierDTO_K8s(obj["identifier"]!!, context),
        name = obj["name"]!!.asValue().stringValue(),
        namespace = obj["namespace"]!!.asValue().stringValue(),
        active = obj["active"]!!.asValue().boolValue(),
        frozen = obj["frozen"]!!.asValue().boolValue()
    )
}

/**
 * connection is required here and its id is polymorphic. The two volume class fields are optional.
 */
suspend fun parse_RdInstanceTypeComputeResourceDTO_K8s(json: JsonElement, context: CallContext): RdInstanceTypeComputeResourceDTO.K8s {
    val obj = json.asObject()
    return RdInstanceTypeComputeResourceDTO.K8s(
        computeResourceKey = obj["computeResourceKey"]!!.asValue().stringValue(),
        state = parse_RdInstanceTypeComputeResourceStateDTO(obj["state"]!!, context),
        connection = parse_RdInstanceTypeComputeConnectionDTO(obj["connection"]!!, context),
        volumeStorageClass = obj["volumeStorageClass"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        volumeSnapshotClass = obj["volumeSnapshotClass"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * The Generic subtype has only computeResourceKey and state.
 */
suspend fun parse_RdInstanceTypeComputeResourceDTO_Generic(json: JsonElement, context: CallContext): RdInstanceTypeComputeResourceDTO.Generic {
    val obj = json.asObject()
    return RdInstanceTypeComputeResourceDTO.Generic(
        computeResourceKey = obj["computeResourceKey"]!!.asValue().stringValue(),
        state = parse_RdInstanceTypeComputeResourceStateDTO(obj["state"]!!, context)
    )
}

/**
 * Reads the resource state's constant name.
 */
fun parse_RdInstanceTypeComputeResourceStateDTO(json: JsonElement, context: CallContext): RdInstanceTypeComputeResourceStateDTO = enumValueOf<RdInstanceTypeComputeResourceStateDTO>(json.asValue().stringValue())

/**
 * The older connection shape has a plain string id, with frozen and active required.
 */
suspend fun parse_OldRdInstanceTypeComputeConnectionDTO(json: JsonElement, context: CallContext): OldRdInstanceTypeComputeConnectionDTO {
    val obj = json.asObject()
    return OldRdInstanceTypeComputeConnectionDTO(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        frozen = obj["frozen"]!!.asValue().boolValue(),
        active = obj["active"]!!.asValue().boolValue()
    )
}

/**
 * Each project entry is a ref resolved through the registry.
 */
suspend fun parse_ScopeResultDto_ProjectScope(json: JsonElement, context: CallContext): ScopeResultDto.ProjectScope {
    val obj = json.asObject()
    return ScopeResultDto.ProjectScope(
        projects = obj["projects"]!!.asArray().map { x -> parse_Ref_PR_Project(x, context) }
    )
}

/**
 * Does not read the element and returns the singleton object. Any fields beside className are
 * ignored.
 */
fun parse_ScopeResultDto_OrganizationScope(json: JsonElement, context: CallContext): ScopeResultDto.OrganizationScope = ScopeResultDto.OrganizationScope

/**
 * cronTriggers is always an array of strings, followed by the onPush flag.
 */
fun jsonify_DevConfigurationWarmupTriggers(value: DevConfigurationWarmupTriggers, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "cronTriggers".putValue { this.array { value.cronTriggers.forEach { x -> pushValue { this.value(x) } } } }
        put("onPush", value.onPush)
    }
}

/**
 * Each warmup parameter carries its className: "EnvVarParameter" or "FileParameter".
 */
fun jsonify_DevConfigurationWarmupParameters(value: DevConfigurationWarmupParameters, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        "parameters".putValue { this.array { value.parameters.forEach { x -> pushValue { this.value { jsonify_DevConfigurationWarmupParameter(x, this, registry) } } } } }
    }
}

/**
 * trigger is left out when null. Otherwise it is written by constant name, which
 * parse_DevConfigurationHookTrigger reads back with enumValueOf.
 */
fun jsonify_DevConfigurationHook(value: DevConfigurationHook, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        value.trigger?.let { "trigger".putValue { this.value(it.name) } }
        put("script", value.script)
        put("timeoutMs", value.timeoutMs)
        put("workingDir", value.workingDir)
    }
}

/**
 * Writes className "EnvVarParameter" or "FileParameter", then that subtype's fields.
 */
fun jsonify_DevConfigurationPersonalParameter(value: DevConfigurationPersonalParameter, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is DevConfigurationPersonalParameter.EnvVarParameter -> jsonify_DevConfigurationPersonalParameter_EnvVarParameter(value, builder, registry)
        is DevConfigurationPersonalParameter.FileParameter -> jsonify_DevConfigurationPersonalParameter_FileParameter(value, builder, registry)
    }
}

/**
 * Writes className "EnvVarParameter" or "FileParameter". parse_RdPersonalParameterMapping reads
 * the same two names back.
 */
fun jsonify_RdPersonalParameterMapping(value: RdPersonalParameterMapping, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is RdPersonalParameterMapping.EnvVarParameter -> jsonify_RdPersonalParameterMapping_EnvVarParameter(value, builder, registry)
        is RdPersonalParameterMapping.FileParameter -> jsonify_RdPersonalParameterMapping_FileParameter(value, builder, registry)
    }
}

/**
 * Default has no fields beyond its className.
 */
fun jsonify_RdDevContainerImage_Default(value: RdDevContainerImage.Default, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}

/**
 * Writes the custom image string.
 */
fun jsonify_RdDevContainerImage_Custom(value: RdDevContainerImage.Custom, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("image", value.image)
    }
}

/**
 * Writes id and name. parse_IdeVersionQuality requires both.
 */
fun jsonify_IdeVersionQuality(value: IdeVersionQuality, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("id", value.id)
        put("name", value.name)
    }
}

/**
 * startedAt is required and finishedAt optional. trigger is polymorphic ("Legacy", "Manual",
 * "Schedule"). source wraps a required dev configuration ref.
 */
suspend fun parse_Rd_WarmupExec(json: JsonElement, context: CallContext): Rd_WarmupExec {
    val obj = json.asObject()
    return Rd_WarmupExec(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        vcsData = parse_RdWarmupVcsData(obj["vcsData"]!!, context),
        status = parse_WarmupExecutionStatus(obj["status"]!!, context),
        startedAt = KDateTime(obj["startedAt"]!!.asObject()["value"]!!.asValue().stringValue()),
        finishedAt = obj["finishedAt"]?.takeUnless { it.isNull() }?.let { KDateTime(it.asObject()["value"]!!.asValue().stringValue()) },
        ideType = parse_IdeType(obj["ideType"]!!, context),
        ideBuild = obj["ideBuild"]!!.asValue().stringValue(),
        instanceTypeName = obj["instanceTypeName"]!!.asValue().stringValue(),
        snapshotId = obj["snapshotId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        computeTaskId = obj["computeTaskId"]!!.asValue().stringValue(),
        trigger = parse_WarmupExecutionTrigger(obj["trigger"]!!, context),
        source = parse_RdFromDevConfiguration(obj["source"]!!, context),
        stateReason = obj["stateReason"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        archived = obj["archived"]!!.asValue().boolValue(),
        temporaryId = obj["temporaryId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * host, user and port are all required, with port read as an int.
 */
suspend fun parse_SshConnection(json: JsonElement, context: CallContext): SshConnection {
    val obj = json.asObject()
    return SshConnection(
        host = obj["host"]!!.asValue().stringValue(),
        user = obj["user"]!!.asValue().stringValue(),
        port = obj["port"]!!.asValue().intValue()
    )
}

/**
 * Reads the resource state by constant name.
 */
fun parse_InstanceTypeComputeResourceState(json: JsonElement, context: CallContext): InstanceTypeComputeResourceState = enumValueOf<InstanceTypeComputeResourceState>(json.asValue().stringValue())

/**
 * Reads four required fields.
 */
suspend fun parse_InstanceTypeComputeConnection(json: JsonElement, context: CallContext): InstanceTypeComputeConnection {
    val obj = json.asObject()
    return InstanceTypeComputeConnection(
        id = obj["id"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        frozen = obj["frozen"]!!.asValue().boolValue(),
        active = obj["active"]!!.asValue().boolValue()
    )
}

/**
 * All five fields are required. isFleet is a boolean.
 */
suspend fun parse_IdeNames(json: JsonElement, context: CallContext): IdeNames {
    val obj = json.asObject()
    return IdeNames(
        shortName = obj["shortName"]!!.asValue().stringValue(),
        fullName = obj["fullName"]!!.asValue().stringValue(),
        backendFullName = obj["backendFullName"]!!.asValue().stringValue(),
        productCode = obj["productCode"]!!.asValue().stringValue(),
        isFleet = obj["isFleet"]!!.asValue().boolValue()
    )
}

/**
 * projectKey is a nested object with a "key" string. environmentId is optional.
 */
suspend fun parse_RdPersonalParameterUsage(json: JsonElement, context: CallContext): RdPersonalParameterUsage {
    val obj = json.asObject()
    return RdPersonalParameterUsage(
        workspaceNumberInProject = obj["workspaceNumberInProject"]!!.asValue().intValue(),
        workspaceName = obj["workspaceName"]!!.asValue().stringValue(),
        projectKey = parse_ProjectKey(obj["projectKey"]!!, context),
        environmentId = obj["environmentId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Reads the env-var mapping fields. className has already been matched by the caller.
 */
suspend fun parse_RdPersonalParameterMapping_EnvVarParameter(json: JsonElement, context: CallContext): RdPersonalParameterMapping.EnvVarParameter {
    val obj = json.asObject()
    return RdPersonalParameterMapping.EnvVarParameter(
        envName = obj["envName"]!!.asValue().stringValue(),
        parameterId = obj["parameterId"]!!.asValue().stringValue()
    )
}

/**
 * Reads the file mapping fields: mntPath and parameterId.
 */
suspend fun parse_RdPersonalParameterMapping_FileParameter(json: JsonElement, context: CallContext): RdPersonalParameterMapping.FileParameter {
    val obj = json.asObject()
    return RdPersonalParameterMapping.FileParameter(
        mntPath = obj["mntPath"]!!.asValue().stringValue(),
        parameterId = obj["parameterId"]!!.asValue().stringValue()
    )
}

/**
 * Same registry pattern, with parse_TD_MemberProfile as the body parser.
 */
suspend fun parse_Ref_TD_MemberProfile(json: JsonElement, context: CallContext): Ref<TD_MemberProfile> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_TD_MemberProfile(element, ctx) } as Ref<TD_MemberProfile>

/**
 * Qualified call to the parser of the same name in circlet.client.api.impl. An unqualified call
 * would resolve to this function.
 */
suspend fun parse_PR_Project(json: JsonElement, context: CallContext): PR_Project = circlet.client.api.impl.parse_PR_Project(json, context)

/**
 * Duration.parse accepts both the ISO-8601 form and Duration's own toString form. "1d 12h" and
 * "PT36H" both give 36 hours, and text in neither form throws IllegalArgumentException.
 */
suspend fun parse_ADuration(json: JsonElement, context: CallContext): ADuration {
    val obj = json.asObject()
    return ADuration(
        duration = Duration.parse(obj["duration"]!!.asValue().stringValue())
    )
}

/**
 * Reads the display state by constant name.
 */
fun parse_DevEnvironmentDisplayState(json: JsonElement, context: CallContext): DevEnvironmentDisplayState = enumValueOf<DevEnvironmentDisplayState>(json.asValue().stringValue())

/**
 * repositories, repoName, repoUrl, branch and detached are required. repositoryId is optional.
 */
suspend fun parse_RdWorkspaceVcsData(json: JsonElement, context: CallContext): RdWorkspaceVcsData {
    val obj = json.asObject()
    return RdWorkspaceVcsData(
        repositories = obj["repositories"]!!.asArray().map { x -> parse_RdRepository(x, context) },
        repositoryId = obj["repositoryId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        repoName = obj["repoName"]!!.asValue().stringValue(),
        repoUrl = obj["repoUrl"]!!.asValue().stringValue(),
        branch = obj["branch"]!!.asValue().stringValue(),
        detached = obj["detached"]!!.asValue().boolValue()
    )
}

/**
 * All three fields are required ints. The units are as the field names give them.
 */
suspend fun parse_RdWorkspaceResources(json: JsonElement, context: CallContext): RdWorkspaceResources {
    val obj = json.asObject()
    return RdWorkspaceResources(
        cpu = obj["cpu"]!!.asValue().intValue(),
        memoryMb = obj["memoryMb"]!!.asValue().intValue(),
        diskGb = obj["diskGb"]!!.asValue().intValue()
    )
}

/**
 * Same registry pattern. The body parser forwards to the parse_M2ChannelRecord in
 * circlet.client.api.impl.
 */
suspend fun parse_Ref_M2ChannelRecord(json: JsonElement, context: CallContext): Ref<M2ChannelRecord> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_M2ChannelRecord(element, ctx) } as Ref<M2ChannelRecord>

/**
 * Same registry pattern, with parse_RdHealth as the body parser.
 */
suspend fun parse_Ref_RdHealth(json: JsonElement, context: CallContext): Ref<RdHealth> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_RdHealth(element, ctx) } as Ref<RdHealth>

/**
 * version and build are required. quality is an optional plain string.
 */
suspend fun parse_WorkspaceIdeVersionDetails(json: JsonElement, context: CallContext): WorkspaceIdeVersionDetails {
    val obj = json.asObject()
    return WorkspaceIdeVersionDetails(
        version = obj["version"]!!.asValue().stringValue(),
        build = obj["build"]!!.asValue().stringValue(),
        quality = obj["quality"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * credits is read as a long.
 */
suspend fun parse_RdWorkspaceCreditsSpent(json: JsonElement, context: CallContext): RdWorkspaceCreditsSpent {
    val obj = json.asObject()
    return RdWorkspaceCreditsSpent(
        credits = obj["credits"]!!.asValue().longValue()
    )
}

/**
 * Four subtypes: "Unknown" and "Default" have no fields, "Custom" has imageName, and "ImageBuild"
 * has imageName, dockerfile and an optional buildContext. Any other className raises
 * IllegalStateException.
 */
suspend fun parse_RdWorkspaceDevContainerImage(json: JsonElement, context: CallContext): RdWorkspaceDevContainerImage =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "Unknown" -> parse_RdWorkspaceDevContainerImage_Unknown(json, context)
        "Default" -> parse_RdWorkspaceDevContainerImage_Default(json, context)
        "Custom" -> parse_RdWorkspaceDevContainerImage_Custom(json, context)
        "ImageBuild" -> parse_RdWorkspaceDevContainerImage_ImageBuild(json, context)
        else -> error("Unknown RdWorkspaceDevContainerImage subtype $className")
    }

/**
 * The single field is optional.
 */
suspend fun parse_RdConfigurationSource(json: JsonElement, context: CallContext): RdConfigurationSource {
    val obj = json.asObject()
    return RdConfigurationSource(
        devConfiguration = obj["devConfiguration"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * host is required. Both nested SSH connections are required objects.
 */
suspend fun parse_WorkspaceSshConnectionParams(json: JsonElement, context: CallContext): WorkspaceSshConnectionParams {
    val obj = json.asObject()
    return WorkspaceSshConnectionParams(
        host = obj["host"]!!.asValue().stringValue(),
        internalConnection = parse_RdSshConnection(obj["internalConnection"]!!, context),
        proxyJump = parse_RdSshConnection(obj["proxyJump"]!!, context)
    )
}

/**
 * deleteAt is a required wrapped timestamp. deletedBy is optional.
 */
suspend fun parse_EnvDelayedDeletion(json: JsonElement, context: CallContext): EnvDelayedDeletion {
    val obj = json.asObject()
    return EnvDelayedDeletion(
        deletionMessage = obj["deletionMessage"]!!.asValue().stringValue(),
        deleteAt = KDateTime(obj["deleteAt"]!!.asObject()["value"]!!.asValue().stringValue()),
        deletedBy = obj["deletedBy"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Each available action is an enum name. One unknown name fails the whole list.
 */
suspend fun parse_RdEnvironmentAccess(json: JsonElement, context: CallContext): RdEnvironmentAccess {
    val obj = json.asObject()
    return RdEnvironmentAccess(
        availableActions = obj["availableActions"]!!.asArray().map { x -> parse_RdEnvironmentAction(x, context) }
    )
}

/**
 * connection is a ref resolved through the registry. branch is optional.
 */
suspend fun parse_RepoConnectionWithBranch(json: JsonElement, context: CallContext): RepoConnectionWithBranch {
    val obj = json.asObject()
    return RepoConnectionWithBranch(
        connection = parse_Ref_RdRepoConnection(obj["connection"]!!, context),
        branch = obj["branch"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * image is polymorphic: "Default" or "Custom". dockerfile is optional.
 */
suspend fun parse_RdDevContainer(json: JsonElement, context: CallContext): RdDevContainer {
    val obj = json.asObject()
    return RdDevContainer(
        image = parse_RdDevContainerImage(obj["image"]!!, context),
        dockerfile = obj["dockerfile"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * ideType is required and version optional. The list is read from "jvmOptions", not "vmOptions".
 */
suspend fun parse_RdDevConfigurationIde(json: JsonElement, context: CallContext): RdDevConfigurationIde {
    val obj = json.asObject()
    return RdDevConfigurationIde(
        ideType = parse_IdeType(obj["ideType"]!!, context),
        version = obj["version"]?.takeUnless { it.isNull() }?.let { parse_IdeVersionDetails(it, context) },
        jvmOptions = obj["jvmOptions"]!!.asArray().map { x -> x.asValue().stringValue() }
    )
}

/**
 * Reads only the id.
 */
suspend fun parse_DevConfigurationInstanceType(json: JsonElement, context: CallContext): DevConfigurationInstanceType {
    val obj = json.asObject()
    return DevConfigurationInstanceType(
        id = obj["id"]!!.asValue().stringValue()
    )
}

/**
 * size is required. cronSchedule and timezone are optional, unlike in TemplateHotPool.
 */
suspend fun parse_DevConfigurationHotPool(json: JsonElement, context: CallContext): DevConfigurationHotPool {
    val obj = json.asObject()
    return DevConfigurationHotPool(
        size = obj["size"]!!.asValue().intValue(),
        cronSchedule = obj["cronSchedule"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        timezone = obj["timezone"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * indexing, triggers, timeoutMs and incrementalBuild are required. The rest are null when missing.
 * customScriptEnabled and isScheduled are nullable Booleans.
 */
suspend fun parse_DevConfigurationWarmup(json: JsonElement, context: CallContext): DevConfigurationWarmup {
    val obj = json.asObject()
    return DevConfigurationWarmup(
        indexing = obj["indexing"]!!.asValue().boolValue(),
        script = obj["script"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        triggers = obj["triggers"]!!.asArray().map { x -> parse_DevConfigurationWarmupTriggers(x, context) },
        timeoutMs = obj["timeoutMs"]!!.asValue().longValue(),
        incrementalBuild = obj["incrementalBuild"]!!.asValue().boolValue(),
        parameters = obj["parameters"]?.takeUnless { it.isNull() }?.let { parse_DevConfigurationWarmupParameters(it, context) },
        customScriptEnabled = obj["customScriptEnabled"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        isScheduled = obj["isScheduled"]?.takeUnless { it.isNull() }?.let { it.asValue().boolValue() },
        workingDir = obj["workingDir"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Both fields are required, and hooks may be an empty array.
 */
suspend fun parse_DevConfigurationHooks(json: JsonElement, context: CallContext): DevConfigurationHooks {
    val obj = json.asObject()
    return DevConfigurationHooks(
        enabled = obj["enabled"]!!.asValue().boolValue(),
        hooks = obj["hooks"]!!.asArray().map { x -> parse_DevConfigurationHook(x, context) }
    )
}

/**
 * Reads one required int.
 */
suspend fun parse_DevConfigurationHibernation(json: JsonElement, context: CallContext): DevConfigurationHibernation {
    val obj = json.asObject()
    return DevConfigurationHibernation(
        inactivityTimeoutMinutes = obj["inactivityTimeoutMinutes"]!!.asValue().intValue()
    )
}

/**
 * Each element is chosen by its className.
 */
suspend fun parse_DevConfigurationPersonalParameters(json: JsonElement, context: CallContext): DevConfigurationPersonalParameters {
    val obj = json.asObject()
    return DevConfigurationPersonalParameters(
        parameters = obj["parameters"]!!.asArray().map { x -> parse_DevConfigurationPersonalParameter(x, context) }
    )
}

/**
 * Reads one required string.
 */
suspend fun parse_DevConfigurationCloudPolicy(json: JsonElement, context: CallContext): DevConfigurationCloudPolicy {
    val obj = json.asObject()
    return DevConfigurationCloudPolicy(
        cloudPolicy = obj["cloudPolicy"]!!.asValue().stringValue()
    )
}

/**
 * Same registry pattern, with parse_TD_Team as the body parser.
 */
suspend fun parse_Ref_TD_Team(json: JsonElement, context: CallContext): Ref<TD_Team> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_TD_Team(element, ctx) } as Ref<TD_Team>

/**
 * Wraps a required member profile ref.
 */
suspend fun parse_AccessRestrictionUserOut(json: JsonElement, context: CallContext): AccessRestrictionUserOut {
    val obj = json.asObject()
    return AccessRestrictionUserOut(
        user = parse_Ref_TD_MemberProfile(obj["user"]!!, context)
    )
}

/**
 * Wraps a required team ref.
 */
suspend fun parse_AccessRestrictionGroupOut(json: JsonElement, context: CallContext): AccessRestrictionGroupOut {
    val obj = json.asObject()
    return AccessRestrictionGroupOut(
        group = parse_Ref_TD_Team(obj["group"]!!, context)
    )
}

/**
 * Reads the nested Type enum by constant name.
 */
fun parse_TemplateEnvVariable_Type(json: JsonElement, context: CallContext): TemplateEnvVariable.Type = enumValueOf<TemplateEnvVariable.Type>(json.asValue().stringValue())

/**
 * quality is a required object. version is an optional string.
 */
suspend fun parse_TemplateIdeVersion(json: JsonElement, context: CallContext): TemplateIdeVersion {
    val obj = json.asObject()
    return TemplateIdeVersion(
        quality = parse_IdeVersionQuality(obj["quality"]!!, context),
        version = obj["version"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * id is polymorphic and read by className, so it must carry "K8s", as
 * jsonify_RdInstanceTypeComputeConnectionDTO writes it.
 */
suspend fun parse_RdInstanceTypeComputeConnectionDTO(json: JsonElement, context: CallContext): RdInstanceTypeComputeConnectionDTO {
    val obj = json.asObject()
    return RdInstanceTypeComputeConnectionDTO(
        id = parse_RdComputeConnectionIdentifierDTO(obj["id"]!!, context),
        name = obj["name"]!!.asValue().stringValue(),
        frozen = obj["frozen"]!!.asValue().boolValue(),
        active = obj["active"]!!.asValue().boolValue()
    )
}

/**
 * Writes className "EnvVarParameter" or "FileParameter", then the subtype's fields.
 */
fun jsonify_DevConfigurationWarmupParameter(value: DevConfigurationWarmupParameter, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.put("className", value::class.simpleName!!)
    when (value) {
        is DevConfigurationWarmupParameter.EnvVarParameter -> jsonify_DevConfigurationWarmupParameter_EnvVarParameter(value, builder, registry)
        is DevConfigurationWarmupParameter.FileParameter -> jsonify_DevConfigurationWarmupParameter_FileParameter(value, builder, registry)
    }
}

/**
 * Writes required, name and description.
 */
fun jsonify_DevConfigurationPersonalParameter_EnvVarParameter(value: DevConfigurationPersonalParameter.EnvVarParameter, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("required", value.required)
        put("name", value.name)
        put("description", value.description)
    }
}

/**
 * Writes required, path and description.
 */
fun jsonify_DevConfigurationPersonalParameter_FileParameter(value: DevConfigurationPersonalParameter.FileParameter, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("required", value.required)
        put("path", value.path)
        put("description", value.description)
    }
}

/**
 * Writes envName and parameterId.
 */
fun jsonify_RdPersonalParameterMapping_EnvVarParameter(value: RdPersonalParameterMapping.EnvVarParameter, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("envName", value.envName)
        put("parameterId", value.parameterId)
    }
}

/**
 * Writes mntPath and parameterId.
 */
fun jsonify_RdPersonalParameterMapping_FileParameter(value: RdPersonalParameterMapping.FileParameter, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("mntPath", value.mntPath)
        put("parameterId", value.parameterId)
    }
}

/**
 * Reads the repositories array with the same element parser as workspace VCS data.
 */
suspend fun parse_RdWarmupVcsData(json: JsonElement, context: CallContext): RdWarmupVcsData {
    val obj = json.asObject()
    return RdWarmupVcsData(
        repositories = obj["repositories"]!!.asArray().map { x -> parse_RdRepository(x, context) }
    )
}

/**
 * Three subtypes chosen by className, none of which reads any field. Any other className raises
 * IllegalStateException.
 */
suspend fun parse_WarmupExecutionTrigger(json: JsonElement, context: CallContext): WarmupExecutionTrigger =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "Legacy" -> parse_WarmupExecutionTrigger_Legacy(json, context)
        "Manual" -> parse_WarmupExecutionTrigger_Manual(json, context)
        "Schedule" -> parse_WarmupExecutionTrigger_Schedule(json, context)
        else -> error("Unknown WarmupExecutionTrigger subtype $className")
    }

/**
 * Wraps a required dev configuration ref.
 */
suspend fun parse_RdFromDevConfiguration(json: JsonElement, context: CallContext): RdFromDevConfiguration {
    val obj = json.asObject()
    return RdFromDevConfiguration(
        devConfiguration = parse_Ref_RdDevConfiguration(obj["devConfiguration"]!!, context)
    )
}

/**
 * Reads the required key string.
 */
suspend fun parse_ProjectKey(json: JsonElement, context: CallContext): ProjectKey {
    val obj = json.asObject()
    return ProjectKey(
        key = obj["key"]!!.asValue().stringValue()
    )
}

/**
 * Qualified call to the same-named parser in circlet.client.api.impl. An unqualified call would
 * resolve to this function.
 */
suspend fun parse_TD_MemberProfile(json: JsonElement, context: CallContext): TD_MemberProfile = circlet.client.api.impl.parse_TD_MemberProfile(json, context)

/**
 * url is required. name and status are optional.
 */
suspend fun parse_RdRepository(json: JsonElement, context: CallContext): RdRepository {
    val obj = json.asObject()
    return RdRepository(
        name = obj["name"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        url = obj["url"]!!.asValue().stringValue(),
        status = obj["status"]?.takeUnless { it.isNull() }?.let { parse_RdRepositoryStatus(it, context) }
    )
}

/**
 * Qualified call to the same-named parser in circlet.client.api.impl, to avoid resolving to this
 * function.
 */
suspend fun parse_M2ChannelRecord(json: JsonElement, context: CallContext): M2ChannelRecord = circlet.client.api.impl.parse_M2ChannelRecord(json, context)

/**
 * checked is a required wrapped timestamp. state is an enum name. message is optional.
 */
suspend fun parse_RdHealth(json: JsonElement, context: CallContext): RdHealth {
    val obj = json.asObject()
    return RdHealth(
        id = obj["id"]!!.asValue().stringValue(),
        state = parse_RdHealthState(obj["state"]!!, context),
        checked = KDateTime(obj["checked"]!!.asObject()["value"]!!.asValue().stringValue()),
        message = obj["message"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        workspaceId = obj["workspaceId"]!!.asValue().stringValue()
    )
}

/**
 * Returns the singleton without reading the element.
 */
fun parse_RdWorkspaceDevContainerImage_Unknown(json: JsonElement, context: CallContext): RdWorkspaceDevContainerImage.Unknown = RdWorkspaceDevContainerImage.Unknown

/**
 * Returns the singleton without reading the element.
 */
fun parse_RdWorkspaceDevContainerImage_Default(json: JsonElement, context: CallContext): RdWorkspaceDevContainerImage.Default = RdWorkspaceDevContainerImage.Default

/**
 * Reads the required imageName.
 */
suspend fun parse_RdWorkspaceDevContainerImage_Custom(json: JsonElement, context: CallContext): RdWorkspaceDevContainerImage.Custom {
    val obj = json.asObject()
    return RdWorkspaceDevContainerImage.Custom(
        imageName = obj["imageName"]!!.asValue().stringValue()
    )
}

/**
 * imageName and dockerfile are required. buildContext is optional.
 */
suspend fun parse_RdWorkspaceDevContainerImage_ImageBuild(json: JsonElement, context: CallContext): RdWorkspaceDevContainerImage.ImageBuild {
    val obj = json.asObject()
    return RdWorkspaceDevContainerImage.ImageBuild(
        imageName = obj["imageName"]!!.asValue().stringValue(),
        buildContext = obj["buildContext"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        dockerfile = obj["dockerfile"]!!.asValue().stringValue()
    )
}

/**
 * Reads the same three fields as parse_SshConnection. Fields are looked up by name, so their order
 * in the JSON does not matter.
 */
suspend fun parse_RdSshConnection(json: JsonElement, context: CallContext): RdSshConnection {
    val obj = json.asObject()
    return RdSshConnection(
        host = obj["host"]!!.asValue().stringValue(),
        port = obj["port"]!!.asValue().intValue(),
        user = obj["user"]!!.asValue().stringValue()
    )
}

/**
 * Reads one action by constant name.
 */
fun parse_RdEnvironmentAction(json: JsonElement, context: CallContext): RdEnvironmentAction = enumValueOf<RdEnvironmentAction>(json.asValue().stringValue())

/**
 * Same registry pattern, with parse_RdRepoConnection as the body parser.
 */
suspend fun parse_Ref_RdRepoConnection(json: JsonElement, context: CallContext): Ref<RdRepoConnection> =
    context.registry.deserializeRef(json, context) { element, ctx -> parse_RdRepoConnection(element, ctx) } as Ref<RdRepoConnection>

/**
 * Accepts "Default" and "Custom", the same names jsonify_RdDevContainerImage writes. Any other
 * className raises IllegalStateException.
 */
suspend fun parse_RdDevContainerImage(json: JsonElement, context: CallContext): RdDevContainerImage =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "Default" -> parse_RdDevContainerImage_Default(json, context)
        "Custom" -> parse_RdDevContainerImage_Custom(json, context)
        else -> error("Unknown RdDevContainerImage subtype $className")
    }

/**
 * Both fields are required, matching the writer.
 */
suspend fun parse_DevConfigurationWarmupTriggers(json: JsonElement, context: CallContext): DevConfigurationWarmupTriggers {
    val obj = json.asObject()
    return DevConfigurationWarmupTriggers(
        cronTriggers = obj["cronTriggers"]!!.asArray().map { x -> x.asValue().stringValue() },
        onPush = obj["onPush"]!!.asValue().boolValue()
    )
}

/**
 * Each parameter is chosen by its className.
 */
suspend fun parse_DevConfigurationWarmupParameters(json: JsonElement, context: CallContext): DevConfigurationWarmupParameters {
    val obj = json.asObject()
    return DevConfigurationWarmupParameters(
        parameters = obj["parameters"]!!.asArray().map { x -> parse_DevConfigurationWarmupParameter(x, context) }
    )
}

/**
 * trigger is optional. script and timeoutMs are required.
 */
suspend fun parse_DevConfigurationHook(json: JsonElement, context: CallContext): DevConfigurationHook {
    val obj = json.asObject()
    return DevConfigurationHook(
        trigger = obj["trigger"]?.takeUnless { it.isNull() }?.let { parse_DevConfigurationHookTrigger(it, context) },
        script = obj["script"]!!.asValue().stringValue(),
        timeoutMs = obj["timeoutMs"]!!.asValue().longValue(),
        workingDir = obj["workingDir"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Accepts "EnvVarParameter" and "FileParameter", the names the matching writer uses.
 */
suspend fun parse_DevConfigurationPersonalParameter(json: JsonElement, context: CallContext): DevConfigurationPersonalParameter =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "EnvVarParameter" -> parse_DevConfigurationPersonalParameter_EnvVarParameter(json, context)
        "FileParameter" -> parse_DevConfigurationPersonalParameter_FileParameter(json, context)
        else -> error("Unknown DevConfigurationPersonalParameter subtype $className")
    }

/**
 * Qualified call to the same-named parser in circlet.client.api.impl, to avoid resolving to this
 * function.
 */
suspend fun parse_TD_Team(json: JsonElement, context: CallContext): TD_Team = circlet.client.api.impl.parse_TD_Team(json, context)

/**
 * Writes name and warmupParameterId.
 */
fun jsonify_DevConfigurationWarmupParameter_EnvVarParameter(value: DevConfigurationWarmupParameter.EnvVarParameter, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("name", value.name)
        put("warmupParameterId", value.warmupParameterId)
    }
}

/**
 * Writes path and warmupParameterId.
 */
fun jsonify_DevConfigurationWarmupParameter_FileParameter(value: DevConfigurationWarmupParameter.FileParameter, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    with(builder) {
        put("path", value.path)
        put("warmupParameterId", value.warmupParameterId)
    }
}

/**
 * The JSON element is not read. Each call builds a new Legacy instance from a constructor with no
 * arguments.
 */
suspend fun parse_WarmupExecutionTrigger_Legacy(json: JsonElement, context: CallContext): WarmupExecutionTrigger.Legacy {
    return WarmupExecutionTrigger.Legacy(

    )
}

/**
 * The JSON element is not read. It returns a new Manual instance.
 */
suspend fun parse_WarmupExecutionTrigger_Manual(json: JsonElement, context: CallContext): WarmupExecutionTrigger.Manual {
    return WarmupExecutionTrigger.Manual(

    )
}

/**
 * The JSON element is not read. It returns a new Schedule instance.
 */
suspend fun parse_WarmupExecutionTrigger_Schedule(json: JsonElement, context: CallContext): WarmupExecutionTrigger.Schedule {
    return WarmupExecutionTrigger.Schedule(

    )
}

/**
 * Both name parts are required strings.
 */
suspend fun parse_TD_ProfileName(json: JsonElement, context: CallContext): TD_ProfileName {
    val obj = json.asObject()
    return TD_ProfileName(
        firstName = obj["firstName"]!!.asValue().stringValue(),
        lastName = obj["lastName"]!!.asValue().stringValue()
    )
}

/**
 * language is required. name is an optional nested profile name.
 */
suspend fun parse_TD_ProfileLanguage(json: JsonElement, context: CallContext): TD_ProfileLanguage {
    val obj = json.asObject()
    return TD_ProfileLanguage(
        language = parse_TD_Language(obj["language"]!!, context),
        name = obj["name"]?.takeUnless { it.isNull() }?.let { parse_TD_ProfileName(it, context) }
    )
}

/**
 * Both fields are optional.
 */
suspend fun parse_RdRepositoryStatus(json: JsonElement, context: CallContext): RdRepositoryStatus {
    val obj = json.asObject()
    return RdRepositoryStatus(
        branch = obj["branch"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        commit = obj["commit"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Reads the health state by constant name.
 */
fun parse_RdHealthState(json: JsonElement, context: CallContext): RdHealthState = enumValueOf<RdHealthState>(json.asValue().stringValue())

/**
 * currentCredentials is an enum read by name. readRestrictions is an optional list of polymorphic
 * restrictions.
 */
suspend fun parse_RdRepoConnection(json: JsonElement, context: CallContext): RdRepoConnection {
    val obj = json.asObject()
    return RdRepoConnection(
        id = obj["id"]!!.asValue().stringValue(),
        projectId = obj["projectId"]!!.asValue().stringValue(),
        name = obj["name"]!!.asValue().stringValue(),
        sshUrl = obj["sshUrl"]!!.asValue().stringValue(),
        accessUrl = obj["accessUrl"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        currentCredentials = parse_FetchCredentials(obj["currentCredentials"]!!, context),
        readRestrictions = obj["readRestrictions"]?.takeUnless { it.isNull() }?.let { it.asArray().map { x -> parse_AccessRestrictionOut(x, context) } },
        archived = obj["archived"]!!.asValue().boolValue(),
        temporaryId = obj["temporaryId"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() },
        arenaId = obj["arenaId"]!!.asValue().stringValue()
    )
}

/**
 * Returns the singleton without reading fields.
 */
fun parse_RdDevContainerImage_Default(json: JsonElement, context: CallContext): RdDevContainerImage.Default = RdDevContainerImage.Default

/**
 * Reads the required image string.
 */
suspend fun parse_RdDevContainerImage_Custom(json: JsonElement, context: CallContext): RdDevContainerImage.Custom {
    val obj = json.asObject()
    return RdDevContainerImage.Custom(
        image = obj["image"]!!.asValue().stringValue()
    )
}

/**
 * Accepts "EnvVarParameter" and "FileParameter". Any other className raises IllegalStateException.
 */
suspend fun parse_DevConfigurationWarmupParameter(json: JsonElement, context: CallContext): DevConfigurationWarmupParameter =
    when (val className = json.asObject()["className"]!!.asValue().stringValue()) {
        "EnvVarParameter" -> parse_DevConfigurationWarmupParameter_EnvVarParameter(json, context)
        "FileParameter" -> parse_DevConfigurationWarmupParameter_FileParameter(json, context)
        else -> error("Unknown DevConfigurationWarmupParameter subtype $className")
    }

/**
 * Reads the hook trigger by constant name.
 */
fun parse_DevConfigurationHookTrigger(json: JsonElement, context: CallContext): DevConfigurationHookTrigger = enumValueOf<DevConfigurationHookTrigger>(json.asValue().stringValue())

/**
 * required and name must be present. description is optional.
 */
suspend fun parse_DevConfigurationPersonalParameter_EnvVarParameter(json: JsonElement, context: CallContext): DevConfigurationPersonalParameter.EnvVarParameter {
    val obj = json.asObject()
    return DevConfigurationPersonalParameter.EnvVarParameter(
        required = obj["required"]!!.asValue().boolValue(),
        name = obj["name"]!!.asValue().stringValue(),
        description = obj["description"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * required and path must be present. description is optional.
 */
suspend fun parse_DevConfigurationPersonalParameter_FileParameter(json: JsonElement, context: CallContext): DevConfigurationPersonalParameter.FileParameter {
    val obj = json.asObject()
    return DevConfigurationPersonalParameter.FileParameter(
        required = obj["required"]!!.asValue().boolValue(),
        path = obj["path"]!!.asValue().stringValue(),
        description = obj["description"]?.takeUnless { it.isNull() }?.let { it.asValue().stringValue() }
    )
}

/**
 * Reads the credentials enum by constant name.
 */
fun parse_FetchCredentials(json: JsonElement, context: CallContext): FetchCredentials = enumValueOf<FetchCredentials>(json.asValue().stringValue())

/**
 * Reads name and warmupParameterId, both required.
 */
suspend fun parse_DevConfigurationWarmupParameter_EnvVarParameter(json: JsonElement, context: CallContext): DevConfigurationWarmupParameter.EnvVarParameter {
    val obj = json.asObject()
    return DevConfigurationWarmupParameter.EnvVarParameter(
        name = obj["name"]!!.asValue().stringValue(),
        warmupParameterId = obj["warmupParameterId"]!!.asValue().stringValue()
    )
}

/**
 * Reads path and warmupParameterId, both required.
 */
suspend fun parse_DevConfigurationWarmupParameter_FileParameter(json: JsonElement, context: CallContext): DevConfigurationWarmupParameter.FileParameter {
    val obj = json.asObject()
    return DevConfigurationWarmupParameter.FileParameter(
        path = obj["path"]!!.asValue().stringValue(),
        warmupParameterId = obj["warmupParameterId"]!!.asValue().stringValue()
    )
}

/**
 * Qualified call to the same-named parser in circlet.client.api.impl.
 */
suspend fun parse_TD_Role(json: JsonElement, context: CallContext): TD_Role = circlet.client.api.impl.parse_TD_Role(json, context)

/**
 * Unlike the other Ref parsers, this passes the closure object
 * ParserFunctionsParseRefTDRoleClosure2 to deserializeRef instead of an inline lambda.
 */
suspend fun parse_Ref_TD_Role(json: JsonElement, context: CallContext): Ref<TD_Role> =
    context.registry.deserializeRef(json, context, ParserFunctionsParseRefTDRoleClosure2) as Ref<TD_Role>

/**
 * Qualified call to the same-named parser in circlet.client.api.impl.
 */
suspend fun parse_TD_Language(json: JsonElement, context: CallContext): TD_Language = circlet.client.api.impl.parse_TD_Language(json, context)

/**
 * Passes the closure object ParserFunctionsParseRefTDLanguageClosure2 to deserializeRef in place
 * of a lambda. The `as` cast checks only that the result is a Ref.
 */
suspend fun parse_Ref_TD_Language(json: JsonElement, context: CallContext): Ref<TD_Language> =
    context.registry.deserializeRef(json, context, ParserFunctionsParseRefTDLanguageClosure2) as Ref<TD_Language>
