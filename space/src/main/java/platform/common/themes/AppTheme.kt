/*
 * Declares what every UI theme must supply: name and selection flags, plus colour or string values
 * for the navigation bar, sidebar, sidebar cards, toolbar icons, code island and popups, each
 * wrapped as a ThemeProperty. Two sidebar members default to null, so implementers may leave them
 * out. The companion holds one shared instance of each theme and gathers them in all.
 */
package platform.common.themes

import platform.common.themes.appThemes.DarkTheme
import platform.common.themes.appThemes.DefaultTheme
import platform.common.themes.appThemes.FullDarkTheme
import platform.common.themes.appThemes.LightTheme
import platform.common.themes.appThemes.UnicornTheme
import platform.common.themes.appThemes.VioletTheme

/**
 * Uses of this interface are flagged with a message pointing to currentAppTheme for reading theme
 * variables.
 */
@Deprecated(
    "Please use currentAppTheme instead for referencing theme variables",
)
interface AppTheme {
    val name: String
    val colorName: String
    val isLightTheme: Boolean
    val isSelectable: Boolean
    val suffixes: List<String>

    val navigationBarBackgroundColor: ThemeProperty.Color
    val navigationBarBackgroundHighlightColor: ThemeProperty.Color
    val navigationBarBorderColor: ThemeProperty.Color
    val navigationBarItemColor: ThemeProperty.Color
    val navigationBarItemHoverColor: ThemeProperty.Color
    val navigationBarItemHighlightColor: ThemeProperty.Color

    val sidebarBackgroundColor: ThemeProperty.Color

    /**
     * The getter returns null unless a theme overrides it, so callers must handle a missing
     * sidebar background.
     */
    val sidebarBackground: ThemeProperty.SimpleString?
        get() = null

    val sidebarBorderColor: ThemeProperty.Color
    val sidebarDrawerBorderColor: ThemeProperty.Color
    val sidebarTextColor: ThemeProperty.Color
    val sidebarSecondaryTextColor: ThemeProperty.Color
    val sidebarSeparatorColor: ThemeProperty.Color
    val sidebarAccentColor: ThemeProperty.Color
    val sidebarShadowColor: ThemeProperty.Color

    val sidebarCardBackgroundColor: ThemeProperty.Color
    val sidebarCardHoverBackgroundColor: ThemeProperty.Color
    val sidebarCardActiveBackgroundColor: ThemeProperty.Color
    val sidebarCardShadowColor: ThemeProperty.Color
    val sidebarCardZeroStateTextColor: ThemeProperty.Color
    /**
     * Also null by default, so callers must treat a missing value as no active-card border colour.
     */
    val sidebarCardActiveBorderColor: ThemeProperty.Color?
        get() = null

    val sidebarHoverBackgroundColor: ThemeProperty.Color
    val sidebarActiveBackgroundColor: ThemeProperty.Color
    val sidebarVeilColor: ThemeProperty.Color

    val toolbarIconBackground: ThemeProperty.SimpleString
    val toolbarIconHoverBackground: ThemeProperty.SimpleString
    val toolbarIconSelectedColor: ThemeProperty.Color

    val spaceCodeIslandBackgroundColor: ThemeProperty.Color
    val popupBackgroundColor: ThemeProperty.Color

    companion object {
        /**
         * Built once in the companion and reused, so every read of AppTheme.theme returns the same
         * object.
         */
        val theme: DefaultTheme = DefaultTheme()

        val light: LightTheme = LightTheme()
        val dark: DarkTheme = DarkTheme()

        val fullDark: FullDarkTheme = FullDarkTheme()
        /**
         * Unlike the four themes above, unicorn and violet are referenced as values rather than
         * constructed here.
         */
        val unicorn = UnicornTheme
        val violet = VioletTheme
        /**
         * The declared element type requires every entry, unicorn and violet included, to be a
         * DefaultTheme. The order is default, light, dark, full dark, unicorn, violet.
         */
        val all: List<DefaultTheme> = listOf(theme, light, dark, fullDark, unicorn, violet)
    }
}
