/*
 * Declares a profile-typed right for reacting to direct messages. It is exposed as a GlobalRight
 * rather than a ProfileRight and is allowed by default for members.
 */
package circlet.common.permissions

import circlet.features.Chats
import circlet.platform.api.permissions.UniqueRightCode

@Chats
object AddReactionsToDirectMessages : RightImpl(
    RightType.Profile,
    UniqueRightCode("Profile.DirectMessages.AddReactions"),
    "Add reactions to direct messages",
    group = RightGroup.DirectMessages,
    flags = setOf(RightFlags.Member),
    allowByDefault = true,
    returns = listOf(ViewDirectMessages),
    requires = null,
), GlobalRight
