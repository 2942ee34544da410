/*
 * Declares the right to send direct messages. It is of the Profile type, granted to members, shown
 * on the website and needs no feature.
 */
package circlet.common.permissions

import circlet.features.Chats
import circlet.platform.api.permissions.UniqueRightCode

@Chats
object SendDirectMessages : RightImpl(
    type = RightType.Profile,
    uniqueCode = UniqueRightCode("Profile.DirectMessages.SendMessages"),
    label = "Send direct messages",
    group = RightGroup.DirectMessages,
    systemFlags = setOf(RightFlags.Member),
    website = true,
    requiredFeature = null
), GlobalRight
