package circlet.client.api.impl

import circlet.client.api.MembershipRatio
import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TeamMembershipIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.td.Memberships
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.SyncBatchInfo
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.SyncBatch
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.jsonObjectNode
import runtime.json.putArrayObjects

/**
 * The proxy of [Memberships]: each call sends its arguments as a JSON object keyed by the parameter names
 * under the service name "Memberships" with the method name; a null optional argument is left out, a
 * date-time goes as its milliseconds and a [KOption] as an object that holds its `value` when it has one.
 */
internal class MembershipsProxy(val __service: ApiService, val __decorator: ApiDecorator) : Memberships {

    /**
     * Writes the profile as a nested object under the key, through the service's serialization
     * registry.
     */
    private fun JsonBuilderContext.putProfile(key: String, profile: ProfileIdentifier) =
        putObject(key) { jsonify_ProfileIdentifier(profile, this, __service.registry) }

    /**
     * Always uses the key "customFieldValues". An empty list still writes the key, as an empty
     * array.
     */
    private fun JsonBuilderContext.putCustomFieldValues(values: List<CustomFieldInputValue>) =
        putArrayObjects("customFieldValues", values) { jsonify_CustomFieldInputValue(it, this, __service.registry) }

    /**
     * The key is always written. An option without a value goes as an empty object.
     */
    private fun JsonBuilderContext.putDateTimeOption(key: String, option: KOption<KotlinXDateTime>) =
        putObject(key) { jsonify_KOption_ADateTimeNullable(option, this, __service.registry) }

    /**
     * The batch info goes as a nested object, and the result is parsed as a sync batch of
     * membership refs.
     */
    override suspend fun getSyncBatch(batchInfo: SyncBatchInfo): SyncBatch<Ref<TD_Membership>> = __decorator.decorateApiCall {
        val payload = jsonObjectNode { putObject("batchInfo") { jsonify_SyncBatchInfo(batchInfo, this, __service.registry) } }
        __service.makeCallNotNull("Memberships", "getSyncBatch", payload, true, parser = MembershipsProxyGetSyncBatchResultClosure1x1())
    }

    override suspend fun createMembership(
        member: ProfileIdentifier,
        teamId: String,
        roleId: String,
        lead: Boolean,
        manager: ProfileIdentifier?,
        activeSince: KotlinXDateTime?,
        activeTill: KotlinXDateTime?,
        previousMembershipId: String?,
        requiresApproval: Boolean,
        customFieldValues: List<CustomFieldInputValue>?,
    ): Ref<TD_Membership> = __decorator.decorateApiCall {
        // Only manager, the two dates, previousMembershipId and customFieldValues may be left out.
        // requiresApproval and lead are always sent.
        val payload = jsonObjectNode {
            putProfile("member", member)
            put("teamId", teamId)
            put("roleId", roleId)
            put("lead", lead)
            manager?.let { putProfile("manager", it) }
            activeSince?.let { put("activeSince", it.millis) }
            activeTill?.let { put("activeTill", it.millis) }
            previousMembershipId?.let { put("previousMembershipId", it) }
            put("requiresApproval", requiresApproval)
            customFieldValues?.let { putCustomFieldValues(it) }
        }
        // makeCallNotNull is used because a created membership always comes back as a ref.
        __service.makeCallNotNull("Memberships", "createMembership", payload, true, parser = MembershipsProxyCreateMembershipResultClosure1x1())
    }

