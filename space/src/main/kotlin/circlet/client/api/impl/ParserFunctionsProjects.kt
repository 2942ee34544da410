// The parse_ and jsonify_ functions of the projects' API types that the projects' proxy calls: each
// reads or writes exactly the fields its type declares.
package circlet.client.api.impl

import circlet.client.api.PR_PrivateProject
import circlet.client.api.PR_ProfileWithParticipation
import circlet.client.api.PR_ProjectActivity
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.PR_ProjectRights
import circlet.client.api.DTO_Right
import circlet.client.api.PR_ProjectMemberAvailabilityStats
import circlet.client.api.PR_Tag
import circlet.client.api.ProjectFeaturePinsIn
import circlet.client.api.ProjectForProfilePage
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectSidebarItem
import circlet.client.api.ToggleableProjectFeaturePins
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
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

suspend fun parse_PR_ProjectComplete(json: JsonElement, context: CallContext): PR_ProjectComplete {
    // "permissions" and its "rights" may each be absent or JSON null, and either way rights stays
    // null here. Each right present needs both typeCode and code.
    val rights = json["permissions"]?.takeUnless { it.isNull() }?.get("rights")?.takeUnless { it.isNull() }
        ?.asArray()?.map { right -> DTO_Right(right["typeCode"]!!.asValue().stringValue(), right["code"]!!.asValue().stringValue()) }
    // "project" is required. Rights become an empty list, never null, when none came.
    return PR_ProjectComplete(parse_Ref_PR_Project(json["project"]!!, context), PR_ProjectRights(rights ?: emptyList()))
}

suspend fun parse_List_PR_ProjectComplete(json: JsonElement, context: CallContext): List<PR_ProjectComplete> =
    json.asArray().map { x -> parse_PR_ProjectComplete(x, context) }

/**
 * The JSON is not read, so each element becomes a default PR_ProjectActivity.
 */
fun parse_PR_ProjectActivity(json: JsonElement, context: CallContext): PR_ProjectActivity = PR_ProjectActivity()

suspend fun parse_Batch_PR_ProjectActivity(json: JsonElement, context: CallContext): Batch<PR_ProjectActivity> {
    // A batch needs "next" and "data", while "totalCount" may be absent or null and then gives
    // null. For example {"next":"20","data":[]} parses to an empty batch with no total.
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_PR_ProjectActivity(x, context) }
    )
}

fun parse_PR_ProfileWithParticipation(json: JsonElement, context: CallContext): PR_ProfileWithParticipation = PR_ProfileWithParticipation()

suspend fun parse_Batch_PR_ProfileWithParticipation(json: JsonElement, context: CallContext): Batch<PR_ProfileWithParticipation> {
    // Same batch shape and rules as the activity batch above.
    val obj = json.asObject()
    return Batch(
        next = obj["next"]!!.asValue().stringValue(),
        totalCount = obj["totalCount"]?.takeUnless { it.isNull() }?.asValue()?.intValue(),
        data = obj["data"]!!.asArray().map { x -> parse_PR_ProfileWithParticipation(x, context) }
    )
}

/**
 * Only "project" is read, and it is required.
 */
suspend fun parse_ProjectForProfilePage(json: JsonElement, context: CallContext): ProjectForProfilePage =
    ProjectForProfilePage(parse_Ref_PR_Project(json.asObject()["project"]!!, context))

/**
 * Source order is kept in the resulting array.
 */
suspend fun parse_Array_ProjectForProfilePage(json: JsonElement, context: CallContext): Array<ProjectForProfilePage> =
    json.asArray().map { x -> parse_ProjectForProfilePage(x, context) }.toTypedArray()

/**
 * The key sits two levels deep: {"key":{"key":"ABC"}} gives ProjectKey("ABC"). Either missing
 * level throws NullPointerException.
 */
fun parse_PR_PrivateProject(json: JsonElement, context: CallContext): PR_PrivateProject =
    PR_PrivateProject(ProjectKey(json.asObject()["key"]!!.asObject()["key"]!!.asValue().stringValue()))

suspend fun parse_Array_PR_PrivateProject(json: JsonElement, context: CallContext): Array<PR_PrivateProject> =
    json.asArray().map { x -> parse_PR_PrivateProject(x, context) }.toTypedArray()

fun parse_PR_Tag(json: JsonElement, context: CallContext): PR_Tag = PR_Tag()

suspend fun parse_List_PR_Tag(json: JsonElement, context: CallContext): List<PR_Tag> =
    json.asArray().map { x -> parse_PR_Tag(x, context) }

/**
 * Not read, so each element becomes a default stats object.
 */
fun parse_PR_ProjectMemberAvailabilityStats(json: JsonElement, context: CallContext): PR_ProjectMemberAvailabilityStats =
    PR_ProjectMemberAvailabilityStats()

suspend fun parse_List_PR_ProjectMemberAvailabilityStats(json: JsonElement, context: CallContext): List<PR_ProjectMemberAvailabilityStats> =
    json.asArray().map { x -> parse_PR_ProjectMemberAvailabilityStats(x, context) }

fun jsonify_ProjectFeaturePinsIn(value: ProjectFeaturePinsIn, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // This adds no keys, so the pins are written as an empty object.
    with(builder) {
    }
}

fun jsonify_ToggleableProjectFeaturePins(value: ToggleableProjectFeaturePins, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // This adds no keys, so the pins are written as an empty object.
    with(builder) {
    }
}

fun jsonify_ProjectSidebarItem(value: ProjectSidebarItem, builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    // This adds no keys, so the item is written as an empty object.
    with(builder) {
    }
}
