/*
 * Declares the deprecated, hidden remote API for per-profile working-days settings under the
 * team-directory profiles resource. Each profile can hold several settings, each addressed by a
 * workingDaysId under the profile's working-days path. Create, update and delete require the
 * EditWorkingDays right, and all five methods are gated by the AdvancedTeamDirectory optional
 * feature. Reads return paged Batch results, either for one profile or across many profiles.
 */
package circlet.client.api.td

import circlet.client.api.ProfileIdentifier
import circlet.common.permissions.EditWorkingDays
import circlet.common.permissions.OptionalFeature
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.WorkingDaysSpec
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiOptionalFeature
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "team-directory/profiles")
@HttpApiDeprecated(
    since = "2024-04-03",
    message = "Candidate to be removed from CodeCanvas",
    hidden = true
)
interface WorkingDays : Api {
    /**
     * Both dates are nullable but have no defaults, so callers must pass them explicitly, together
     * with a required WorkingDaysSpec. It returns the created TD_WorkingDays.
     */
    @Rest.Create("{profile}/working-days", displayName = "Add working days")
    @Rights(EditWorkingDays::class)
    @HttpApiDoc("")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun createWorkingDays(
        profile: ProfileIdentifier,
        dateStart: KotlinXDate?,
        dateEnd: KotlinXDate?,
        workingDaysSpec: WorkingDaysSpec
    ): TD_WorkingDays

    /**
     * This pages through the settings of one profile in the same order as batchInfo.
     */
    @Rest.Query("{profile}/working-days", displayName = "Query working days for a profile")
    @HttpApiDoc("")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun workingDays(profile: ProfileIdentifier, batchInfo: BatchInfo): Batch<TD_WorkingDays>

    /**
     * Each result pairs a profile with one of its settings, so a profile with two settings appears
     * twice. The profiles, since and till filters default to emptyList() and null.
     */
    @Rest.Query("working-days", displayName = "Query all working days")
    @HttpApiDoc("Returns pairs of profiles and their working days. If several working days settings are defined for the same profile" +
            " then several pairs are returned.")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun allWorkingDays(
        batchInfo: BatchInfo,
        profiles: List<ProfileIdentifier> = emptyList(),
        since: KotlinXDate? = null,
        till: KotlinXDate? = null
    ): Batch<TD_ProfileWorkingDays>

    /**
     * The dates are KOption values with no default, so callers must pass KOption.none() to keep a
     * date. workingDaysSpec is always sent as a whole.
     */
    @Rest.Update("{profile}/working-days/{workingDaysId}", displayName = "Update working days")
    @Rights(EditWorkingDays::class)
    @HttpApiDoc("")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun updateWorkingDays(
        profile: ProfileIdentifier,
        workingDaysId: String,
        dateStart: KOption<KotlinXDate?>,
        dateEnd: KOption<KotlinXDate?>,
        workingDaysSpec: WorkingDaysSpec
    ): TD_WorkingDays

    /**
     * This removes the single settings entry named by workingDaysId under the given profile and
     * returns nothing.
     */
    @Rest.Delete("{profile}/working-days/{workingDaysId}", displayName = "Delete working days")
    @Rights(EditWorkingDays::class)
    @HttpApiDoc("")
    @HttpApiOptionalFeature(OptionalFeature.AdvancedTeamDirectory::class)
    suspend fun deleteWorkingDays(profile: ProfileIdentifier, workingDaysId: String)
}
