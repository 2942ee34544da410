package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

// Icon glyphs defined on top of SimpleFontIconTypeface, each registered with addIcon.
object CircletFontIconTypeface : SimpleFontIconTypeface() {
    /**
     * Each property runs addIcon once, when this object is first initialized, in declaration
     * order; the cast assumes addIcon returns a FontIcon, and a ClassCastException here would fail
     * the whole object's initialization.
     */
    val FLAGS_CATEGORY = addIcon("flags-category", '\ue90f') as FontIcon
    val FLAKY_COMMIT_SMALL = addIcon("flaky-commit-small", '\ue910') as FontIcon
    val FOLDER_COVER = addIcon("folder-cover", '\ue911') as FontIcon
    val FOLDER_LINE_SMALL = addIcon("folder-line-small", '\ue912') as FontIcon
    val FOLDER_LINE = addIcon("folder-line", '\ue913') as FontIcon
    val FOLDER_OPEN_SMALL = addIcon("folder-open-small", '\ue914') as FontIcon
    val FOLDER_OPEN = addIcon("folder-open", '\ue915') as FontIcon
    val FOLDER_SMALL = addIcon("folder-small", '\ue916') as FontIcon
    val FOLDER = addIcon("folder", '\ue917') as FontIcon
    val FOOD_CATEGORY = addIcon("food-category", '\ue918') as FontIcon
    val FOR_YOU = addIcon("for-you", '\ue919') as FontIcon
    val FULL_SCREEN_REGULAR_IOS = addIcon("full-screen-regular-ios", '\ue91a') as FontIcon
    val FULLSCREEN_CLOSE = addIcon("fullscreen-close", '\ue91b') as FontIcon
    val FULLSCREEN_SMALL = addIcon("fullscreen-small", '\ue91c') as FontIcon
    val FULLSCREEN = addIcon("fullscreen", '\ue91d') as FontIcon
    val GITHUB_SMALL = addIcon("github-small", '\ue91e') as FontIcon
    val GITLAB_SMALL = addIcon("gitlab-small", '\ue91f') as FontIcon
    val GOOGLE_HANGOUTS = addIcon("google-hangouts", '\ue920') as FontIcon
    val GRAZIE_OUTLINE_SMALL = addIcon("grazie-outline-small", '\ue921') as FontIcon
    val GRAZIE_OUTLINE = addIcon("grazie-outline", '\ue922') as FontIcon
    val HAPPINESS = addIcon("happiness", '\ue923') as FontIcon
    val HASH_SMALL = addIcon("hash-small", '\ue924') as FontIcon
    val HELP_LINE_1 = addIcon("help-line-1", '\ue925') as FontIcon
    val HELP_LINE = addIcon("help-line", '\ue926') as FontIcon
    val HELP_OUTLINE_SMALL = addIcon("help-outline-small", '\ue927') as FontIcon
    val HELP_OUTLINE = addIcon("help-outline", '\ue928') as FontIcon
    val HELP_SMALL = addIcon("help-small", '\ue929') as FontIcon
    val HELP = addIcon("help", '\ue92a') as FontIcon
    val HISTORY_SMALL = addIcon("history-small", '\ue92b') as FontIcon
    val HISTORY = addIcon("history", '\ue92c') as FontIcon
    val HOME_SMALL = addIcon("home-small", '\ue92d') as FontIcon
    val HOME = addIcon("home", '\ue92e') as FontIcon
    val HOSTING_SMALL = addIcon("hosting-small", '\ue92f') as FontIcon
    val HOURGLASS_SMALL = addIcon("hourglass-small", '\ue930') as FontIcon
    val ICQ = addIcon("icq", '\ue931') as FontIcon
    val IMAGE_ADD_SMALL = addIcon("image-add-small", '\ue932') as FontIcon
    val IMAGE_LINE = addIcon("image-line", '\ue933') as FontIcon
    val IMAGE_SMALL = addIcon("image-small", '\ue934') as FontIcon
    val INBOX_OUTLINE_LINE = addIcon("inbox-outline-line", '\ue935') as FontIcon
    val INBOX_OUTLINE_SMALL = addIcon("inbox-outline-small", '\ue936') as FontIcon
    val INBOX_SMALL = addIcon("inbox-small", '\ue937') as FontIcon
    val INBOX = addIcon("inbox", '\ue938') as FontIcon
    val INDENT_LINE = addIcon("indent-line", '\ue939') as FontIcon
    /**
     * The name keeps the same hyphenated form as the rest, with the constant name derived by
     * upper-casing it and turning hyphens into underscores.
     */
    val INDETERMINATE_X_SMALL = addIcon("indeterminate-x-small", '\ue93a') as FontIcon
    val INFO_SMALL = addIcon("info-small", '\ue93b') as FontIcon
    val INFO = addIcon("info", '\ue93c') as FontIcon
    val INHERITED_ACCESS_SMALL = addIcon("inherited-access-small", '\ue93d') as FontIcon
    val INSERT_COLUMN_AFTER_LINE = addIcon("insert-column-after-line", '\ue93e') as FontIcon
    val INSERT_COLUMN_BEFORE_LINE = addIcon("insert-column-before-line", '\ue93f') as FontIcon
    val INSERT_ROW_AFTER_LINE = addIcon("insert-row-after-line", '\ue940') as FontIcon
    val INSERT_ROW_BEFORE_LINE = addIcon("insert-row-before-line", '\ue941') as FontIcon
    val INSTANCE_TYPE_CANVAS = addIcon("instance-type-canvas", '\ue942') as FontIcon
    val ISSUE_LINE_SMALL = addIcon("issue-line-small", '\ue943') as FontIcon
    val ISSUE_LINE = addIcon("issue-line", '\ue944') as FontIcon
    val ISSUE_SMALL = addIcon("issue-small", '\ue945') as FontIcon
    val ISSUE = addIcon("issue", '\ue946') as FontIcon
    val JENKINS = addIcon("jenkins", '\ue947') as FontIcon
    val JOIN_TEAM_SMALL = addIcon("join-team-small", '\ue948') as FontIcon
    val JOIN_TEAM = addIcon("join-team", '\ue949') as FontIcon
    val KEY_SMALL = addIcon("key-small", '\ue94a') as FontIcon
    val KEY_TOKEN_NOT_SET = addIcon("key-token-not-set", '\ue94b') as FontIcon
    val KEY = addIcon("key", '\ue94c') as FontIcon
    val KEYBOARD_LIGHT_IOS = addIcon("keyboard-light-ios", '\ue94d') as FontIcon
    val KEYBOARD = addIcon("keyboard", '\ue94e') as FontIcon
    val KOTLIN_SMALL = addIcon("kotlin-small", '\ue94f') as FontIcon
    val LABEL_OUTLINE_SMALL = addIcon("label-outline-small", '\ue950') as FontIcon
    val LABEL_SMALL = addIcon("label-small", '\ue951') as FontIcon
    val LABEL = addIcon("label", '\ue952') as FontIcon
    val LEAVE_TEAM_SMALL = addIcon("leave-team-small", '\ue953') as FontIcon
    val LEAVE_TEAM = addIcon("leave-team", '\ue954') as FontIcon
    val LIGHTNING_LINE = addIcon("lightning-line", '\ue955') as FontIcon
    val LIGHTNING_MAIN = addIcon("lightning-main", '\ue956') as FontIcon
}
