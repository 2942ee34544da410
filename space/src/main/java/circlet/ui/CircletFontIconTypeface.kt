package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

// Each icon is registered under its glyph name with its code point in the icon font.
object CircletFontIconTypeface : SimpleFontIconTypeface() {
    public val ACTIVITIES_CATEGORY: FontIcon = this.addIcon("activities-category", '\ue800')
    public val ACTIVITY_SMALL: FontIcon = this.addIcon("activity-small", '\ue801')
    public val ACTIVITY: FontIcon = this.addIcon("activity", '\ue802')
    /**
     * Lines here use an explicit public modifier and this.addIcon, while later groups drop both.
     * Public is Kotlin's default visibility and this is implied inside the object, so both
     * spellings declare the same kind of member.
     */
    public val ADD_ROUNDED: FontIcon = this.addIcon("add-rounded", '\ue803')
    public val AI_ASSISTANT_CR: FontIcon = this.addIcon("ai-assistant-cr", '\ue804')
    public val AI_ASSISTANT_SMALL: FontIcon = this.addIcon("ai-assistant-small", '\ue805')
    public val AI_ASSISTANT_SOLID_IOS: FontIcon = this.addIcon("ai-assistant-solid-ios", '\ue806')
    public val AI_ASSISTANT: FontIcon = this.addIcon("ai-assistant", '\ue807')
    /**
     * All initializers run once, at the first access to any member, in the order they are written.
     * Moving AIRPLANE above ADD_ROUNDED would change only the order in which addIcon receives its
     * calls, not the character either name is paired with, because each literal is written out in
     * full.
     */
    public val AIRPLANE: FontIcon = this.addIcon("airplane", '\ue808')
    public val ANIMALS_CATEGORY: FontIcon = this.addIcon("animals-category", '\ue809')
    /**
     * The suffixes such as _LIGHT_IOS, _SMALL and _X_SMALL are part of the glyph name passed to
     * addIcon and are kept exactly as they stand. The property name is the glyph name upper-cased,
     * with hyphens turned into underscores.
     */
    public val APPEARANCE_LIGHT_IOS: FontIcon = this.addIcon("appearance-light-ios", '\ue80a')
    public val APPEARANCE_SMALL: FontIcon = this.addIcon("appearance-small", '\ue80b')
    public val APPS: FontIcon = this.addIcon("apps", '\ue80c')
    public val ARCHIVE_SMALL: FontIcon = this.addIcon("archive-small", '\ue80d')
    public val ARCHIVE: FontIcon = this.addIcon("archive", '\ue80e')
    public val ARROW_LINE_DOWN_SMALL: FontIcon = this.addIcon("arrow-line-down-small", '\ue80f')
    public val ARROW_LINE_LEFT_RIGHT: FontIcon = this.addIcon("arrow-line-left-right", '\ue810')
    public val ARROW_LINE_LEFT_SMALL: FontIcon = this.addIcon("arrow-line-left-small", '\ue811')
    public val ARROW_LINE_RIGHT_SMALL: FontIcon = this.addIcon("arrow-line-right-small", '\ue812')
    public val ARROW_LINE_RIGHT_X_SMALL: FontIcon = this.addIcon("arrow-line-right-x-small", '\ue813')
    public val ARROW_LINE_RIGHT: FontIcon = this.addIcon("arrow-line-right", '\ue814')
    public val ARROW_LINE_UP_RIGHT_SMALL: FontIcon = this.addIcon("arrow-line-up-right-small", '\ue815')
    public val ARROW_LINE_UP_SMALL: FontIcon = this.addIcon("arrow-line-up-small", '\ue816')
    public val ARROWS_EXPAND_SMALL: FontIcon = this.addIcon("arrows-expand-small", '\ue817')
    public val ARTICLE_SMALL: FontIcon = this.addIcon("article-small", '\ue818')
    public val ARTICLE: FontIcon = this.addIcon("article", '\ue819')
    public val AT_SMALL: FontIcon = this.addIcon("at-small", '\ue81a')
    public val AT: FontIcon = this.addIcon("at", '\ue81b')
    public val ATTACHMENT_INSERT_SMALL: FontIcon = this.addIcon("attachment-insert-small", '\ue81c')
    public val ATTACHMENT_SMALL: FontIcon = this.addIcon("attachment-small", '\ue81d')
    public val ATTACHMENT_X_SMALL: FontIcon = this.addIcon("attachment-x-small", '\ue81e')
    public val ATTACHMENT: FontIcon = this.addIcon("attachment", '\ue81f')
    public val AUTOMATION_OUTLINE_SMALL: FontIcon = this.addIcon("automation-outline-small", '\ue820')
    public val AUTOMATION_SMALL: FontIcon = this.addIcon("automation-small", '\ue821')
    public val AUTOMATION: FontIcon = this.addIcon("automation", '\ue822')
    /**
     * BACKWARD_LIGHT_IOS and BELL_LIGHT_IOS keep the -light-ios suffix inside the glyph name. A
     * lookup by name, if one is done, must use these exact strings, hyphens included.
     */
    public val BACKWARD_LIGHT_IOS: FontIcon = this.addIcon("backward-light-ios", '\ue823')
    public val BELL_CROSSED_LINE: FontIcon = this.addIcon("bell-crossed-line", '\ue824')
    public val BELL_CROSSED_SMALL: FontIcon = this.addIcon("bell-crossed-small", '\ue825')
    public val BELL_CROSSED: FontIcon = this.addIcon("bell-crossed", '\ue826')
    public val BELL_LIGHT_IOS: FontIcon = this.addIcon("bell-light-ios", '\ue827')
    public val BELL_LINE: FontIcon = this.addIcon("bell-line", '\ue828')
    public val BELL_OUTLINE_SMALL: FontIcon = this.addIcon("bell-outline-small", '\ue829')
    public val BELL_SMALL: FontIcon = this.addIcon("bell-small", '\ue82a')
    public val BLOG_LINE: FontIcon = this.addIcon("blog-line", '\ue82b')
    public val BLOG_OUTLINE_SMALL: FontIcon = this.addIcon("blog-outline-small", '\ue82c')
    public val BLOG_SMALL: FontIcon = this.addIcon("blog-small", '\ue82d')
    public val BLOG: FontIcon = this.addIcon("blog", '\ue82e')
    public val BLOGPOST_LINE: FontIcon = this.addIcon("blogpost-line", '\ue82f')
    public val BLOGPOST_SMALL: FontIcon = this.addIcon("blogpost-small", '\ue830')
    public val BOARD_LIGHT_IOS: FontIcon = this.addIcon("board-light-ios", '\ue831')
    public val BOARD_OUTLINE_SMALL: FontIcon = this.addIcon("board-outline-small", '\ue832')
    public val BOARD_SMALL: FontIcon = this.addIcon("board-small", '\ue833')
    public val BOOK_SMALL: FontIcon = this.addIcon("book-small", '\ue834')
    public val BOOK: FontIcon = this.addIcon("book", '\ue835')
    public val BRANCHES_SMALL: FontIcon = this.addIcon("branches-small", '\ue837')
    /**
     * This line is not in alphabetical order relative to the line above, so its code point is one
     * below the line above. The font's glyph order decides each value, so sorting these lines by
     * name would still leave each literal paired with its own glyph.
     */
    public val BRANCHES_LIGHT_IOS: FontIcon = this.addIcon("branches-light-ios", '\ue836')
    public val BRANCHES_X_SMALL: FontIcon = this.addIcon("branches-x-small", '\ue838')
    public val BUG: FontIcon = this.addIcon("bug", '\ue839')
    public val BULLET: FontIcon = this.addIcon("bullet", '\ue83a')
    public val BUSINESS_TRIP_SMALL: FontIcon = this.addIcon("business-trip-small", '\ue83b')
    public val BUSINESS_TRIP: FontIcon = this.addIcon("business-trip", '\ue83c')
    public val CALENDAR_MAIN: FontIcon = this.addIcon("calendar-main", '\ue83d')
    public val CALENDAR_OUTLINE_SMALL: FontIcon = this.addIcon("calendar-outline-small", '\ue83e')
    public val CALENDAR_SMALL: FontIcon = this.addIcon("calendar-small", '\ue83f')
    public val CALENDAR_X_SMALL: FontIcon = this.addIcon("calendar-x-small", '\ue840')
    public val CHANGE_ROLE_SMALL: FontIcon = this.addIcon("change-role-small", '\ue842')
    public val CALENDAR: FontIcon = this.addIcon("calendar", '\ue841')
    public val CHANGE_ROLE: FontIcon = this.addIcon("change-role", '\ue843')
    public val CHANGE_UI_THEME: FontIcon = this.addIcon("change-ui-theme", '\ue844')

