/*
 * Lazily builds a ParticipantsTeamsSourceProvider from the extension's lifetime, channel id and
 * permissions, together with the context's client and workspace.
 */
package circlet.m2.headers.new_

import circlet.m2.ParticipantsTeamsSourceProvider
import runtime.reactive.property

class SharedChannelHeaderVMExtSpecialInlinedLazyVMClosure1x1(
    private val ext: SharedChannelHeaderVMExt,
    private val context: ChannelHeaderVMExtContext
) : () -> ParticipantsTeamsSourceProvider {

    override fun invoke(): ParticipantsTeamsSourceProvider =
        ParticipantsTeamsSourceProvider(ext.lifetime, context.client, ext.channelId, context.workspace, property(ext.permissions))
}
