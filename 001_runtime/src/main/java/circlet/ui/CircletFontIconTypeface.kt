package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

// Each icon is registered under its glyph name with its code point in the icon font.
object CircletFontIconTypeface : SimpleFontIconTypeface() {
    /**
     * Code points run one per icon from U+E800, inside the Unicode Private Use Area, so they
     * cannot collide with standard characters. Each value must match the glyph's position in the
     * icon font, not the position of this line.
     */
    public val ACTIVITIES_CATEGORY: FontIcon = this.addIcon("activities-category", '\ue800')
    /**
     * Object properties initialise in declaration order, so addIcon runs for each icon in the
     * order the lines appear. Each code point is fixed by the font. Moving a line changes only the
     * registration order, and the character literal must move with it.
     */
    public val ACTIVITY_SMALL: FontIcon = this.addIcon("activity-small", '\ue801')
    public val ACTIVITY: FontIcon = this.addIcon("activity", '\ue802')
    public val ADD_ROUNDED: FontIcon = this.addIcon("add-rounded", '\ue803')
    public val AI_ASSISTANT_CR: FontIcon = this.addIcon("ai-assistant-cr", '\ue804')
    public val AI_ASSISTANT_SMALL: FontIcon = this.addIcon("ai-assistant-small", '\ue805')
    public val AI_ASSISTANT_SOLID_IOS: FontIcon = this.addIcon("ai-assistant-solid-ios", '\ue806')
    public val AI_ASSISTANT: FontIcon = this.addIcon("ai-assistant", '\ue807')
    public val AIRPLANE: FontIcon = this.addIcon("airplane", '\ue808')
    public val ANIMALS_CATEGORY: FontIcon = this.addIcon("animals-category", '\ue809')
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
    public val BRANCHES_SMALL: FontIcon = this.addIcon("branches-small", '\ue836')
    /**
     * This line is not in alphabetical order relative to the line above, but the code points stay
     * consecutive. The font's glyph order decides each value, so sorting these lines by name would
     * still leave each literal paired with its own glyph.
     */
    public val BRANCHES_LIGHT_IOS: FontIcon = this.addIcon("branches-light-ios", '\ue837')
    public val BRANCHES_X_SMALL: FontIcon = this.addIcon("branches-x-small", '\ue838')
    public val BUG: FontIcon = this.addIcon("bug", '\ue839')
    public val BULLET: FontIcon = this.addIcon("bullet", '\ue83a')
    public val BUSINESS_TRIP_SMALL: FontIcon = this.addIcon("business-trip-small", '\ue83b')
    public val BUSINESS_TRIP: FontIcon = this.addIcon("business-trip", '\ue83c')
    public val CALENDAR_MAIN: FontIcon = this.addIcon("calendar-main", '\ue83d')
    public val CALENDAR_OUTLINE_SMALL: FontIcon = this.addIcon("calendar-outline-small", '\ue83e')
    public val CALENDAR_SMALL: FontIcon = this.addIcon("calendar-small", '\ue83f')
    public val CALENDAR_X_SMALL: FontIcon = this.addIcon("calendar-x-small", '\ue840')
    public val CHANGE_ROLE_SMALL: FontIcon = this.addIcon("change-role-small", '\ue841')
    public val CALENDAR: FontIcon = this.addIcon("calendar", '\ue842')
    public val CHANGE_ROLE: FontIcon = this.addIcon("change-role", '\ue843')
    public val CHANGE_UI_THEME: FontIcon = this.addIcon("change-ui-theme", '\ue844')
}