    // Declares the chat, checkbox, checkmark, chevron, clock, clip, close, code review and collapse icons,
    // each registered with addIcon under its glyph character.
    // @formatter:off
    val CHATS_ALL_CHATS: FontIcon                        = addIcon("chats-all-chats", '\ue845')
    val CHATS_AUTOMATION: FontIcon                       = addIcon("chats-automation", '\ue846')
    val CHATS_CHANNELS_SMALL: FontIcon                   = addIcon("chats-channels-small", '\ue847')
    val CHATS_CHANNELS: FontIcon                         = addIcon("chats-channels", '\ue848')
    val CHATS_CODE_REVIEW: FontIcon                      = addIcon("chats-code-review", '\ue849')
    val CHATS_DIRECT_MESSAGE: FontIcon                   = addIcon("chats-direct-message", '\ue84a')
    val CHATS_ISSUES: FontIcon                           = addIcon("chats-issues", '\ue84b')
    val CHATS_THREADS: FontIcon                          = addIcon("chats-threads", '\ue84c')
    val CHECKBOX_MULTIPLE_MARKED_LINE_SMALL: FontIcon    = addIcon("checkbox-multiple-marked-line-small", '\ue84d')
    val CHECKBOX_MULTIPLE_MARKED_LINE: FontIcon          = addIcon("checkbox-multiple-marked-line", '\ue84e')
    val CHECKBOX_MULTIPLE_MARKED_SMALL: FontIcon         = addIcon("checkbox-multiple-marked-small", '\ue84f')
    val CHECKBOX_MULTIPLE_MARKED: FontIcon               = addIcon("checkbox-multiple-marked", '\ue850')
    val CHECKBOX_SMALL: FontIcon                         = addIcon("checkbox-small", '\ue851')
    val CHECKBOX_X_SMALL: FontIcon                       = addIcon("checkbox-x-small", '\ue852')
    val CHECKLIST: FontIcon                              = addIcon("checklist", '\ue853')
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
    val COLLAPSE_PANEL_SMALL: FontIcon                   = addIcon("collapse-panel-small", '\ue881')
    val COLLAPSE_PANEL_V_OUTLINE_SMALL: FontIcon         = addIcon("collapse-panel-v-outline-small", '\ue882')
    val COLLAPSE_PANEL_V_SMALL: FontIcon                 = addIcon("collapse-panel-v-small", '\ue883')
    val COLLAPSE: FontIcon                               = addIcon("collapse", '\ue884')
    // @formatter:on

