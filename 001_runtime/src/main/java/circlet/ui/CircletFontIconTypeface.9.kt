package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

object CircletFontIconTypeface : SimpleFontIconTypeface() {
    /**
     * Properties of an object initialise top to bottom on first access, so addIcon runs in this
     * order. Every icon is registered once any one of them is read.
     */
    val TEAM_SMALL: FontIcon = addIcon("team-small", '\uEA28')

    val TEAM: FontIcon = addIcon("team", '\uEA29')

    val TELEGRAM: FontIcon = addIcon("telegram", '\uEA2A')

    val TERMINAL_LIGHT_IOS: FontIcon = addIcon("terminal-light-ios", '\uEA2B')

    val TESSERACT: FontIcon = addIcon("tesseract", '\uEA2C')

    val TEXT_ATTACH_LINE: FontIcon = addIcon("text-attach-line", '\uEA2D')

    val TEXT_BOLD_SMALL: FontIcon = addIcon("text-bold-small", '\uEA2E')

    val TEXT_BOLD: FontIcon = addIcon("text-bold", '\uEA2F')

    val TEXT_CODE_LINE: FontIcon = addIcon("text-code-line", '\uEA30')

    val TEXT_CODE_SMALL: FontIcon = addIcon("text-code-small", '\uEA31')

    val TEXT_GRID_ON_LINE: FontIcon = addIcon("text-grid-on-line", '\uEA32')

    val TEXT_INSERT_H_RULE_LINE: FontIcon = addIcon("text-insert-h-rule-line", '\uEA33')

    val TEXT_ITALIC_LINE: FontIcon = addIcon("text-italic-line", '\uEA34')

    val TEXT_ITALIC_SMALL: FontIcon = addIcon("text-italic-small", '\uEA35')

    val TEXT_LIST_BULLETS_LINE: FontIcon = addIcon("text-list-bullets-line", '\uEA36')

    val TEXT_LIST_BULLETS_SMALL: FontIcon = addIcon("text-list-bullets-small", '\uEA37')

    val TEXT_LIST_NUMBERS_LINE: FontIcon = addIcon("text-list-numbers-line", '\uEA38')

    val TEXT_QUOTE_LINE: FontIcon = addIcon("text-quote-line", '\uEA39')

    val TEXT_REDO_LINE: FontIcon = addIcon("text-redo-line", '\uEA3A')

    val TEXT_STRIKETHROUGH_LINE: FontIcon = addIcon("text-strikethrough-line", '\uEA3B')

    val TEXT_UNDO_LINE: FontIcon = addIcon("text-undo-line", '\uEA3C')

    val TEXT_UNDO_SMALL: FontIcon = addIcon("text-undo-small", '\uEA3D')

    val THEATRE_MODE: FontIcon = addIcon("theatre-mode", '\uEA3E')

    val THREAD_ARROW_X_SMALL: FontIcon = addIcon("thread-arrow-x-small", '\uEA3F')

    val THREAD_SOLID_IOS: FontIcon = addIcon("thread-solid-ios", '\uEA40')

    val THUMBS_DOWN: FontIcon = addIcon("thumbs-down", '\uEA41')

    val THUMBS_UP: FontIcon = addIcon("thumbs-up", '\uEA42')

    val TODO_LINE: FontIcon = addIcon("todo-line", '\uEA43')

    val TOGGLE_HEADER_CELL_LINE: FontIcon = addIcon("toggle-header-cell-line", '\uEA44')

    val TOGGLE_HEADER_COLUMN_LINE: FontIcon = addIcon("toggle-header-column-line", '\uEA45')

    val TOGGLE_HEADER_ROW_LINE: FontIcon = addIcon("toggle-header-row-line", '\uEA46')

    val TRAVEL_CATEGORY: FontIcon = addIcon("travel-category", '\uEA47')

    val TRIANGLE_DOWN_SMALL: FontIcon = addIcon("triangle-down-small", '\uEA48')

    val TRIANGLE_LEFT_SMALL: FontIcon = addIcon("triangle-left-small", '\uEA49')

    val TRIANGLE_RIGHT_SMALL: FontIcon = addIcon("triangle-right-small", '\uEA4A')

    val TRIANGLE_UP_SMALL: FontIcon = addIcon("triangle-up-small", '\uEA4B')

    val TWITTER: FontIcon = addIcon("twitter", '\uEA4C')

    val UNFURL_BLOCK_LINE: FontIcon = addIcon("unfurl-block-line", '\uEA4D')

    val UNFURL_ONELINER_LINE: FontIcon = addIcon("unfurl-oneliner-line", '\uEA4E')

    val UNINDENT_LINE: FontIcon = addIcon("unindent-line", '\uEA4F')

    val UNREAD_LINE: FontIcon = addIcon("unread-line", '\uEA50')

    val USER_FOLLOW_SMALL: FontIcon = addIcon("user-follow-small", '\uEA51')

    val USER_FOLLOW: FontIcon = addIcon("user-follow", '\uEA52')

    val USER_FOLLOWED_SMALL: FontIcon = addIcon("user-followed-small", '\uEA53')

    val USER_FOLLOWED: FontIcon = addIcon("user-followed", '\uEA54')

    val USER_OUTLINE_SMALL: FontIcon = addIcon("user-outline-small", '\uEA55')

    val USER_SMALL: FontIcon = addIcon("user-small", '\uEA56')

    val USER_X_SMALL: FontIcon = addIcon("user-x-small", '\uEA57')

    val USER: FontIcon = addIcon("user", '\uEA58')

    val VACATION_SMALL: FontIcon = addIcon("vacation-small", '\uEA59')

    val VACATION: FontIcon = addIcon("vacation", '\uEA5A')

    val VAULT_SMALL: FontIcon = addIcon("vault-small", '\uEA5B')

    val VIDEO_LINE: FontIcon = addIcon("video-line", '\uEA5C')

    val VIDEO_SMALL: FontIcon = addIcon("video-small", '\uEA5D')

    val VIEW_CHART_SMALL: FontIcon = addIcon("view-chart-small", '\uEA5E')

    val VIEW_PREVIEW_SMALL: FontIcon = addIcon("view-preview-small", '\uEA5F')

    val VIEW_TABLE_SMALL: FontIcon = addIcon("view-table-small", '\uEA60')

    val VOLUME_LOW: FontIcon = addIcon("volume-low", '\uEA61')

    val VOLUME_OFF: FontIcon = addIcon("volume-off", '\uEA62')

    val VOLUME_SMALL: FontIcon = addIcon("volume-small", '\uEA63')

    /**
     * Each character must match the glyph position in the font file. Reordering these lines
     * without changing the characters keeps each mapping, but editing a character points the name
     * at a different glyph.
     */
    val VOLUME: FontIcon = addIcon("volume", '\uEA64')

    val VSCODE: FontIcon = addIcon("vscode", '\uEA65')

    val WARMUP_SMALL: FontIcon = addIcon("warmup-small", '\uEA66')

    val WARNING_SMALL: FontIcon = addIcon("warning-small", '\uEA67')

    val WARNING_STOP_SMALL: FontIcon = addIcon("warning-stop-small", '\uEA68')

    val WARNING_X_SMALL: FontIcon = addIcon("warning-x-small", '\uEA69')

    val WARNING: FontIcon = addIcon("warning", '\uEA6A')

    val ZOOM_IN: FontIcon = addIcon("zoom-in", '\uEA6B')

    val ZOOM_OUT: FontIcon = addIcon("zoom-out", '\uEA6C')
}
