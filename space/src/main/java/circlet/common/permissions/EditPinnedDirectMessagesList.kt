/*
 * Declares the right to pin or unpin direct messages, compiled only with the Chats feature
 * annotation.
 */
package circlet.common.permissions

import circlet.common.permissions.RightGroup.DirectMessages
import circlet.common.permissions.RightType.Profile
import circlet.features.Chats
import circlet.platform.api.permissions.UniqueRightCode

/**
 * Profile-typed, yet it implements GlobalRight; it lists ViewDirectMessages in rightImplies and
 * sets only the Member flag, without App.
 */
@Chats
object EditPinnedDirectMessagesList : RightImpl(
    type = Profile,
    unique = UniqueRightCode("Profile.DirectMessages.EditPinnedMessagesList"),
    name = "Pin or unpin direct messages",
    group = DirectMessages,
    flags = setOf(RightFlags.Member),
    isEnabledForGuests = true,
    rightImplies = listOf(ViewDirectMessages),
    feature = null
), GlobalRight