    // Font icons, each registered with addIcon under its name and glyph code.
    val COMMENT_OUTLINE_SMALL = addIcon("comment-outline-small", '\ue885')

    /**
     * From here on, properties declare no type, so Kotlin infers each one as addIcon's return
     * type. The annotated lines above assign that same call to FontIcon without a cast, so the
     * inferred type is FontIcon or a subtype, and these properties can go wherever a FontIcon is
     * expected.
     */
    val COMMENT_OUTLINE_X_SMALL = addIcon("comment-outline-x-small", '\ue886')

    val COMMENT_SMALL = addIcon("comment-small", '\ue887')

    val COMMENT_SUGGESTION_OUTLINE_SMALL = addIcon("comment-suggestion-outline-small", '\ue888')

    val COMMENT_SUGGESTION_OUTLINE_X_SMALL = addIcon("comment-suggestion-outline-x-small", '\ue889')

    val COMMENT = addIcon("comment", '\ue88a')

    val COMMITS_LIGHT_IOS = addIcon("commits-light-ios", '\ue88b')

    val COMMITS_MEDIUM_IOS = addIcon("commits-medium-ios", '\ue88c')

    val COMMITS_SMALL = addIcon("commits-small", '\ue88d')

    val COMMITS_X_SMALL = addIcon("commits-x-small", '\ue88e')

    val COMMITS = addIcon("commits", '\ue88f')

    val CONNECT_SMALL = addIcon("connect-small", '\ue890')

    val CONTAINER_SMALL = addIcon("container-small", '\ue891')

    val CONTAINER = addIcon("container", '\ue892')

    val CONVERSATION = addIcon("conversation", '\ue893')

    val COPY_LIGHT_IOS = addIcon("copy-light-ios", '\ue894')

    val COPY_LINE = addIcon("copy-line", '\ue895')

    val COPY_LINK_SMALL = addIcon("copy-link-small", '\ue896')

    val COPY_LINK_X_SMALL = addIcon("copy-link-x-small", '\ue897')

    val COPY_LINK = addIcon("copy-link", '\ue898')

    val COPY_SMALL = addIcon("copy-small", '\ue899')

    val COPY_X_SMALL = addIcon("copy-x-small", '\ue89a')

    val CPU_SMALL = addIcon("cpu-small", '\ue89b')

    val CREATE_LINE_OUTLINE = addIcon("create-line-outline", '\ue89c')

    val CREATE_LINE_SMALL = addIcon("create-line-small", '\ue89d')

    val CREATE_LINE = addIcon("create-line", '\ue89e')

    val CREATE_OUTLINE_SMALL = addIcon("create-outline-small", '\ue89f')

    val CREATE_OUTLINE = addIcon("create-outline", '\ue8a0')

    val CREATE = addIcon("create", '\ue8a1')

    val CROP_LINE = addIcon("crop-line", '\ue8a2')

    val CROWN_OUTLINE_SMALL = addIcon("crown-outline-small", '\ue8a3')

    val CROWN_SMALL = addIcon("crown-small", '\ue8a4')

    val CUSTOM_CATEGORY = addIcon("custom-category", '\ue8a5')

    val DART_SMALL = addIcon("dart-small", '\ue8a6')

    val DASHBOARD_SMALL = addIcon("dashboard-small", '\ue8a7')

    val DASHBOARD = addIcon("dashboard", '\ue8a8')

    val DAY_OFF = addIcon("day-off", '\ue8a9')

    val DELETE_COLUMN_LINE = addIcon("delete-column-line", '\ue8aa')

    val DELETE_LIGHT_IOS = addIcon("delete-light-ios", '\ue8ab')

    val DELETE_OUTLINE_LINE = addIcon("delete-outline-line", '\ue8ac')

