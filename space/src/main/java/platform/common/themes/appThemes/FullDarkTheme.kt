/*
 * Defines a darker variant that extends DarkTheme and mainly restyles the navigation bar and
 * sidebar, including sidebar cards. Its names end in -full-dark. Properties it leaves alone, such
 * as toolbarIconSelectedColor, keep DarkTheme's -dark names and values.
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

    override val isLightTheme = false
    /**
     * Hides this theme from selection, while its name and colorName stay set.
     */
    override val isSelectable = false

    /**
     * DarkTheme's constructor runs first, so super.suffixes already holds ["-dark"], and the
     * result is ["-full-dark", "-dark"], with the more specific ending first.
     */
    override val suffixes = listOf("-full-dark") + super.suffixes
    /**
     * Shadows DarkTheme's private helper only for properties built in this class; for example, it
     * yields "navigation-bar-background-color-full-dark".
     */
    private fun withSuffix(property: String) = "$property-full-dark"

    override val navigationBarBackgroundColor = ThemeProperty.Color(
        name = withSuffix("navigation-bar-background-color"),
        value = Color("#242527")
    )
    /**
     * DarkTheme does not override the bar border or item colors, so these replace DefaultTheme's
     * values directly.
     */
    override val navigationBarBorderColor = ThemeProperty.Color(
        name = withSuffix("navigation-bar-border-color"),
        value = whiteAlpha(0.15)
    )
    override val navigationBarItemColor = ThemeProperty.Color(
        name = withSuffix("navigation-bar-item-color"),
        value = CommonFullDarkTheme.secondaryTextColor
    )
    /**
     * Highlight and hover both use mainColor, so hovered and highlighted items look the same.
     */
    override val navigationBarItemHighlightColor = ThemeProperty.Color(
        name = withSuffix("navigation-bar-item-highlight-color"),
        value = CommonDarkTheme.mainColor
    )
    override val navigationBarItemHoverColor = ThemeProperty.Color(
        name = withSuffix("navigation-bar-item-hover-color"),
        value = CommonDarkTheme.mainColor
    )

    override val sidebarActiveBackgroundColor = ThemeProperty.Color(
        name = withSuffix("sidebar-active-background-color"),
        value = whiteAlpha(0.1)
    )

    /**
     * Replaces DarkTheme's #101114 with the page background #18191b, so the sidebar blends into
     * the page.
     */
    override val sidebarBackgroundColor = ThemeProperty.Color(
        name = withSuffix("sidebar-background-color"),
        value = CommonDarkTheme.backgroundColor
    )
    override val sidebarBorderColor = ThemeProperty.Color(
        name = withSuffix("sidebar-border-color"),
        value = whiteAlpha(0.15)
    )

    /**
     * A card's active state uses no fill, only a whiteAlpha(0.4) border, while idle and hovered
     * cards are set apart by fills of 0.05 and 0.1.
     */
    override val sidebarCardActiveBackgroundColor = ThemeProperty.Color(
        name = withSuffix("sidebar-card-active-background-color"),
        value = Color.Transparent
    )

    override val sidebarCardActiveBorderColor = ThemeProperty.Color(
        name = withSuffix("sidebar-card-active-border-color"),
        value = whiteAlpha(0.4)
    )

    override val sidebarCardBackgroundColor = ThemeProperty.Color(
        name = withSuffix("sidebar-card-background-color"),
        value = whiteAlpha(0.05)
    )

    override val sidebarCardHoverBackgroundColor = ThemeProperty.Color(
        name = withSuffix("sidebar-card-hover-background-color"),
        value = whiteAlpha(0.1)
    )

    /**
     * Transparent here, where DarkTheme uses whiteAlpha(0.15).
     */
    override val sidebarDrawerBorderColor = ThemeProperty.Color(
        name = withSuffix("sidebar-drawer-border-color"),
        value = Color.Transparent
    )

    override val sidebarHoverBackgroundColor = ThemeProperty.Color(
        name = withSuffix("sidebar-hover-background-color"),
        value = whiteAlpha(0.05)
    )

    /**
     * The page background, #18191b, replaces DarkTheme's #202228, so popups are set apart by their
     * shadows and borders rather than their fill.
     */
    override val popupBackgroundColor = ThemeProperty.Color(
        name = withSuffix("popup-background-color"),
        value = CommonDarkTheme.backgroundColor
    )
}
