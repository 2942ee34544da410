package circlet.m2

import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelContentMember
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getIdentifier
import circlet.client.api.impl.workingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.getClientTimeZone
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import circlet.platform.client.resolveRefsOrFetch
import runtime.RpcException
import runtime.batch.batchAll

class PostponedScheduleOptionsProvider(
        private val client: KCircletClient,
        private val profile: Ref<TD_MemberProfile>?) {

    private val scheduleOptionsComposer = PostponedMessageScheduleOptionsComposer()

    /**
     * Only a member contact yields a profile; any other contact info gives null and channel
     * behaviour.
     */
    constructor(client: KCircletClient, contactInfo: M2ChannelContactInfo?) : this(client, (contactInfo as? M2ChannelContentMember)?.member)

    suspend fun getScheduleOptions(): List<PostponedScheduleOption> {
        // Without a member profile the target is a channel, so only channel options apply.
        if (profile == null) return scheduleOptionsComposer.composeChannelOptions()
        // A member whose data cannot be loaded gets no options at all.
        val data = getContactData() ?: return emptyList()
        return scheduleOptionsComposer.composeUserOptions(
                currentTimezoneId = getClientTimeZone(),
                receiverTimezoneId = getContactTimeZone(data.locations),
                workingDays = data.workingDays,
                receiverFirstname = data.firstName
        )
    }

    /**
     * Returns an empty list when there is no profile.
     */
    suspend fun getRemindMeOptions(): List<PostponedScheduleOption> {
        val data = getContactData() ?: return emptyList()
        return scheduleOptionsComposer.composeRemindMeOptions(data)
    }

    /**
     * An RPC failure is treated as no working days rather than aborting option building.
     */
    private suspend fun getWorkingDaysOrEmptyList(id: ProfileIdentifier.Id) = try {
        client.api.workingDays().workingDays(id, batchAll).data
    } catch (e: RpcException) {
        emptyList()
    }

    private suspend fun getContactData(): ContactData? {
        profile ?: return null
        val workingDays = getWorkingDaysOrEmptyList(profile.getIdentifier())
        // Fetches the profile's locations record if the arena does not already hold it.
        val extResRef = client.arena.resolveRefsOrFetch { extensionRef(profile, ProfileLocationsRecord::class) }
        return ContactData(extResRef.resolve(), workingDays, profile.resolve().name.firstName)
    }

    data class ContactData(
            val locations: ProfileLocationsRecord,
            val workingDays: List<TD_WorkingDays>,
            val firstName: String
    )
}
