package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

/**
 * Every icon here is a glyph in one icon font: each entry pairs a kebab-case name with a code
 * point in the Unicode Private Use Area, 0xe999 through 0xe9e0 in this file, rising by one per
 * entry. The code point must match the glyph's position in the font file. Renumbering an entry
 * without changing the font makes it draw a different glyph, and nothing at compile time catches
 * that.
 */
object CircletFontIconTypeface : SimpleFontIconTypeface() {
    /**
     * addIcon is typed more broadly than FontIcon, so each entry is cast. If addIcon ever returned
     * another type, the cast would throw ClassCastException the first time the object is used, not
     * at compile time. Example: 0xe999.toChar() is the single UTF-16 unit U+E999, which fits in a
     * Char because it lies below 0xFFFF.
     */
    val MIRROR_SMALL = addIcon("mirror-small",0xe999.toChar()) as FontIcon

    val MOON_SMALL = addIcon("moon-small",0xe99a.toChar()) as FontIcon

    val MORE_H_SMALL = addIcon("more-h-small",0xe99b.toChar()) as FontIcon

    val MORE_H_THIN_SMALL = addIcon("more-h-thin-small",0xe99c.toChar()) as FontIcon

    /**
     * Entries are sorted by name, with "-small" and "-thin" variants interleaved, and code points
     * are handed out in the same order. Inserting a new name in the middle would mean shifting
     * every later code point to keep the sequence, so it has to stay aligned with the font.
     */
    val MORE_H_THIN = addIcon("more-h-thin",0xe99d.toChar()) as FontIcon

    val MORE_H = addIcon("more-h",0xe99e.toChar()) as FontIcon

    val MORE_REGULAR_IOS = addIcon("more-regular-ios",0xe99f.toChar()) as FontIcon

    val MORE_V_THIN_SMALL = addIcon("more-v-thin-small",0xe9a0.toChar()) as FontIcon

    val MORE_V = addIcon("more-v",0xe9a1.toChar()) as FontIcon

    val MOVE_DOWN = addIcon("move-down",0xe9a2.toChar()) as FontIcon

    val MOVE_UP = addIcon("move-up",0xe9a3.toChar()) as FontIcon

    val NEW_CODE_REVIEW_LIGHT = addIcon("new-code-review-light",0xe9a4.toChar()) as FontIcon

    val NEW_EMPLOYEE = addIcon("new-employee",0xe9a5.toChar()) as FontIcon

    val NEW_MERGE_REQUEST_LIGHT = addIcon("new-merge-request-light",0xe9a6.toChar()) as FontIcon

    val NO_ICON_SMALL = addIcon("no-icon-small",0xe9a7.toChar()) as FontIcon

    val NO_ICON = addIcon("no-icon",0xe9a8.toChar()) as FontIcon

    val NONE_SMALL = addIcon("none-small",0xe9a9.toChar()) as FontIcon

    val NONE_X_SMALL = addIcon("none-x-small",0xe9aa.toChar()) as FontIcon

    val NONE = addIcon("none",0xe9ab.toChar()) as FontIcon

    val NPM_SMALL = addIcon("npm-small",0xe9ac.toChar()) as FontIcon

    val NUGET_SMALL = addIcon("nuget-small",0xe9ad.toChar()) as FontIcon

    val OBJECTS_CATEGORY = addIcon("objects-category",0xe9ae.toChar()) as FontIcon

    val OFFICE_SMALL = addIcon("office-small",0xe9af.toChar()) as FontIcon

    val OPEN_IN_NEW_WINDOW_SMALL = addIcon("open-in-new-window-small",0xe9b0.toChar()) as FontIcon

    val PACKAGES_SMALL = addIcon("packages-small",0xe9b1.toChar()) as FontIcon

    val PACKAGES = addIcon("packages",0xe9b2.toChar()) as FontIcon

    val PARENT_FOLDER_SMALL = addIcon("parent-folder-small",0xe9b3.toChar()) as FontIcon

    val PAUSE_SMALL = addIcon("pause-small",0xe9b4.toChar()) as FontIcon

    val PAUSE = addIcon("pause",0xe9b5.toChar()) as FontIcon

    val PAW = addIcon("paw",0xe9b6.toChar()) as FontIcon

    val PEOPLE_CATEGORY = addIcon("people-category",0xe9b7.toChar()) as FontIcon

    val PERSONAL_DICTIONARY = addIcon("personal-dictionary",0xe9b8.toChar()) as FontIcon

