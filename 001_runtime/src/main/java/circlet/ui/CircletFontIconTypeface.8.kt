package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

/**
 * Each icon is a single character in the Unicode Private Use Area (U+E000–U+F8FF), so a glyph
 * never clashes with ordinary text. The code points run in one unbroken sequence from 0xe9e1 to
 * 0xea27, one per icon, in the same alphabetical order as the names.
 */
public object CircletFontIconTypeface : SimpleFontIconTypeface() {
    /**
     * The name string and the code point must both match the glyph in the font that this typeface
     * loads. Changing only one of them makes the icon resolve to the wrong glyph or to none.
     */
    val REPLY_LINE: FontIcon = addIcon("reply-line", 0xe9e1.toChar())

    val REPO_LIGHT_IOS: FontIcon = addIcon("repo-light-ios", 0xe9e2.toChar())

    val REPO_OUTLINE_SMALL: FontIcon = addIcon("repo-outline-small", 0xe9e3.toChar())

    val REPO_SMALL_CANVAS: FontIcon = addIcon("repo-small-canvas", 0xe9e4.toChar())

    val REPO_SMALL: FontIcon = addIcon("repo-small", 0xe9e5.toChar())

    val REPO: FontIcon = addIcon("repo", 0xe9e6.toChar())

    val REQUESTED_RIGHTS_SMALL: FontIcon = addIcon("requested-rights-small", 0xe9e7.toChar())

    val RESTORE_SMALL: FontIcon = addIcon("restore-small", 0xe9e8.toChar())

    val RESTORE: FontIcon = addIcon("restore", 0xe9e9.toChar())

    val ROCKET_OUTLINE_SMALL: FontIcon = addIcon("rocket-outline-small", 0xe9ea.toChar())

    val ROCKET_SMALL: FontIcon = addIcon("rocket-small", 0xe9eb.toChar())

    val ROCKET: FontIcon = addIcon("rocket", 0xe9ec.toChar())

    val RUN_OUTLINE: FontIcon = addIcon("run-outline", 0xe9ed.toChar())

    val RUN_ROUND_SMALL: FontIcon = addIcon("run-round-small", 0xe9ee.toChar())

    val RUN_SMALL: FontIcon = addIcon("run-small", 0xe9ef.toChar())

    val RUN: FontIcon = addIcon("run", 0xe9f0.toChar())

    val SCROLL_TO_SYMBOL_REGULAR_IOS: FontIcon = addIcon("scroll-to-symbol-regular-ios", 0xe9f1.toChar())

    val SEARCH_LIGHT_IOS: FontIcon = addIcon("search-light-ios", 0xe9f2.toChar())

    val SEARCH_LINE: FontIcon = addIcon("search-line", 0xe9f3.toChar())

    val SEARCH_MID_ROUNDED: FontIcon = addIcon("search-mid-rounded", 0xe9f4.toChar())

    val SEARCH_SMALL: FontIcon = addIcon("search-small", 0xe9f5.toChar())

    val SEARCH: FontIcon = addIcon("search", 0xe9f6.toChar())

    val SEND_LINE_LIGHT_IOS: FontIcon = addIcon("send-line-light-ios", 0xe9f7.toChar())

    val SEND_LINE: FontIcon = addIcon("send-line", 0xe9f8.toChar())

    val SEND: FontIcon = addIcon("send", 0xe9f9.toChar())

    val SETTINGS_LIGHT_IOS: FontIcon = addIcon("settings-light-ios", 0xe9fa.toChar())

    val SETTINGS_MAIN: FontIcon = addIcon("settings-main", 0xe9fb.toChar())

    val SETTINGS_OUTLINE_LINE: FontIcon = addIcon("settings-outline-line", 0xe9fc.toChar())

    val SETTINGS_OUTLINE_SMALL: FontIcon = addIcon("settings-outline-small", 0xe9fd.toChar())

    val SETTINGS_SMALL: FontIcon = addIcon("settings-small", 0xe9fe.toChar())

    /**
     * 0xe9ff is followed by 0xea00. The sequence carries across the byte boundary with no gap, so
     * the next entry still adds exactly one.
     */
    val SETTINGS: FontIcon = addIcon("settings", 0xe9ff.toChar())

    /**
     * To insert an icon here, either give it an unused code point or shift every later one by one.
     * Reusing a taken code point makes two names render the same glyph.
     */
    val SHARE: FontIcon = addIcon("share", 0xea00.toChar())

