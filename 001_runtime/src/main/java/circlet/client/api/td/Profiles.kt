/*
 * Declares the remote contract for team-directory member profiles: creating, reading, searching,
 * updating, removing, and changing a profile's status or kind. Each suspend method is an endpoint
 * described entirely by annotations: a REST verb with a sub-path, documentation text, and a
 * DefaultParameterValues list that restates the Kotlin defaults as source strings. Most calls
 * answer with a nullable Ref to a TD_MemberProfile, and the search answers with a Batch paged
 * through BatchInfo. ApiFlagAnnotation on methods or single parameters points into the nested
 * Flags object. deactivateProfile is the only method with a body, and it forwards to
 * deactivateProfileNext.
 */
package circlet.client.api.td

import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileOrder
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomFieldInputValue
import circlet.common.permissions.OptionalFeature
import circlet.common.permissions.SystemAdmin
import circlet.platform.api.ATimeZone
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.DefaultParameterValues.Param
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiOptionalFeature
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.CommonFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * The resource string names the base of every relative path below, such as "{profile}/suspend".
 * The whole interface is also marked deprecated and hidden.
 */
@HttpApi(resource = "team-directory/profiles")
@HttpApiDeprecated(message = "Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
interface Profiles: Api {
    /**
     * Each Param pairs a parameter name with its default written as a Kotlin expression, for
     * example "listOf()" beside emptyList() for emails. The three required name fields have no
     * entry, so they must always be supplied.
     */
    @HttpApiDoc("Create a profile")
    @DefaultParameterValues(
        Param("emails", "listOf()"),
        Param("phones", "listOf()"),
        Param("birthday", "null"),
        Param("about", "null"),
        Param("messengers", "listOf()"),
        Param("links", "listOf()"),
        Param("notAMember", "false"),
        Param("joined", "null"),
        Param("left", "null"),
        Param("leftAt", "null"),
        Param("speaksEnglish", "null"),
        Param("pictureAttachmentId", "null"),
        Param("avatarCropSquare", "null"),
        Param("customFieldValues", "listOf()"),
        Param("externalId", "null"),
        Param("location", "null"),
        Param("guest", "null"),
        Param("guestType", "null"),
        Param("project", "null"),
        Param("projectRole", "null"),
    )
    /**
     * guest is a plain nullable Boolean, while guestType is gated separately by Flags.LightGuests.
     * project and projectRole both default to null and are independent parameters.
     */
    @Rest.Create
    suspend fun createProfile(
        username: String,
        firstName: String,
        lastName: String,
        emails: List<String> = emptyList(),
        phones: List<String> = emptyList(),
        birthday: KotlinXDate? = null,
        about: String? = null,
        messengers: List<String> = emptyList(),
        links: List<String> = emptyList(),
        notAMember: Boolean = false,
        joined: KotlinXDate? = null,
        left: KotlinXDate? = null,
        leftAt: KotlinXDateTime? = null,
        speaksEnglish: Boolean? = null,
        pictureAttachmentId: String? = null,
        avatarCropSquare: AvatarCropSquare? = null,
        customFieldValues: List<CustomFieldInputValue> = emptyList(),
        externalId: String? = null,
        location: String? = null,
        guest: Boolean? = null,
        @ApiFlagAnnotation(Flags.LightGuests::class)
        guestType: GuestType? = null,
        project: ProjectIdentifier? = null,
        projectRole: ProjectTeamRole? = null
    ) : Ref<TD_MemberProfile>?

    @HttpApiDoc("Get profile information")
    @DefaultParameterValues()
    @Rest.Get("{profile}")
    suspend fun profile(profile: ProfileIdentifier) : Ref<TD_MemberProfile>?
    suspend fun findProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile>?

    suspend fun findProfiles(profiles: List<ProfileIdentifier>): List<Ref<TD_MemberProfile>>?

    @HttpApiDoc("Get profile information by email address")
    @DefaultParameterValues(Param("verified", "true"))
    @Rest.Get("email:{email}")
    suspend fun profileByEmail(email: String, verified: Boolean = true): Ref<TD_MemberProfile>?

    @HttpApiDoc("Get/search all profiles. Parameters are applied as 'AND' filters.")
    @DefaultParameterValues(
        Param("query", "\"\""),
        Param("reportPastMembers", "false"),
        Param("reportFutureMembers", "false"),
        Param("reportCurrentMembers", "true"),
        Param("teamId", "null"),
        Param("locationId", "null"),
        Param("roleId", "null"),
        Param("meOnTop", "false"),
        Param("order", "null"),
        Param("orgRelation", "MEMBER"),
        Param("profiles", "null"),
    )
    /**
     * The empty default query appears as "\"\"" in its Param so that the quotes survive as a
     * Kotlin literal. reportPastMembers is a plain Boolean, but the future and current filters are
     * nullable, and the current filter is gated by Flags.CurrentMembers. orgRelation defaults to
     * MEMBER, so guests are left out unless the caller asks for another relation.
     */
    @Rest.Query("")
    suspend fun profiles(
        batchInfo: BatchInfo,
        query: String = "",
        reportPastMembers: Boolean = false,
        reportFutureMembers: Boolean? = false,
        @ApiFlagAnnotation(Flags.CurrentMembers::class)
        reportCurrentMembers: Boolean? = true,
        teamId: String? = null,
        locationId: String? = null,
        roleId: String? = null,
        meOnTop: Boolean = false,
        order: ProfileOrder? = null,
        orgRelation: ProfileOrgRelation = ProfileOrgRelation.MEMBER,
        @HttpApiDoc("No more than 100 profiles can be returned in a single request.")
        @ApiFlagAnnotation(Flags.SearchProfilesByIdentifiers::class)
        profiles: List<ProfileIdentifier>? = null,
    ): Batch<Ref<TD_MemberProfile>>?

    @HttpApiDoc("Update a profile. Optional parameters will be ignored when null and updated otherwise.")
    @DefaultParameterValues(
        Param("username", "null"),
        Param("firstName", "null"),
        Param("lastName", "null"),
        Param("emails", "null"),
        Param("phones", "null"),
        Param("birthday", "_"),
        Param("about", "null"),
        Param("messengers", "null"),
        Param("links", "null"),
        Param("notAMember", "null"),
        Param("joined", "_"),
        Param("left", "_"),
        Param("leftAt", "_"),
        Param("speaksEnglish", "null"),
        Param("pictureAttachmentId", "_"),
        Param("avatarCropSquare", "_"),
        Param("customFieldValues", "null"),
        Param("externalId", "_"),
    )
    /**
     * Two markers mean "leave unchanged" here. Plain nullable parameters use null, while KOption
     * parameters use KOption.none(), and their Param entries read "_" instead of "null". The
     * KOption form applies to the dates, pictureAttachmentId, avatarCropSquare and externalId.
     * When adding a clearable field, pick the KOption form and keep the Param marker in step with
     * the default.
     */
    @Rest.Update("{profile}")
    suspend fun updateProfile(
        profile: ProfileIdentifier,
        username: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        emails: List<String>? = null,
        phones: List<String>? = null,
        birthday: KOption<KotlinXDate> = KOption.none(),
        about: String? = null,
        messengers: List<String>? = null,
        links: List<String>? = null,
        notAMember: Boolean? = null,
        joined: KOption<KotlinXDate> = KOption.none(),
        left: KOption<KotlinXDate> = KOption.none(),
        leftAt: KOption<KotlinXDateTime> = KOption.none(),
        speaksEnglish: Boolean? = null,
        pictureAttachmentId: KOption<String> = KOption.none(),
        avatarCropSquare: KOption<AvatarCropSquare> = KOption.none(),
        customFieldValues: List<CustomFieldInputValue>? = null,
        externalId: KOption<String> = KOption.none()
    ): Ref<TD_MemberProfile>?

    @HttpApiDoc("Delete a profile")
    @DefaultParameterValues()
    @Rest.Delete("{profile}")
    suspend fun deleteProfile(profile: ProfileIdentifier) : Ref<TD_MemberProfile>?

    @HttpApiDoc("Deactivate a user profile")
    @DefaultParameterValues()
    @Http.Delete("{profile}/deactivate", "Deactivate user profile")
    suspend fun deactivateProfile(profile: ProfileIdentifier, at: KotlinXDateTime) =
        deactivateProfileNext(profile, at)

    /**
     * This method has no HTTP annotations. Through the deactivate endpoint, terminateMemberships
     * and deletePersonalData are always true and at is always supplied. The inferred return type
     * of deactivateProfile comes from this signature, so changing it here changes the endpoint's
     * result too.
     */
    suspend fun deactivateProfileNext(profile: ProfileIdentifier, at: KotlinXDateTime? = null, terminateMemberships: Boolean = true, deletePersonalData: Boolean = true) : Ref<TD_MemberProfile>?

    @HttpApiDoc("Reactivate a user profile")
    @DefaultParameterValues()
    @Http.Patch("{profile}/reactivate", "Reactivate user profile")
    suspend fun reactivateProfile(profile: ProfileIdentifier, joined: KOption<KotlinXDate>) : Ref<TD_MemberProfile>?

    @HttpApiDoc("Suspend a user profile")
    @DefaultParameterValues(
        Param("at", "null"),
    )
    /**
     * Only at is optional, and its null default is listed in DefaultParameterValues. Both this
     * endpoint and restoreProfile depend on Flags.Suspend.
     */
    @Http.Patch("{profile}/suspend", "Suspend user profile")
    @ApiFlagAnnotation(Flags.Suspend::class)
    suspend fun suspendProfile(profile: ProfileIdentifier, at: KotlinXDateTime? = null) : Ref<TD_MemberProfile>?

    @HttpApiDoc("Restore a suspended user profile")
    @DefaultParameterValues()
    @Http.Patch("{profile}/restore", "Restore suspended user profile")
    @ApiFlagAnnotation(Flags.Suspend::class)
    suspend fun restoreProfile(profile: ProfileIdentifier) : Ref<TD_MemberProfile>?

    @HttpApiDoc("Convert to guest profile")
    @DefaultParameterValues(
        Param("guestType", "null"),
    )
    /**
     * Both conversions take a required dryrun flag and report a DryRunResult. This result is
     * nullable, while convertToMember's is not. Converting to a member also demands Superadmin
     * rights through the Rights annotation. The method is gated by Flags.Convert, and its
     * guestType parameter by Flags.LightGuests.
     */
    @Http.Patch("{profile}/convert-to-guest", "Convert organization member into guest user")
    @ApiFlagAnnotation(Flags.Convert::class)
    suspend fun convertToGuest(profile: ProfileIdentifier, dryrun: Boolean, @ApiFlagAnnotation(Flags.LightGuests::class) guestType: GuestType? = null) : DryRunResult?

    @HttpApiDoc("Convert to organization member")
    @DefaultParameterValues()
    @Http.Patch("{profile}/convert-to-member", "Convert guest user into organization member")
    @Rights(SystemAdmin.Superadmin::class)
    @ApiFlagAnnotation(Flags.Convert::class)
    suspend fun convertToMember(profile: ProfileIdentifier, dryrun: Boolean) : DryRunResult

    /**
     * This endpoint needs the AdvancedTeamDirectory optional feature and is marked for removal. It
     * returns a non-null list, so an empty list stands for no leads.
     */
    @HttpApiDoc("Get team leads for a given profile ID")
    @DefaultParameterValues()
    @Rest.Query("{profile}/leads")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    @HttpApiDeprecated(message = "To be removed", since = "2020-12-01", forRemoval = true)
    suspend fun leads(profile: ProfileIdentifier) : List<Ref<TD_MemberProfile>>

    /**
     * Carries only the Kotlin Deprecated marker and no HTTP annotations, unlike the endpoints
     * above.
     */
    @Deprecated("Use leads to get team leads and ProfileManagersArena to get managers")
    suspend fun managers(profile: ProfileIdentifier): List<Ref<TD_MemberProfile>>

    /**
     * teamIds is required and has no default. The answer is a non-null Boolean, not a Ref.
     */
    @HttpApiDoc("Check if a user profile is a member of one or more teams")
    @DefaultParameterValues()
    @Http.Get("{profile}/is-team-member", "Check if profile is team member")
    suspend fun checkProfileIsTeamMember(profile: ProfileIdentifier, teamIds: List<String>): Boolean

    /**
     * Needs the AdvancedTeamDirectory feature. The nullable ATimeZone return means callers must
     * handle the case where no timezone is known.
     */
    @HttpApiDoc("Get profile timezone. Returns profile's working hours timezone, location timezone or device timezone, whichever is present first in this list.")
    @DefaultParameterValues()
    @Rest.Get("{profile}/timezone")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun profileTimezone(profile: ProfileIdentifier): ATimeZone?

    @ApiFlagAnnotation(CommonFlags.obsolete_v2023_3::class)
    suspend fun isLegacyGuest(profile: ProfileIdentifier): Boolean?

    object Flags : ApiFlags("profiles") {
        // Each flag holds a distinct number within the "profiles" group, here 1 through 5, plus a
        // versions entry as the third argument. This flag gates the reportCurrentMembers search
        // parameter.
        object CurrentMembers : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        // Gates both convertToGuest and convertToMember as whole endpoints.
        object Convert : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        // Gates only the guestType parameters of createProfile and convertToGuest, not the methods
        // themselves.
        object LightGuests : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        // Shared by suspendProfile and restoreProfile, so those two endpoints are gated together.
        object Suspend : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
        // Gates the profiles identifier list in the search, which the doc caps at one hundred per
        // request.
        object SearchProfilesByIdentifiers : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)
    }
}
