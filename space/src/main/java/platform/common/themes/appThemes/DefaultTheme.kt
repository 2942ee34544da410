/*
 * Base app theme that DarkTheme and FullDarkTheme extend. It gives each color and toolbar icon
 * background a ThemeProperty that pairs a kebab-case key with its default value. Subclasses
 * override single properties with suffixed keys and inherit the rest. Because of this, a value
 * added here becomes the fallback for both dark variants unless they override it. Its suffix list
 * is empty, so its keys carry no suffix.
 */
package platform.common.themes.appThemes

import kotlinx.css.Color
import kotlinx.css.blackAlpha
import kotlinx.css.whiteAlpha
import platform.common.themes.AppTheme
import platform.common.themes.CommonTheme
import platform.common.themes.SimpleString
import platform.common.themes.ThemeProperty

open class DefaultTheme : AppTheme {
    override val name = "Default"
    override val colorName = "Blue"
    override val isLightTheme = false
    override val isSelectable = true
    /**
     * Empty because these are the base keys; DarkTheme builds its own list from scratch with
     * listOf rather than adding to this one.
     */
    override val suffixes = listOf<String>(

    )

    override val navigationBarBackgroundColor = ThemeProperty.Color("navigation-bar-background-color", Color("#072245"))
    override val navigationBarBackgroundHighlightColor = ThemeProperty.Color("navigation-bar-background-highlight-color", whiteAlpha(0.1))
    /**
     * No navigation bar border by default; FullDarkTheme overrides this with a 0.15 white tint.
     */
    override val navigationBarBorderColor = ThemeProperty.Color("navigation-bar-border-color", Color.transparent)
    override val navigationBarItemColor = ThemeProperty.Color("navigation-bar-item-color", whiteAlpha(0.4))
    override val navigationBarItemHoverColor = ThemeProperty.Color("navigation-bar-item-hover-color", whiteAlpha(0.6))
    override val navigationBarItemHighlightColor = ThemeProperty.Color("navigation-bar-item-highlight-color", Color.white)

    override val sidebarBackgroundColor = ThemeProperty.Color("sidebar-background-color", Color("#1a3b66"))
    override val sidebarBorderColor = ThemeProperty.Color("sidebar-border-color", Color.transparent)
    override val sidebarDrawerBorderColor = ThemeProperty.Color("sidebar-drawer-border-color", Color.transparent)
    override val sidebarTextColor = ThemeProperty.Color("sidebar-text-color", whiteAlpha(0.8))
    override val sidebarSecondaryTextColor = ThemeProperty.Color("sidebar-secondary-text-color", whiteAlpha(0.4))
    override val sidebarSeparatorColor = ThemeProperty.Color("sidebar-separator-color", Color("#dde2e8"))
    override val sidebarAccentColor = ThemeProperty.Color("sidebar-accent-color", Color.white)

    override val sidebarShadowColor = ThemeProperty.Color("sidebar-shadow-color", Color.transparent)

    override val sidebarCardBackgroundColor = ThemeProperty.Color("sidebar-card-background-color", whiteAlpha(0.1))
    override val sidebarCardHoverBackgroundColor = ThemeProperty.Color("sidebar-card-hover-background-color", whiteAlpha(0.15))
    override val sidebarCardActiveBackgroundColor = ThemeProperty.Color("sidebar-card-active-background-color", whiteAlpha(0.15))
    override val sidebarCardShadowColor = ThemeProperty.Color("sidebar-card-shadow-color", CommonTheme.fineShadowColor)
    override val sidebarCardZeroStateTextColor = ThemeProperty.Color("sidebar-card-zero-state-text-color", CommonTheme.textColor)

    override val sidebarHoverBackgroundColor = ThemeProperty.Color("sidebar-hover-background-color", whiteAlpha(0.1))
    override val sidebarActiveBackgroundColor = ThemeProperty.Color("sidebar-active-background-color", whiteAlpha(0.15))
    override val sidebarVeilColor = ThemeProperty.Color("sidebar-veil-color", blackAlpha(0.05))

    /**
     * Both gradient stops use the same color, taken from the secondary text color of the
     * FullDarkTheme in platform.common.themes.themes, so the gradient paints one flat color. The
     * package is written out because the FullDarkTheme in this appThemes package has the same
     * simple name and would be resolved instead.
     */
    override val toolbarIconBackground = ThemeProperty.SimpleString("toolbar-icon-background", SimpleString("linear-gradient(180deg, ${platform.common.themes.themes.FullDarkTheme.secondaryTextColor.rawValue.value} 0%, ${platform.common.themes.themes.FullDarkTheme.secondaryTextColor.rawValue.value} 100%)"))
    /**
     * Same single-color gradient pattern, here with a fixed value instead of one read from another
     * theme.
     */
    override val toolbarIconHoverBackground = ThemeProperty.SimpleString("toolbar-icon-hover-background", SimpleString("linear-gradient(180deg, #9A9B9D 0%, #9A9B9D 100%)"))
    override val toolbarIconSelectedColor = ThemeProperty.Color("toolbar-icon-selected-color", CommonTheme.mainColor)

    /**
     * DarkTheme replaces this under its "-dark" key, and FullDarkTheme keeps DarkTheme's value
     * because it does not override it.
     */
    override val spaceCodeIslandBackgroundColor = ThemeProperty.Color("space-code-island-background-color", Color("#FAFAFA"))

    override val popupBackgroundColor = ThemeProperty.Color("popup-background-color", Color("#224673"))
}