    val DELETE_OUTLINE_SMALL = addIcon("delete-outline-small", '\ue8ad')

    val DELETE_OUTLINE = addIcon("delete-outline", '\ue8ae')

    val DELETE_ROUND = addIcon("delete-round", '\ue8af')

    val DELETE_ROW_LINE = addIcon("delete-row-line", '\ue8b0')

    val DELETE_SMALL = addIcon("delete-small", '\ue8b1')

    val DELETE_TABLE_LINE = addIcon("delete-table-line", '\ue8b2')

    val DELETE = addIcon("delete", '\ue8b3')

    val DESKTOP_SMALL = addIcon("desktop-small", '\ue8b4')

    val DESKTOP = addIcon("desktop", '\ue8b5')

    val DEV_ENV_ERROR = addIcon("dev-env-error", '\ue8b6')

    val DEV_ENV_OK = addIcon("dev-env-ok", '\ue8b7')

    val DEV_ENV_STARTING = addIcon("dev-env-starting", '\ue8b8')

    val DEV_ENV_STOP = addIcon("dev-env-stop", '\ue8b9')

    val DEV_ENV_WARNING = addIcon("dev-env-warning", '\ue8ba')

    val DOC_LINE = addIcon("doc-line", '\ue8bb')

    val DOC_MARKDOWN_LINE = addIcon("doc-markdown-line", '\ue8bc')

    val DOC_MARKDOWN_SMALL = addIcon("doc-markdown-small", '\ue8bd')

    val DOC_SMALL = addIcon("doc-small", '\ue8be')

    val DOC_WYSIWYG_LINE_SMALL = addIcon("doc-wysiwyg-line-small", '\ue8bf')

    val DOC_WYSIWYG_LINE = addIcon("doc-wysiwyg-line", '\ue8c0')

    val DOC_WYSIWYG_SMALL = addIcon("doc-wysiwyg-small", '\ue8c1')

    val DOCKER_COMPOSE_SMALL = addIcon("docker-compose-small", '\ue8c2')

    val DOCKER_SMALL = addIcon("docker-small", '\ue8c3')

    val DOCS_SMALL = addIcon("docs-small", '\ue8c4')

    val DOCS = addIcon("docs", '\ue8c5')

    val DOCUMENTATION_SMALL = addIcon("documentation-small", '\ue8c6')

    val DOCUMENTATION = addIcon("documentation", '\ue8c7')

    val DOWNLOAD_LIGHT_IOS = addIcon("download-light-ios", '\ue8c8')

    val DOWNLOAD_LINE = addIcon("download-line", '\ue8c9')

