/*
 * Per-hit details for a profile search result: a profile reference, optional membership and
 * locations references, and starred, team-starred and recent flags; it compares by identity, since
 * it is not a data class.
 */
package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation(FullTextSearch.Flags.ProfilesServerScoring::class)
public class ProfileSearchDetails(
    public val ref: Ref<TD_MemberProfile>,
    public val membershipRef: Ref<ProfileMembershipRecord>?,
    public val locationsRef: Ref<ProfileLocationsRecord>?,
    public val starred: Boolean,
    public val starredTeam: Boolean,
    public val recent: Boolean
) : EntityHitDetails
