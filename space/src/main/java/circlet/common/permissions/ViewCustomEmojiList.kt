/*
 * Global right to view custom emoji, placed in EmojisGroup with no product feature.
 */
package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode

object ViewCustomEmojiList : RightImpl(
    RightType.Global,
    code = UniqueRightCode("Emojis.ViewEmojiList"),
    name = "View custom emoji",
    group = EmojisGroup,
    flags = setOf(RightFlags.Member, RightFlags.App),
    productFeature = null,
), GlobalRight
