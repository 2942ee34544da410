/*
 * Computes the status tags of a goto item; the only tag produced is the archived-channel tag.
 */
package circlet.gotoEverything

import circlet.platform.client.resolve
import circlet.settings.SerializableChannelEntityLink
import circlet.settings.SimpleContactEntityLink
import circlet.workspaces.Workspace

fun GotoItem.tags(workspace: Workspace): List<GotoStatusTag> {
    return listOfNotNull(
        GotoStatusTag.ArchivedChannel.takeIf {
            // The == true checks treat a null archived flag as not archived, so takeIf yields null
            // and listOfNotNull drops the tag.
            when (details) {
                is SimpleContactEntityLink -> details.contactRecord.chatArchived == true
                is SerializableChannelEntityLink -> details.details.channel.resolve().channelArchived == true
                else -> false
            }
        }
    )
}
