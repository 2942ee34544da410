package circlet.m2

import circlet.client.api.TD_MemberProfile
import runtime.reactive.Property
import runtime.reactive.property.mapInit

/**
 * Builds the provider's profiles preview: the first subscribers, asked again on each counter
 * change; empty until the first answer arrives.
 */
class ParticipantsProfilesSourceProviderSpecialInlinedLazyVMClosure1x1(
    private val provider: ParticipantsProfilesSourceProvider
) : () -> Property<List<TD_MemberProfile>> {
    /**
     * Every counter change asks again; until the first answer arrives the preview is an empty
     * list.
     */
    override fun invoke(): Property<List<TD_MemberProfile>> =
        provider.mapInit(provider.counter, emptyList(), ParticipantsProfilesSourceProviderProfilesPreviewClosure2x1(provider))
}