    // Each property registers one glyph under a name through addIcon on the shared typeface.
    val EDIT_OUTLINE_LINE = addIcon("edit-outline-line", '\ue8ca')
    /**
     * These lines drop the blank spacing and the type annotation but still call addIcon with a
     * name and a char escape. Density differs from the groups around them, not behavior.
     */
    val EDIT_OUTLINE_SMALL = addIcon("edit-outline-small", '\ue8cb')
    val EDIT_OUTLINE = addIcon("edit-outline", '\ue8cc')
    val EDIT_SMALL = addIcon("edit-small", '\ue8cd')
    val EDIT = addIcon("edit", '\ue8ce')
    val EMOJI_ADD_LINE = addIcon("emoji-add-line", '\ue8cf')
    val EMOJI_LINE = addIcon("emoji-line", '\ue8d0')
    val EMOJI_NEUTRAL = addIcon("emoji-neutral", '\ue8d1')
    val EMOJI_SAD = addIcon("emoji-sad", '\ue8d2')
    val ENDPOINT_DELETE_SMALL = addIcon("endpoint-delete-small", '\ue8d3')
    val ENDPOINT_DEPRECATED_SMALL = addIcon("endpoint-deprecated-small", '\ue8d4')
    val ENDPOINT_EXPERIMENTAL_SMALL = addIcon("endpoint-experimental-small", '\ue8d5')
    val ENDPOINT_GET_SMALL = addIcon("endpoint-get-small", '\ue8d6')
    val ENDPOINT_PATCH_SMALL = addIcon("endpoint-patch-small", '\ue8d7')
    val ENDPOINT_POST_SMALL = addIcon("endpoint-post-small", '\ue8d8')
    val ENTER_SMALL = addIcon("enter-small", '\ue8d9')
    val ENTERLEFT_SMALL = addIcon("enterleft-small", '\ue8da')
    val ERROR_OUTLINE_SMALL = addIcon("error-outline-small", '\ue8db')
    val ERROR_SMALL = addIcon("error-small", '\ue8dc')
    val ERROR_SOLID_IOS = addIcon("error-solid-ios", '\ue8dd')
    val ERROR_X_SMALL = addIcon("error-x-small", '\ue8de')
    val ERROR = addIcon("error", '\ue8df')
    val EVENT_SMALL = addIcon("event-small", '\ue8e0')
    val EVENT = addIcon("event", '\ue8e1')
    val EXPAND_PANEL_SMALL = addIcon("expand-panel-small", '\ue8e2')
    val EXPAND_PANEL_V_SMALL = addIcon("expand-panel-v-small", '\ue8e3')
    val EXPAND_SMALL = addIcon("expand-small", '\ue8e4')
    val EXPAND = addIcon("expand", '\ue8e5')
    val EXTENSION_LIGHT_IOS = addIcon("extension-light-ios", '\ue8e6')
    val EYE_CROSSED_SMALL = addIcon("eye-crossed-small", '\ue8e7')
    val EYE_SMALL = addIcon("eye-small", '\ue8e8')
    val EYE = addIcon("eye", '\ue8e9')
    val FAILED_TO_START_SMALL = addIcon("failed-to-start-small", '\ue8ea')
    val FAILED_TO_START_X_SMALL = addIcon("failed-to-start-x-small", '\ue8eb')
    val FAILED_TO_START = addIcon("failed-to-start", '\ue8ec')
    val FEED = addIcon("feed", '\ue8ed')
    val FIGURE_SUPERMAN_SMALL = addIcon("figure-superman-small", '\ue8ee')
    val FIGURE_SUPERMAN = addIcon("figure-superman", '\ue8ef')
    val FILE_AUDIO_LINE = addIcon("file-audio-line", '\ue8f0')
    val FILE_AUDIO_SMALL = addIcon("file-audio-small", '\ue8f1')
    val FILE_BINARY_LINE_SMALL = addIcon("file-binary-line-small", '\ue8f2')
    val FILE_BINARY_LINE = addIcon("file-binary-line", '\ue8f3')
    val FILE_BINARY_SMALL = addIcon("file-binary-small", '\ue8f4')
    val FILE_DOWNLOAD_SMALL = addIcon("file-download-small", '\ue8f5')
    val FILE_DOWNLOAD = addIcon("file-download", '\ue8f6')
    val FILE_EXECUTABLE = addIcon("file-executable", '\ue8f7')
    val FILE_FILL_SMALL = addIcon("file-fill-small", '\ue8f8')
    val FILE_PDF_LINE = addIcon("file-pdf-line", '\ue8f9')
    val FILE_PDF_SMALL = addIcon("file-pdf-small", '\ue8fa')
    val FILE_SMALL = addIcon("file-small", '\ue8fb')
    val FILE_SVG_LINE = addIcon("file-svg-line", '\ue8fc')
    val FILE_SVG_SMALL = addIcon("file-svg-small", '\ue8fd')
    val FILE_TEXT_LINE = addIcon("file-text-line", '\ue8fe')
    val FILE_TEXT_SMALL = addIcon("file-text-small", '\ue8ff')
    val FILE_UPLOAD_SMALL = addIcon("file-upload-small", '\ue900')
    val FILE_UPLOAD = addIcon("file-upload", '\ue901')
    val FILE_WORD_LINE = addIcon("file-word-line", '\ue902')
    val FILE_WORD_SMALL = addIcon("file-word-small", '\ue903')
    val FILE_XLS_LINE = addIcon("file-xls-line", '\ue904')
    val FILE_XLS_SMALL = addIcon("file-xls-small", '\ue905')
    val FILE_ZIP_LINE = addIcon("file-zip-line", '\ue906')
    val FILE_ZIP_SMALL = addIcon("file-zip-small", '\ue907')
    val FILE = addIcon("file", '\ue908')
    val FILES_SMALL = addIcon("files-small", '\ue909')
    val FILTER_LIGHT_IOS = addIcon("filter-light-ios", '\ue90a')
    val FILTERS_SMALL = addIcon("filters-small", '\ue90b')
    val FILTERS = addIcon("filters", '\ue90c')
    val FISHY = addIcon("fishy", '\ue90d')
    val FLAG = addIcon("flag", '\ue90e')

    // Icon glyphs defined on top of SimpleFontIconTypeface, each registered with addIcon.
    val FLAGS_CATEGORY = addIcon("flags-category", '\ue90f') as FontIcon
    /**
     * The as FontIcon suffix gives the property the declared type FontIcon, the same type the
     * annotated lines state directly. It changes neither the name nor the character passed to
     * addIcon.
     */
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

