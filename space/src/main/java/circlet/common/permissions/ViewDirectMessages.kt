/*
 * Right to read direct messages, built with the Profile right type. It carries only the Member
 * flag, not App, and is not implicit.
 */
package circlet.common.permissions

import circlet.features.Chats
import circlet.platform.api.permissions.UniqueRightCode

@Chats
object ViewDirectMessages : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.DirectMessages.ReadMessages"),
    "View direct messages",
    group = RightGroup.DirectMessages,
    flags = setOf(RightFlags.Member),
    implicit = false,
    productFeature = null,
), GlobalRight