    override suspend fun memberships(
        batchInfo: BatchInfo,
        identifiers: List<TeamMembershipIdentifier>?,
        profiles: List<ProfileIdentifier>?,
        teams: List<String>?,
        directTeams: Boolean,
        roles: List<String>?,
        directRoles: Boolean,
        since: KotlinXDateTime?,
        till: KotlinXDateTime?,
        requiresApproval: Boolean?,
        withArchived: Boolean,
    ): Batch<Ref<TD_Membership>> = __decorator.decorateApiCall {
        val payload = jsonObjectNode {
            putObject("batchInfo") { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            // A null list leaves the key out, but an empty list is still sent as an array. The two
            // mean different things on the wire.
            identifiers?.let { list ->
                putArrayObjects("identifiers", list) { jsonify_TeamMembershipIdentifier(it, this, __service.registry) }
            }
            profiles?.let { list ->
                putArrayObjects("profiles", list) { jsonify_ProfileIdentifier(it, this, __service.registry) }
            }
            // Team and role ids go as plain string values, not as objects.
            teams?.let { list -> putArray("teams") { list.forEach { push(it) } } }
            // Sent even when teams is null, so the flag always reaches the call.
            put("directTeams", directTeams)
            roles?.let { list -> putArray("roles") { list.forEach { push(it) } } }
            put("directRoles", directRoles)
            since?.let { put("since", it.millis) }
            till?.let { put("till", it.millis) }
            // Nullable here, unlike in createMembership and updateMembership, where
            // requiresApproval is always sent.
            requiresApproval?.let { put("requiresApproval", it) }
            put("withArchived", withArchived)
        }
        __service.makeCallNotNull("Memberships", "memberships", payload, true, parser = MembershipsProxyMembershipsResultClosure1x1())
    }

    /**
     * Takes a TeamMembershipIdentifier object, while the update and delete calls take a plain
     * String id.
     */
    override suspend fun membership(membershipId: TeamMembershipIdentifier): Ref<TD_Membership> = __decorator.decorateApiCall {
        val payload = jsonObjectNode { putObject("membershipId") { jsonify_TeamMembershipIdentifier(membershipId, this, __service.registry) } }
        __service.makeCallNotNull("Memberships", "membership", payload, true, parser = MembershipsProxyMembershipResultClosure1x1())
    }

    override suspend fun updateMembership(
        membershipId: String,
        teamId: String?,
        roleId: String?,
        lead: Boolean?,
        manager: KOption<ProfileIdentifier>,
        activeSince: KOption<KotlinXDateTime>,
        activeTill: KOption<KotlinXDateTime>,
        requiresApproval: Boolean,
        customFieldValues: List<CustomFieldInputValue>?,
    ): Ref<TD_Membership> = __decorator.decorateApiCall {
        val payload = jsonObjectNode {
            // For teamId, roleId and lead, null means the key is left out. The option fields below
            // are always written.
            put("membershipId", membershipId)
            teamId?.let { put("teamId", it) }
            roleId?.let { put("roleId", it) }
            lead?.let { put("lead", it) }
            // The "manager" key is always present. An option without a value sends an empty
            // object, and a present one adds "value" with the profile.
            putObject("manager") {
                if (manager.hasValue) putObject("value") { jsonify_ProfileIdentifier(manager.value, this, __service.registry) }
            }
            putDateTimeOption("activeSince", activeSince)
            putDateTimeOption("activeTill", activeTill)
            put("requiresApproval", requiresApproval)
            customFieldValues?.let { putCustomFieldValues(it) }
        }
        __service.makeCallNotNull("Memberships", "updateMembership", payload, true, parser = MembershipsProxyUpdateMembershipResultClosure1x1())
    }

    /**
     * No parser is given: the call's result is not read and the function returns Unit.
     */
    override suspend fun deleteMembership(membershipId: String, delete: Boolean) {
        __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("membershipId", membershipId)
                put("delete", delete)
            }
            __service.makeCall("Memberships", "deleteMembership", payload, true)
        }
    }

    /**
     * Here till is required. revokeMembership, below, may leave it out.
     */
    override suspend fun requestMembershipRevoke(membershipId: String, till: KotlinXDateTime) {
        __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("membershipId", membershipId)
                put("till", till.millis)
            }
            __service.makeCall("Memberships", "requestMembershipRevoke", payload, true)
        }
    }

    override suspend fun revokeMembership(membershipId: String, till: KotlinXDateTime?) {
        __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                put("membershipId", membershipId)
                till?.let { put("till", it.millis) }
            }
            __service.makeCall("Memberships", "revokeMembership", payload, true)
        }
    }

    override suspend fun membershipRequests(
        batchInfo: BatchInfo,
        teamId: String?,
        direct: Boolean?,
    ): Batch<Pair<Ref<TD_MemberProfile>, Ref<TD_Membership>>> = __decorator.decorateApiCall {
        val payload = jsonObjectNode {
            putObject("batchInfo") { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            teamId?.let { put("teamId", it) }
            direct?.let { put("direct", it) }
        }
        __service.makeCallNotNull("Memberships", "membershipRequests", payload, true, parser = MembershipsProxyMembershipRequestsResultClosure1x1())
    }

    override suspend fun deleteMembershipRequest(membershipRequestId: String): Ref<TD_Membership> = __decorator.decorateApiCall {
        val payload = jsonObjectNode { put("membershipRequestId", membershipRequestId) }
        __service.makeCallNotNull("Memberships", "deleteMembershipRequest", payload, true, parser = MembershipsProxyDeleteMembershipRequestResultClosure1x1())
    }

    override suspend fun approveMembershipRequests(membershipRequestIds: Array<String>, approved: Boolean) {
        __decorator.decorateApiCall {
            val payload = jsonObjectNode {
                // The ids are sent in array order. An empty array still writes the key.
                putArray("membershipRequestIds") { membershipRequestIds.forEach { push(it) } }
                put("approved", approved)
            }
            __service.makeCall("Memberships", "approveMembershipRequests", payload, true)
        }
    }

    override suspend fun managerCandidates(
        batchInfo: BatchInfo,
        term: String,
        teamId: String?,
        excludedMemberId: String?,
    ): Batch<Ref<TD_MemberProfile>> = __decorator.decorateApiCall {
        val payload = jsonObjectNode {
            putObject("batchInfo") { jsonify_BatchInfo(batchInfo, this, __service.registry) }
            put("term", term)
            teamId?.let { put("teamId", it) }
            excludedMemberId?.let { put("excludedMemberId", it) }
        }
        __service.makeCallNotNull("Memberships", "managerCandidates", payload, true, parser = MembershipsProxyManagerCandidatesResultClosure1x1())
    }

    override suspend fun partialMembershipRatios(profile: List<String>): List<MembershipRatio> = __decorator.decorateApiCall {
        // The key is the singular "profile", even though it holds a list of strings.
        val payload = jsonObjectNode { putArray("profile") { profile.forEach { push(it) } } }
        __service.makeCallNotNull("Memberships", "partialMembershipRatios", payload, true, parser = MembershipsProxyPartialMembershipRatiosResultClosure1x1())
    }
}