    val PHONE_OUTLINE_SMALL = addIcon("phone-outline-small",0xe9b9.toChar()) as FontIcon

    val PHONE_OUTLINE = addIcon("phone-outline",0xe9ba.toChar()) as FontIcon

    val PHONE_SMALL = addIcon("phone-small",0xe9bb.toChar()) as FontIcon

    val PHONE = addIcon("phone",0xe9bc.toChar()) as FontIcon

    val PHP_SMALL = addIcon("php-small",0xe9bd.toChar()) as FontIcon

    val PHP = addIcon("php",0xe9be.toChar()) as FontIcon

    val PIN_LINE = addIcon("pin-line",0xe9bf.toChar()) as FontIcon

    val PIN_SMALL = addIcon("pin-small",0xe9c0.toChar()) as FontIcon

    val PIN = addIcon("pin",0xe9c1.toChar()) as FontIcon

    val PLUS_ROUND = addIcon("plus-round",0xe9c2.toChar()) as FontIcon

    val POLL = addIcon("poll",0xe9c3.toChar()) as FontIcon

    val PRESENT_SMALL = addIcon("present-small",0xe9c4.toChar()) as FontIcon

    val PRESENT = addIcon("present",0xe9c5.toChar()) as FontIcon

    val PROFILE_EMPTY_LINE = addIcon("profile-empty-line",0xe9c6.toChar()) as FontIcon

    val PROFILE_LIGHT_IOS = addIcon("profile-light-ios",0xe9c7.toChar()) as FontIcon

    val PROFILE_MAIN = addIcon("profile-main",0xe9c8.toChar()) as FontIcon

    val PROFILE_OUTLINE_SMALL = addIcon("profile-outline-small",0xe9c9.toChar()) as FontIcon

    val PROFILE_SMALL = addIcon("profile-small",0xe9ca.toChar()) as FontIcon

    val PROGRESS_SMALL = addIcon("progress-small",0xe9cb.toChar()) as FontIcon

    val PROGRESS_X_SMALL = addIcon("progress-x-small",0xe9cc.toChar()) as FontIcon

    val PROJECTS_OUTLINE_SMALL = addIcon("projects-outline-small",0xe9cd.toChar()) as FontIcon

    val PROJECTS_SMALL = addIcon("projects-small",0xe9ce.toChar()) as FontIcon

    val PROJECTS = addIcon("projects",0xe9cf.toChar()) as FontIcon

    val PUBLIC_SMALL = addIcon("public-small",0xe9d0.toChar()) as FontIcon

    val PUBLIC = addIcon("public",0xe9d1.toChar()) as FontIcon

    val PULL_REQUEST_SMALL = addIcon("pull-request-small",0xe9d2.toChar()) as FontIcon

    val PUZZLE_PIECE_SMALL = addIcon("puzzle-piece-small",0xe9d3.toChar()) as FontIcon

    val PUZZLE_PIECE = addIcon("puzzle-piece",0xe9d4.toChar()) as FontIcon

    val PYTHON_SMALL = addIcon("python-small",0xe9d5.toChar()) as FontIcon

    val QUIT_SMALL = addIcon("quit-small",0xe9d6.toChar()) as FontIcon

    val QUIT = addIcon("quit",0xe9d7.toChar()) as FontIcon

    val QUOTE_LINE = addIcon("quote-line",0xe9d8.toChar()) as FontIcon

    val REACTION_LIGHT_IOS = addIcon("reaction-light-ios",0xe9d9.toChar()) as FontIcon

    val RECENT_CATEGORY = addIcon("recent-category",0xe9da.toChar()) as FontIcon

    val REFRESH_SMALL = addIcon("refresh-small",0xe9db.toChar()) as FontIcon

    val REFRESH = addIcon("refresh",0xe9dc.toChar()) as FontIcon

    val REMOTE_WORKSPACE_SMALL = addIcon("remote-workspace-small",0xe9dd.toChar()) as FontIcon

    val REMOTE_WORKSPACE = addIcon("remote-workspace",0xe9de.toChar()) as FontIcon

    val REORDER_SMALL = addIcon("reorder-small",0xe9df.toChar()) as FontIcon

    /**
     * This is the last code point used here, 0xe9e0. A new glyph appended to the font takes
     * 0xe9e1, as long as no other entry already uses that value. Two names sharing one code point
     * would both draw the same glyph.
     */
    val REORDER = addIcon("reorder",0xe9e0.toChar()) as FontIcon

}
