/*
 * Loads a preview of at most three channel subscribers by requesting a page of size 3 from
 * position "0" with an empty query and the provider's salt. It then resolves each returned ref to
 * its profile.
 */
package circlet.m2

import circlet.client.M2Ex
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.m2
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetimed
import runtime.batch.BatchInfo

internal class ParticipantsProfilesSourceProviderProfilesPreviewClosure2x1(
    private val provider: ParticipantsProfilesSourceProvider
) : suspend (Lifetimed, Int?) -> List<TD_MemberProfile> {
    override suspend fun invoke(lt: Lifetimed, counter: Int?): List<TD_MemberProfile> {
        val m2Ex = M2Ex(m2(provider.client.api))
        val batch = m2Ex.subscribers2(BatchInfo("0", 3), "", provider.channelId, provider.salt)
        return batch.data.map { batchRef -> batchRef.resolve() }
    }
}