    // Icon properties that register glyphs in the typeface by name and code point.
    val LIGHTNING_OUTLINE_SMALL: FontIcon = addIcon("lightning-outline-small", 0xe957.toChar())
    val LIGHTNING_SMALL: FontIcon = addIcon("lightning-small", 0xe958.toChar())
    val LIGHTNING: FontIcon = addIcon("lightning", 0xe959.toChar())
    val LIKE: FontIcon = addIcon("like", 0xe95a.toChar())
    val LINK_LIGHT_IOS: FontIcon = addIcon("link-light-ios", 0xe95b.toChar())
    val LINK_SMALL: FontIcon = addIcon("link-small", 0xe95c.toChar())
    val LINK: FontIcon = addIcon("link", 0xe95d.toChar())
    /**
     * LIST_CHECK_SMALL at 0xe95e is followed by the four location names at 0xe95f to 0xe962 and
     * the lock names at 0xe963 to 0xe966.
     */
    val LIST_CHECK_SMALL: FontIcon = addIcon("list-check-small", 0xe95e.toChar())
    val LOCATION_OUTLINE_SMALL: FontIcon = addIcon("location-outline-small", 0xe95f.toChar())
    val LOCATION_SMALL: FontIcon = addIcon("location-small", 0xe960.toChar())
    val LOCATION_X_SMALL: FontIcon = addIcon("location-x-small", 0xe961.toChar())
    val LOCATION: FontIcon = addIcon("location", 0xe962.toChar())
    val LOCK_OPEN_SMALL: FontIcon = addIcon("lock-open-small", 0xe963.toChar())
    val LOCK_OUTLINE_SMALL: FontIcon = addIcon("lock-outline-small", 0xe964.toChar())
    val LOCK_SMALL: FontIcon = addIcon("lock-small", 0xe965.toChar())
    val LOCK: FontIcon = addIcon("lock", 0xe966.toChar())
    /**
     * The LOGO names run from 0xe967 to 0xe986, each product or platform with an optional -small
     * form. Where both forms exist, the -small one holds the lower number, for example
     * LOGO_LINUX_SMALL 0xe976 and LOGO_LINUX 0xe977.
     */
    val LOGO_ANDROID_SMALL: FontIcon = addIcon("logo-android-small", 0xe967.toChar())
    val LOGO_ANDROID: FontIcon = addIcon("logo-android", 0xe968.toChar())
    val LOGO_APPCODE_SMALL: FontIcon = addIcon("logo-appcode-small", 0xe969.toChar())
    val LOGO_CLION_SMALL: FontIcon = addIcon("logo-clion-small", 0xe96a.toChar())
    val LOGO_DATAGRIP_SMALL: FontIcon = addIcon("logo-datagrip-small", 0xe96b.toChar())
    val LOGO_DATASPELL_SMALL: FontIcon = addIcon("logo-dataspell-small", 0xe96c.toChar())
    val LOGO_FLEET_SMALL: FontIcon = addIcon("logo-fleet-small", 0xe96d.toChar())
    val LOGO_FLEET: FontIcon = addIcon("logo-fleet", 0xe96e.toChar())
    val LOGO_GATEWAY_SMALL: FontIcon = addIcon("logo-gateway-small", 0xe96f.toChar())
    val LOGO_GATEWAY: FontIcon = addIcon("logo-gateway", 0xe970.toChar())
    val LOGO_GOLAND_SMALL: FontIcon = addIcon("logo-goland-small", 0xe971.toChar())
    val LOGO_GOOGLE_PLAY_SMALL: FontIcon = addIcon("logo-google-play-small", 0xe972.toChar())
    val LOGO_GOOGLE_PLAY: FontIcon = addIcon("logo-google-play", 0xe973.toChar())
    val LOGO_INTELLIJ_SMALL: FontIcon = addIcon("logo-intellij-small", 0xe974.toChar())
    val LOGO_INTELLIJ: FontIcon = addIcon("logo-intellij", 0xe975.toChar())
    val LOGO_LINUX_SMALL: FontIcon = addIcon("logo-linux-small", 0xe976.toChar())
    val LOGO_LINUX: FontIcon = addIcon("logo-linux", 0xe977.toChar())
    val LOGO_MACOS_SMALL: FontIcon = addIcon("logo-macos-small", 0xe978.toChar())
    val LOGO_MACOS: FontIcon = addIcon("logo-macos", 0xe979.toChar())
    val LOGO_PHPSTORM_SMALL: FontIcon = addIcon("logo-phpstorm-small", 0xe97a.toChar())
    val LOGO_PROJECTOR_SMALL: FontIcon = addIcon("logo-projector-small", 0xe97b.toChar())
    val LOGO_PROJECTOR: FontIcon = addIcon("logo-projector", 0xe97c.toChar())
    val LOGO_PYCHARM_SMALL: FontIcon = addIcon("logo-pycharm-small", 0xe97d.toChar())
    val LOGO_RIDER_SMALL: FontIcon = addIcon("logo-rider-small", 0xe97e.toChar())
    val LOGO_RUBYMINE_SMALL: FontIcon = addIcon("logo-rubymine-small", 0xe97f.toChar())
    val LOGO_RUSTROVER_SMALL: FontIcon = addIcon("logo-rustrover-small", 0xe980.toChar())
    val LOGO_RUSTROVER: FontIcon = addIcon("logo-rustrover", 0xe981.toChar())
    val LOGO_TEAMCITY_SMALL: FontIcon = addIcon("logo-teamcity-small", 0xe982.toChar())
    val LOGO_WEBASSEMBLY_SMALL: FontIcon = addIcon("logo-webassembly-small", 0xe983.toChar())
    val LOGO_WEBSTORM_SMALL: FontIcon = addIcon("logo-webstorm-small", 0xe984.toChar())
    val LOGO_WINDOWS_SMALL: FontIcon = addIcon("logo-windows-small", 0xe985.toChar())
    val LOGO_WINDOWS: FontIcon = addIcon("logo-windows", 0xe986.toChar())
    val MAIL_SMALL: FontIcon = addIcon("mail-small", 0xe987.toChar())
    val MAIL: FontIcon = addIcon("mail", 0xe988.toChar())
    val MAP_SMALL: FontIcon = addIcon("map-small", 0xe989.toChar())
    val MAP: FontIcon = addIcon("map", 0xe98a.toChar())
    val MARKDOWN_SMALL: FontIcon = addIcon("markdown-small", 0xe98b.toChar())
    /**
     * The MAVEN names, 0xe98c and 0xe98d, come after MARKDOWN_SMALL 0xe98b and before
     * MEMORY_RAM_SMALL 0xe98e.
     */
    val MAVEN_SMALL: FontIcon = addIcon("maven-small", 0xe98c.toChar())
    val MAVEN: FontIcon = addIcon("maven", 0xe98d.toChar())
    val MEMORY_RAM_SMALL: FontIcon = addIcon("memory-ram-small", 0xe98e.toChar())
    val MENTION_LIGHT_IOS: FontIcon = addIcon("mention-light-ios", 0xe98f.toChar())
    val MENU_LIGHT_IOS: FontIcon = addIcon("menu-light-ios", 0xe990.toChar())
    val MERGE_CELLS_LINE: FontIcon = addIcon("merge-cells-line", 0xe991.toChar())
    /**
     * The merge names take 0xe991 to 0xe997. MERGE_PULL_REQUEST_SMALL comes before the
     * MERGE_REQUEST forms because p sorts before r.
     */
    val MERGE_PULL_REQUEST_SMALL: FontIcon = addIcon("merge-pull-request-small", 0xe992.toChar())
    val MERGE_REQUEST_CLOSED_LIGHT_IOS: FontIcon = addIcon("merge-request-closed-light-ios", 0xe993.toChar())
    val MERGE_REQUEST_LIGHT_IOS: FontIcon = addIcon("merge-request-light-ios", 0xe994.toChar())
    val MERGE_REQUEST_MEDIUM_IOS: FontIcon = addIcon("merge-request-medium-ios", 0xe995.toChar())
    val MERGE_REQUEST_OPEN_LIGHT_IOS: FontIcon = addIcon("merge-request-open-light-ios", 0xe996.toChar())
    val MERGE_REQUEST_SMALL: FontIcon = addIcon("merge-request-small", 0xe997.toChar())
    /**
     * MINUS_ROUND at 0xe998 is the last of the annotated toChar lines. The following lines keep
     * toChar but move the type into an as cast.
     */
    val MINUS_ROUND: FontIcon = addIcon("minus-round", 0xe998.toChar())

