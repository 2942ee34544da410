/*
 * Defines the dark app theme by overriding a handful of DefaultTheme properties and inheriting the
 * rest. Each override is a ThemeProperty.Color that pairs a property name with a kotlinx.css
 * color. withSuffix builds every name with a -dark ending, and suffixes lists that same ending.
 */
package platform.common.themes.appThemes

import kotlinx.css.Color
import kotlinx.css.whiteAlpha
import platform.common.themes.CommonDarkTheme
import platform.common.themes.ThemeProperty

open class DarkTheme : DefaultTheme() {
    override val name = "Dark"
    override val colorName = "Black"

    override val isLightTheme = false

    override val suffixes = listOf("-dark")
    /**
     * Private, so a subclass's own withSuffix does not replace it: properties built here keep the
     * -dark ending even inside FullDarkTheme, e.g. "sidebar-separator-color-dark".
     */
    private fun withSuffix(property: String) = "$property-dark"

    override val navigationBarBackgroundColor = ThemeProperty.Color(
        name = withSuffix("navigation-bar-background-color"),
        value = Color("#282828")
    )

    override val sidebarBackgroundColor = ThemeProperty.Color(
        name = withSuffix("sidebar-background-color"),
        value = Color("#101114")
    )

    override val sidebarDrawerBorderColor = ThemeProperty.Color(
        name = withSuffix("sidebar-drawer-border-color"),
        value = whiteAlpha(0.15)
    )
    override val sidebarSeparatorColor = ThemeProperty.Color(
        name = withSuffix("sidebar-separator-color"),
        value = whiteAlpha(0.15)
    )

    override val toolbarIconSelectedColor = ThemeProperty.Color(
        name = withSuffix("toolbar-icon-selected-color"),
        value = CommonDarkTheme.mainColor
    )

    /**
     * Same #202021 as CommonDarkTheme.islandBackgroundColor, but written here as its own literal.
     */
    override val spaceCodeIslandBackgroundColor = ThemeProperty.Color(
        name = withSuffix("space-code-island-background-color"),
        value = Color("#202021")
    )

    override val popupBackgroundColor = ThemeProperty.Color(
        name = withSuffix("popup-background-color"),
        value = Color("#202228")
    )
}