    val SHELL_SMALL: FontIcon = addIcon("shell-small", 0xea01.toChar())

    val SHOW_CURSOR_LINE: FontIcon = addIcon("show-cursor-line", 0xea02.toChar())

    val SHOW_CURSOR_SMALL: FontIcon = addIcon("show-cursor-small", 0xea03.toChar())

    val SICK_LEAVE: FontIcon = addIcon("sick-leave", 0xea04.toChar())

    val SIGN_OUT: FontIcon = addIcon("sign-out", 0xea05.toChar())

    val SKYPE: FontIcon = addIcon("skype", 0xea06.toChar())

    val SLACK: FontIcon = addIcon("slack", 0xea07.toChar())

    val SORT_SMALL: FontIcon = addIcon("sort-small", 0xea08.toChar())

    val SPACE_OUTLINE_SMALL: FontIcon = addIcon("space-outline-small", 0xea09.toChar())

    val SPACE_OUTLINE: FontIcon = addIcon("space-outline", 0xea0a.toChar())

    val SPACE_SMALL: FontIcon = addIcon("space-small", 0xea0b.toChar())

    val SPACE: FontIcon = addIcon("space", 0xea0c.toChar())

    val SPLIT_CELLS_LINE: FontIcon = addIcon("split-cells-line", 0xea0d.toChar())

    val SPLIT_SCREEN_REGULAR_IOS: FontIcon = addIcon("split-screen-regular-ios", 0xea0e.toChar())

    val SSH_KEYS_SMALL: FontIcon = addIcon("ssh-keys-small", 0xea0f.toChar())

    val STACK_LIGHT_IOS: FontIcon = addIcon("stack-light-ios", 0xea10.toChar())

    val STAR_LIGHT_IOS: FontIcon = addIcon("star-light-ios", 0xea11.toChar())

    val STAR_OUTLINE_SMALL: FontIcon = addIcon("star-outline-small", 0xea12.toChar())

    val STAR_OUTLINE: FontIcon = addIcon("star-outline", 0xea13.toChar())

    val STAR_SMALL: FontIcon = addIcon("star-small", 0xea14.toChar())

    val STAR_SOLID_IOS: FontIcon = addIcon("star-solid-ios", 0xea15.toChar())

    val STAR: FontIcon = addIcon("star", 0xea16.toChar())

    val STARS_SMALL: FontIcon = addIcon("stars-small", 0xea17.toChar())

    val STICKER_ADD_LINE: FontIcon = addIcon("sticker-add-line", 0xea18.toChar())

    val STICKER_LINE: FontIcon = addIcon("sticker-line", 0xea19.toChar())

    val STOP_SMALL: FontIcon = addIcon("stop-small", 0xea1a.toChar())

    val STORAGE_SMALL: FontIcon = addIcon("storage-small", 0xea1b.toChar())

    val SUBMENU: FontIcon = addIcon("submenu", 0xea1c.toChar())

    val SUCCESS_SMALL: FontIcon = addIcon("success-small", 0xea1d.toChar())

    val SUCCESS_X_SMALL: FontIcon = addIcon("success-x-small", 0xea1e.toChar())

    val SUCCESS: FontIcon = addIcon("success", 0xea1f.toChar())

    val SUGGESTION_SMALL: FontIcon = addIcon("suggestion-small", 0xea20.toChar())

    val SUGGESTION_SOLID_IOS: FontIcon = addIcon("suggestion-solid-ios", 0xea21.toChar())

    val SWITCH_LIGHT_IOS: FontIcon = addIcon("switch-light-ios", 0xea22.toChar())

    val SYMBOLS_CATEGORY: FontIcon = addIcon("symbols-category", 0xea23.toChar())

    val TABLE_OF_CONTENTS_OUTLINE_LINE: FontIcon = addIcon("table-of-contents-outline-line", 0xea24.toChar())

    val TASKS: FontIcon = addIcon("tasks", 0xea25.toChar())

    val TEAM_LIGHT_IOS: FontIcon = addIcon("team-light-ios", 0xea26.toChar())

    /**
     * This is the last code point in the sequence, 0xea27. A new icon that sorts after this one
     * takes 0xea28, provided the font places its glyph there.
     */
    val TEAM_LINE_SMALL: FontIcon = addIcon("team-line-small", 0xea27.toChar())

}