    val MIRROR_SMALL = addIcon("mirror-small",0xe999.toChar()) as FontIcon

    val MOON_SMALL = addIcon("moon-small",0xe99a.toChar()) as FontIcon

    val MORE_H_SMALL = addIcon("more-h-small",0xe99b.toChar()) as FontIcon

    val MORE_H_THIN_SMALL = addIcon("more-h-thin-small",0xe99c.toChar()) as FontIcon

    /**
     * MORE_H_THIN at 0xe99d sits between MORE_H_THIN_SMALL 0xe99c and MORE_H 0xe99e, keeping the
     * variant-before-bare pattern within the more-h stem.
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

    /**
     * The NO_ICON and NONE names take 0xe9a7 to 0xe9ab, each with its own character.
     */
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

    /**
     * The packages names and PARENT_FOLDER_SMALL run 0xe9b1 to 0xe9b3, followed by the pause names
     * at 0xe9b4 and 0xe9b5.
     */
    val PACKAGES_SMALL = addIcon("packages-small",0xe9b1.toChar()) as FontIcon

    val PACKAGES = addIcon("packages",0xe9b2.toChar()) as FontIcon

    val PARENT_FOLDER_SMALL = addIcon("parent-folder-small",0xe9b3.toChar()) as FontIcon

    val PAUSE_SMALL = addIcon("pause-small",0xe9b4.toChar()) as FontIcon

    val PAUSE = addIcon("pause",0xe9b5.toChar()) as FontIcon

    val PAW = addIcon("paw",0xe9b6.toChar()) as FontIcon

    val PEOPLE_CATEGORY = addIcon("people-category",0xe9b7.toChar()) as FontIcon

    val PERSONAL_DICTIONARY = addIcon("personal-dictionary",0xe9b8.toChar()) as FontIcon

    /**
     * The phone names hold 0xe9b9 to 0xe9bc, two outline forms first, then PHONE_SMALL and PHONE.
     */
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

    /**
     * The profile names take 0xe9c6 to 0xe9ca. PROFILE_EMPTY_LINE and PROFILE_LIGHT_IOS come
     * before PROFILE_MAIN by spelling, and no bare PROFILE entry exists.
     */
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

