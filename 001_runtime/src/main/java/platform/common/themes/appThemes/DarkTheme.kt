/*
 * Dark variant of the default app theme: it inherits every property from DefaultTheme and replaces
 * only the navigation bar, sidebar, toolbar icon, code island and popup colors listed here, each
 * under the base key name with a dark suffix appended.
 */
package platform.common.themes.appThemes

import kotlinx.css.Color
import kotlinx.css.whiteAlpha
import platform.common.themes.CommonDarkTheme
import platform.common.themes.ThemeProperty

open class DarkTheme : DefaultTheme() {
    override val name = "Dark"
    override val colorName = "Black"
    override var isLightTheme = false

    /**
     * Appended to each key declared in this class, so "popup-background-color" becomes
     * "popup-background-color-dark"; properties not overridden here keep DefaultTheme's unsuffixed
     * keys and values.
     */
    private val suffix = "-dark"
    override val suffixes = listOf(suffix)

    override val navigationBarBackgroundColor = ThemeProperty.Color("navigation-bar-background-color$suffix", Color("#282828"))
    override val sidebarBackgroundColor = ThemeProperty.Color("sidebar-background-color$suffix", Color("#101114"))
    override val sidebarDrawerBorderColor = ThemeProperty.Color("sidebar-drawer-border-color$suffix", whiteAlpha(0.15))
    override val sidebarSeparatorColor = ThemeProperty.Color("sidebar-separator-color$suffix", whiteAlpha(0.15))
    override val toolbarIconSelectedColor = ThemeProperty.Color("toolbar-icon-selected-color$suffix", CommonDarkTheme.mainColor)

    override val spaceCodeIslandBackgroundColor = ThemeProperty.Color("space-code-island-background-color$suffix", Color("#202021"))
    override val popupBackgroundColor = ThemeProperty.Color("popup-background-color$suffix", Color("#202228"))
}
