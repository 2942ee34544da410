package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

// Font icons, each registered with addIcon under its name and glyph code.
object CircletFontIconTypeface : SimpleFontIconTypeface() {
    val COMMENT_OUTLINE_SMALL = addIcon("comment-outline-small", '\ue885')

    val COMMENT_OUTLINE_X_SMALL = addIcon("comment-outline-x-small", '\ue886')

    val COMMENT_SMALL = addIcon("comment-small", '\ue887')

    val COMMENT_SUGGESTION_OUTLINE_SMALL = addIcon("comment-suggestion-outline-small", '\ue888')

    val COMMENT_SUGGESTION_OUTLINE_X_SMALL = addIcon("comment-suggestion-outline-x-small", '\ue889')

    /**
     * The plain name sorts after its suffixed variants because the names are ordered by their full
     * hyphenated string.
     */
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

    /**
     * DELETE takes the code after DELETE_TABLE_LINE. Renaming an icon without moving its code
     * keeps the glyph but breaks the alphabetical order that later additions follow.
     */
    val DELETE = addIcon("delete", '\ue8b3')

    val DESKTOP_SMALL = addIcon("desktop-small", '\ue8b4')

    val DESKTOP = addIcon("desktop", '\ue8b5')

    /**
     * The five DEV_ENV icons each stand for a single state, and they sit next to each other in the
     * code range.
     */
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
}
