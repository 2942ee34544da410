/*
 * Declares the suspend-function contract for team-directory member profiles, exposed as an HTTP
 * API under the resource team-directory/profiles and marked deprecated and hidden. Callers create,
 * look up, page through, edit and delete profiles, and move them between membership states with
 * the deactivate, reactivate, suspend and restore calls, addressing each profile by
 * ProfileIdentifier and getting back a Ref<TD_MemberProfile> or null. Listing goes through
 * profiles, which takes a BatchInfo and returns a non-null Batch; with its defaults it uses an
 * empty query, reports only current members, and keeps the orgRelation MEMBER. deactivateProfile
 * is the only method with a body: it forwards to deactivateProfileNext, so that call also runs
 * with terminateMemberships and deletePersonalData left at true. The remaining queries return a
 * profile's leads, its managers and its time zone, and check it against a list of team ids.
 */
package circlet.client.api.td

import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileOrder
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.ATimeZone
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Every method returns a nullable result, so callers must handle null as well as a value.
 */
@HttpApi(resource = "team-directory/profiles")
@HttpApiDeprecated(message = "Candidate to be removed from CodeCanvas", since = "2024-04-03", hidden = true)
interface Profiles : Api {
    /**
     * Only username, firstName and lastName are required; list parameters default to empty lists
     * and the rest to null, with notAMember false.
     */
    suspend fun createProfile(
        username: String,
        firstName: String,
        lastName: String,
        emails: List<String> = listOf(),
        phones: List<String> = listOf(),
        birthday: KotlinXDate? = null,
        about: String? = null,
        messengers: List<String> = listOf(),
        links: List<String> = listOf(),
        notAMember: Boolean = false,
        joined: KotlinXDate? = null,
        left: KotlinXDate? = null,
        leftAt: KotlinXDateTime? = null,
        speaksEnglish: Boolean? = null,
        pictureAttachmentId: String? = null,
        avatarCropSquare: AvatarCropSquare? = null,
        customFieldValues: List<CustomFieldInputValue> = listOf(),
        externalId: String? = null,
        location: String? = null,
        project: ProjectIdentifier? = null
    ): Ref<TD_MemberProfile>?

    @Rest.Get("{profile}")
    @HttpApiDoc(doc = "Get profile information")
    @DefaultParameterValues(params = [])
    suspend fun profile(profile: ProfileIdentifier): Ref<TD_MemberProfile>?
    suspend fun findProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile>?
    suspend fun findProfiles(profiles: List<ProfileIdentifier>): List<Ref<TD_MemberProfile>>?
    suspend fun profileByEmail(email: String, verified: Boolean = true): Ref<TD_MemberProfile>?
    suspend fun profiles(
        batchInfo: BatchInfo,
        query: String = "",
        reportPastMembers: Boolean = false,
        reportFutureMembers: Boolean? = false,
        reportCurrentMembers: Boolean? = true,
        teamId: String? = null,
        locationId: String? = null,
        roleId: String? = null,
        meOnTop: Boolean = false,
        order: ProfileOrder? = null,
        orgRelation: ProfileOrgRelation = ProfileOrgRelation.MEMBER,
        profiles: List<ProfileIdentifier>? = null,
    ): Batch<Ref<TD_MemberProfile>>

    /**
     * Only profile is required here, while createProfile requires username, firstName and
     * lastName; every other parameter defaults to null or KOption.none(). Several fields that
     * createProfile takes as plain nullables are wrapped in KOption here: birthday, joined, left,
     * leftAt, pictureAttachmentId, avatarCropSquare and externalId. Their default is
     * KOption.none(), which leaves room to tell an omitted argument apart from one that carries a
     * value. List fields such as emails and phones default to null rather than to an empty list as
     * in createProfile. location and project are not parameters, so this method cannot change
     * them.
     */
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

    suspend fun deleteProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile>?

    suspend fun deactivateProfile(profile: ProfileIdentifier, at: KotlinXDateTime): Ref<TD_MemberProfile>? =
        deactivateProfileNext(profile, at)

    /**
     * Deactivate specified [profile]; [at], [terminateMemberships] and [deletePersonalData] define how it is done.
     */
    suspend fun deactivateProfileNext(
        profile: ProfileIdentifier,
        at: KotlinXDateTime? = null,
        terminateMemberships: Boolean = true,
        deletePersonalData: Boolean = true
    ): Ref<TD_MemberProfile>?

    /**
     * Reactivate specified [profile] with new [joined] value if set
     */
    suspend fun reactivateProfile(profile: ProfileIdentifier, joined: KOption<KotlinXDate> = KOption.none()): Ref<TD_MemberProfile>?

    /**
     * Suspend specified [profile], optionally at [at] date
     */
    suspend fun suspendProfile(profile: ProfileIdentifier, at: KotlinXDateTime? = null): Ref<TD_MemberProfile>?

    /**
     * Restore a deactivated [profile]
     */
    suspend fun restoreProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile>?
    suspend fun leads(profile: ProfileIdentifier): List<Ref<TD_MemberProfile>>?
    @Deprecated("Use leads to get team leads and ProfileManagersArena to get managers")
    suspend fun managers(profile: ProfileIdentifier): List<Ref<TD_MemberProfile>>?
    suspend fun checkProfileIsTeamMember(profile: ProfileIdentifier, teamIds: List<String>): Boolean?
    suspend fun profileTimezone(profile: ProfileIdentifier): ATimeZone?
}
