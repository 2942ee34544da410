package circlet.ui

import platform.client.ui.FontIcon
import platform.client.ui.SimpleFontIconTypeface

// Icon properties that register glyphs in the typeface by name and code point.
object CircletFontIconTypeface : SimpleFontIconTypeface() {
    /**
     * Each property is initialized in declaration order when the object is first accessed, so
     * every glyph is registered with the typeface as soon as any one icon is used.
     */
    val LIGHTNING_MAIN: FontIcon = addIcon("lightning-main", 0xe956.toChar())
    val LIGHTNING_OUTLINE_SMALL: FontIcon = addIcon("lightning-outline-small", 0xe957.toChar())
    val LIGHTNING_SMALL: FontIcon = addIcon("lightning-small", 0xe958.toChar())
    val LIGHTNING: FontIcon = addIcon("lightning", 0xe959.toChar())
    /**
     * Entries stay in alphabetical order of their names, which is why each new code point is one
     * above the previous line, as in 0xe959 to 0xe95a.
     */
    val LIKE: FontIcon = addIcon("like", 0xe95a.toChar())
    val LINK_LIGHT_IOS: FontIcon = addIcon("link-light-ios", 0xe95b.toChar())
    val LINK_SMALL: FontIcon = addIcon("link-small", 0xe95c.toChar())
    val LINK: FontIcon = addIcon("link", 0xe95d.toChar())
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
     * Logo entries come in a plain and a "-small" variant where the font has both; several have
     * only the small glyph.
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
    /**
     * Inserting a new icon mid-list would shift the next code points only if the font is
     * regenerated the same way; existing values must keep matching the font as it is.
     */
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
    val MAVEN_SMALL: FontIcon = addIcon("maven-small", 0xe98c.toChar())
    val MAVEN: FontIcon = addIcon("maven", 0xe98d.toChar())
    val MEMORY_RAM_SMALL: FontIcon = addIcon("memory-ram-small", 0xe98e.toChar())
    val MENTION_LIGHT_IOS: FontIcon = addIcon("mention-light-ios", 0xe98f.toChar())
    val MENU_LIGHT_IOS: FontIcon = addIcon("menu-light-ios", 0xe990.toChar())
    val MERGE_CELLS_LINE: FontIcon = addIcon("merge-cells-line", 0xe991.toChar())
    val MERGE_PULL_REQUEST_SMALL: FontIcon = addIcon("merge-pull-request-small", 0xe992.toChar())
    val MERGE_REQUEST_CLOSED_LIGHT_IOS: FontIcon = addIcon("merge-request-closed-light-ios", 0xe993.toChar())
    val MERGE_REQUEST_LIGHT_IOS: FontIcon = addIcon("merge-request-light-ios", 0xe994.toChar())
    val MERGE_REQUEST_MEDIUM_IOS: FontIcon = addIcon("merge-request-medium-ios", 0xe995.toChar())
    val MERGE_REQUEST_OPEN_LIGHT_IOS: FontIcon = addIcon("merge-request-open-light-ios", 0xe996.toChar())
    val MERGE_REQUEST_SMALL: FontIcon = addIcon("merge-request-small", 0xe997.toChar())
    /**
     * The next free code point after this one is 0xe999.
     */
    val MINUS_ROUND: FontIcon = addIcon("minus-round", 0xe998.toChar())
}
