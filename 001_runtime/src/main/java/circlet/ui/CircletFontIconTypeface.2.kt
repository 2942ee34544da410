package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

// Declares the chat, checkbox, checkmark, chevron, clock, clip, close, code review and collapse icons,
// each registered with addIcon under its glyph character.
object CircletFontIconTypeface : SimpleFontIconTypeface() {

    // @formatter:off
    val CHATS_ALL_CHATS: FontIcon                        = addIcon("chats-all-chats", '\ue845')
    /**
     * Code points run consecutively in declaration order, one above the previous entry, starting
     * from E845 on the line above. An icon inserted mid-list takes a free code point rather than
     * shifting its neighbours, since shifting would move every later glyph.
     */
    val CHATS_AUTOMATION: FontIcon                       = addIcon("chats-automation", '\ue846')
    /**
     * The "-small" variants are separate glyphs with their own code points, not scaled copies of
     * the base icon. Each size must be registered individually.
     */
    val CHATS_CHANNELS_SMALL: FontIcon                   = addIcon("chats-channels-small", '\ue847')
    val CHATS_CHANNELS: FontIcon                         = addIcon("chats-channels", '\ue848')
    val CHATS_DIRECT_MESSAGE: FontIcon                   = addIcon("chats-direct-message", '\ue849')
    val CHATS_CODE_REVIEW: FontIcon                      = addIcon("chats-code-review", '\ue84a')
    val CHATS_ISSUES: FontIcon                           = addIcon("chats-issues", '\ue84b')
    val CHATS_THREADS: FontIcon                          = addIcon("chats-threads", '\ue84c')
    /**
     * All of these characters lie in the Unicode Private Use Area (E000 to F8FF). They show the
     * intended shape only when rendered with this typeface's own font, not a system font.
     */
    val CHECKBOX_MULTIPLE_MARKED_LINE_SMALL: FontIcon    = addIcon("checkbox-multiple-marked-line-small", '\ue84d')
    val CHECKBOX_MULTIPLE_MARKED_LINE: FontIcon          = addIcon("checkbox-multiple-marked-line", '\ue84e')
    val CHECKBOX_MULTIPLE_MARKED_SMALL: FontIcon         = addIcon("checkbox-multiple-marked-small", '\ue84f')
    val CHECKBOX_MULTIPLE_MARKED: FontIcon               = addIcon("checkbox-multiple-marked", '\ue850')
    val CHECKBOX_SMALL: FontIcon                         = addIcon("checkbox-small", '\ue851')
    val CHECKBOX_X_SMALL: FontIcon                       = addIcon("checkbox-x-small", '\ue852')
    val CHECKLIST: FontIcon                              = addIcon("checklist", '\ue853')
    /**
     * Entries marked "-ios" get their own code point like any other name. Sharing a character with
     * the non-ios icon would make the two render identically.
     */
    val CHECKMARK_MEDIUM_IOS: FontIcon                   = addIcon("checkmark-medium-ios", '\ue854')
    val CHECKMARK_SMALL: FontIcon                        = addIcon("checkmark-small", '\ue855')
    val CHECKMARK_X_SMALL: FontIcon                      = addIcon("checkmark-x-small", '\ue856')
    val CHECKMARK: FontIcon                              = addIcon("checkmark", '\ue857')
    val CHERRY_PICK_LIGHT_IOS: FontIcon                  = addIcon("cherry-pick-light-ios", '\ue858')
    val CHEVRON_DOUBLE_LEFT_SMALL: FontIcon              = addIcon("chevron-double-left-small", '\ue859')
    val CHEVRON_DOUBLE_RIGHT_SMALL: FontIcon             = addIcon("chevron-double-right-small", '\ue85a')
    val CHEVRON_DOWN_REGULAR_IOS: FontIcon               = addIcon("chevron-down-regular-ios", '\ue85b')
    val CHEVRON_DOWN_SMALL: FontIcon                     = addIcon("chevron-down-small", '\ue85c')
    val CHEVRON_DOWN: FontIcon                           = addIcon("chevron-down", '\ue85d')
    val CHEVRON_LEFT_SMALL: FontIcon                     = addIcon("chevron-left-small", '\ue85e')
    val CHEVRON_LEFT: FontIcon                           = addIcon("chevron-left", '\ue85f')
    val CHEVRON_RIGHT_SMALL: FontIcon                    = addIcon("chevron-right-small", '\ue860')
    val CHEVRON_RIGHT: FontIcon                          = addIcon("chevron-right", '\ue861')
    val CHEVRON_UP_REGULAR_IOS: FontIcon                 = addIcon("chevron-up-regular-ios", '\ue862')
    val CHEVRON_UP_SMALL: FontIcon                       = addIcon("chevron-up-small", '\ue863')
    val CHEVRON_UP_X_SMALL: FontIcon                     = addIcon("chevron-up-x-small", '\ue864')
    val CHEVRON_UP: FontIcon                             = addIcon("chevron-up", '\ue865')
    /**
     * Each name string is lowercase and hyphenated, and mirrors its property name with underscores
     * turned into hyphens. Keep both in step when renaming, because the string is what gets passed
     * to addIcon.
     */
    val CLIP_CLOSED_SMALL: FontIcon                      = addIcon("clip-closed-small", '\ue866')
    val CLIP_LIGHT_IOS: FontIcon                         = addIcon("clip-light-ios", '\ue867')
    val CLIP_OPEN_SMALL: FontIcon                        = addIcon("clip-open-small", '\ue868')
    val CLOCK_FILL_SMALL: FontIcon                       = addIcon("clock-fill-small", '\ue869')
    val CLOCK_LINE: FontIcon                             = addIcon("clock-line", '\ue86a')
    val CLOCK_SMALL: FontIcon                            = addIcon("clock-small", '\ue86b')
    val CLOCK_X_SMALL: FontIcon                          = addIcon("clock-x-small", '\ue86c')
    val CLOCK: FontIcon                                  = addIcon("clock", '\ue86d')
    val CLONE_SMALL: FontIcon                            = addIcon("clone-small", '\ue86e')
    val CLOSE_LIGHT_IOS: FontIcon                        = addIcon("close-light-ios", '\ue86f')
    val CLOSE_MEDIUM_IOS: FontIcon                       = addIcon("close-medium-ios", '\ue870')
    val CLOSE_SMALL: FontIcon                            = addIcon("close-small", '\ue871')
    val CLOSE_X_SMALL: FontIcon                          = addIcon("close-x-small", '\ue872')
    val CLOSE: FontIcon                                  = addIcon("close", '\ue873')
    /**
     * Every property is initialised as the object is first accessed, in the order written. addIcon
     * therefore runs once per icon, top to bottom.
     */
    val COCKTAIL: FontIcon                               = addIcon("cocktail", '\ue874')
    val CODE_CANVAS_LINE: FontIcon                       = addIcon("code-canvas-line", '\ue875')
    val CODE_CHANGED_SMALL: FontIcon                     = addIcon("code-changed-small", '\ue876')
    val CODE_LIGHT_IOS: FontIcon                         = addIcon("code-light-ios", '\ue877')
    val CODE_REVIEW_CLOSED_LIGHT_IOS: FontIcon           = addIcon("code-review-closed-light-ios", '\ue878')
    val CODE_REVIEW_LIGHT_IOS: FontIcon                  = addIcon("code-review-light-ios", '\ue879')
    val CODE_REVIEW_LINE: FontIcon                       = addIcon("code-review-line", '\ue87a')
    val CODE_REVIEW_OUTLINE_SMALL: FontIcon              = addIcon("code-review-outline-small", '\ue87b')
    val CODE_REVIEW_OUTLINE_X_SMALL: FontIcon            = addIcon("code-review-outline-x-small", '\ue87c')
    val CODE_REVIEW_SMALL: FontIcon                      = addIcon("code-review-small", '\ue87d')
    val CODE_REVIEW: FontIcon                            = addIcon("code-review", '\ue87e')
    val CODE_SMALL: FontIcon                             = addIcon("code-small", '\ue87f')
    val CODE_SNIPPET_LINE: FontIcon                      = addIcon("code-snippet-line", '\ue880')
    /**
     * Each of the four collapse entries keeps a distinct name and character. Reusing either value
     * for two entries would register the same glyph twice under different properties.
     */
    val COLLAPSE_PANEL_SMALL: FontIcon                   = addIcon("collapse-panel-small", '\ue881')
    val COLLAPSE_PANEL_V_OUTLINE_SMALL: FontIcon         = addIcon("collapse-panel-v-outline-small", '\ue882')
    val COLLAPSE_PANEL_V_SMALL: FontIcon                 = addIcon("collapse-panel-v-small", '\ue883')
    /**
     * This is the last code point used here, E884. A new icon added after it would take E885 to
     * keep the sequence unbroken.
     */
    val COLLAPSE: FontIcon                               = addIcon("collapse", '\ue884')
    // @formatter:on
}
