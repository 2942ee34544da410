/*
 * Extracts the id of a possibly null channel record, so a null record gives a null id.
 */
package circlet.m2

import circlet.client.api.M2ChannelRecord
import libraries.coroutines.extra.Lifetimed

internal object M2MessageVmThreadSettingsVmThreadChannelIdClosure2x1 : (Lifetimed, M2ChannelRecord?) -> String? {
    override fun invoke(lifetimed: Lifetimed, it: M2ChannelRecord?): String? = it?.id
}
