/*
 * A further dark level built on DarkTheme: it overrides navigation bar, sidebar and popup colors
 * again under a "-full-dark" key suffix. Anything it does not override falls through to
 * DarkTheme's "-dark" entries, such as the toolbar icon selected color, and then to DefaultTheme's
 * unsuffixed ones. It is marked as not selectable, unlike the two themes it extends.
 */
package platform.common.themes.appThemes

import kotlinx.css.Color
import kotlinx.css.whiteAlpha
import platform.common.themes.CommonDarkTheme
import platform.common.themes.CommonFullDarkTheme
import platform.common.themes.ThemeProperty

open class FullDarkTheme : DarkTheme() {
    override val name = "Full Dark"
    override val colorName = "Black"
    override var isLightTheme = false
    override var isSelectable = false

    /**
     * Private, so it does not clash with DarkTheme's own suffix field, which DarkTheme's
     * initializers still use for the keys they build.
     */
    private val suffix = "-full-dark"
    /**
     * Lists the most specific suffix first. DarkTheme's initializers have already run when this
     * one does, so super.suffixes is filled and the result is ["-full-dark", "-dark"].
     */
    override val suffixes = listOf(suffix) + super.suffixes

    override val navigationBarBackgroundColor = ThemeProperty.Color("navigation-bar-background-color$suffix", Color("#242527"))
    override val navigationBarBorderColor = ThemeProperty.Color("navigation-bar-border-color$suffix", whiteAlpha(0.15))
    override val navigationBarItemColor = ThemeProperty.Color("navigation-bar-item-color$suffix", CommonFullDarkTheme.secondaryTextColor)
    override val navigationBarItemHighlightColor = ThemeProperty.Color("navigation-bar-item-highlight-color$suffix", CommonDarkTheme.mainColor)
    override val navigationBarItemHoverColor = ThemeProperty.Color("navigation-bar-item-hover-color$suffix", CommonDarkTheme.mainColor)

    override val sidebarActiveBackgroundColor = ThemeProperty.Color("sidebar-active-background-color$suffix", whiteAlpha(0.1))
    override val sidebarBackgroundColor = ThemeProperty.Color("sidebar-background-color$suffix", CommonDarkTheme.backgroundColor)
    override val sidebarBorderColor = ThemeProperty.Color("sidebar-border-color$suffix", whiteAlpha(0.15))
    /**
     * Transparent, unlike the 0.05 white tint given to an idle card a few properties below.
     */
    override val sidebarCardActiveBackgroundColor = ThemeProperty.Color("sidebar-card-active-background-color$suffix", Color.transparent)
    override val sidebarCardActiveBorderColor = ThemeProperty.Color("sidebar-card-active-border-color$suffix", whiteAlpha(0.4))
    override val sidebarCardBackgroundColor = ThemeProperty.Color("sidebar-card-background-color$suffix", whiteAlpha(0.05))
    override val sidebarCardHoverBackgroundColor = ThemeProperty.Color("sidebar-card-hover-background-color$suffix", whiteAlpha(0.1))
    override val sidebarDrawerBorderColor = ThemeProperty.Color("sidebar-drawer-border-color$suffix", Color.transparent)
    override val sidebarHoverBackgroundColor = ThemeProperty.Color("sidebar-hover-background-color$suffix", whiteAlpha(0.05))

    override val popupBackgroundColor = ThemeProperty.Color("popup-background-color$suffix", CommonDarkTheme.backgroundColor)
}