    /**
     * The puzzle-piece, python and quit names take 0xe9d3 to 0xe9d7 in name order.
     */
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

    /**
     * REORDER_SMALL 0xe9df and REORDER 0xe9e0 close the cast-style group. From here the
     * declarations return to a type annotation with no cast.
     */
    val REORDER_SMALL = addIcon("reorder-small",0xe9df.toChar()) as FontIcon

    val REORDER = addIcon("reorder",0xe9e0.toChar()) as FontIcon

    /**
     * REPLY_LINE goes back to the annotated form, with 0xe9e1 continuing straight from REORDER's
     * 0xe9e0.
     */
    val REPLY_LINE: FontIcon = addIcon("reply-line", 0xe9e1.toChar())

    val REPO_LIGHT_IOS: FontIcon = addIcon("repo-light-ios", 0xe9e2.toChar())

    val REPO_OUTLINE_SMALL: FontIcon = addIcon("repo-outline-small", 0xe9e3.toChar())

    /**
     * REPO_SMALL_CANVAS holds 0xe9e4, one below REPO_SMALL at 0xe9e5. The longer name is placed
     * first, as with the other variant-before-bare pairs.
     */
    val REPO_SMALL_CANVAS: FontIcon = addIcon("repo-small-canvas", 0xe9e4.toChar())

    val REPO_SMALL: FontIcon = addIcon("repo-small", 0xe9e5.toChar())

    val REPO: FontIcon = addIcon("repo", 0xe9e6.toChar())

    val REQUESTED_RIGHTS_SMALL: FontIcon = addIcon("requested-rights-small", 0xe9e7.toChar())

    val RESTORE_SMALL: FontIcon = addIcon("restore-small", 0xe9e8.toChar())

    val RESTORE: FontIcon = addIcon("restore", 0xe9e9.toChar())

    val ROCKET_OUTLINE_SMALL: FontIcon = addIcon("rocket-outline-small", 0xe9ea.toChar())

    val ROCKET_SMALL: FontIcon = addIcon("rocket-small", 0xe9eb.toChar())

    val ROCKET: FontIcon = addIcon("rocket", 0xe9ec.toChar())

    /**
     * The run names take 0xe9ed to 0xe9f0, RUN_OUTLINE and RUN_ROUND_SMALL first, then RUN_SMALL
     * and the bare RUN.
     */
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

    /**
     * The settings names fill 0xe9fa to 0xe9ff, with the bare SETTINGS last.
     */
    val SETTINGS_LIGHT_IOS: FontIcon = addIcon("settings-light-ios", 0xe9fa.toChar())

    val SETTINGS_MAIN: FontIcon = addIcon("settings-main", 0xe9fb.toChar())

    val SETTINGS_OUTLINE_LINE: FontIcon = addIcon("settings-outline-line", 0xe9fc.toChar())

    val SETTINGS_OUTLINE_SMALL: FontIcon = addIcon("settings-outline-small", 0xe9fd.toChar())

    val SETTINGS_SMALL: FontIcon = addIcon("settings-small", 0xe9fe.toChar())

    val SETTINGS: FontIcon = addIcon("settings", 0xe9ff.toChar())

    /**
     * SHARE at 0xea00 directly follows SETTINGS at 0xe9ff. The carry across two hex digits still
     * leaves no gap in the sequence.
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

    /**
     * The space names hold 0xea09 to 0xea0c: the outline forms first, then SPACE_SMALL and the
     * bare SPACE.
     */
    val SPACE_OUTLINE_SMALL: FontIcon = addIcon("space-outline-small", 0xea09.toChar())

    val SPACE_OUTLINE: FontIcon = addIcon("space-outline", 0xea0a.toChar())

    val SPACE_SMALL: FontIcon = addIcon("space-small", 0xea0b.toChar())

    val SPACE: FontIcon = addIcon("space", 0xea0c.toChar())

    val SPLIT_CELLS_LINE: FontIcon = addIcon("split-cells-line", 0xea0d.toChar())

    val SPLIT_SCREEN_REGULAR_IOS: FontIcon = addIcon("split-screen-regular-ios", 0xea0e.toChar())

    val SSH_KEYS_SMALL: FontIcon = addIcon("ssh-keys-small", 0xea0f.toChar())

    val STACK_LIGHT_IOS: FontIcon = addIcon("stack-light-ios", 0xea10.toChar())

    /**
     * The star names hold 0xea11 to 0xea16. STAR_SOLID_IOS sits between STAR_SMALL and STAR
     * because solid sorts after small, and STARS_SMALL follows at 0xea17.
     */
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

    /**
     * The success and suggestion names take 0xea1d to 0xea21, with SUCCESS at 0xea1f before the
     * suggestion forms.
     */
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
     * TEAM_LINE_SMALL at 0xea27 is the last toChar entry. TEAM_SMALL next uses a char escape for
     * the following value.
     */
    val TEAM_LINE_SMALL: FontIcon = addIcon("team-line-small", 0xea27.toChar())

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
