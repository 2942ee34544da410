/*
 * Defines a light application theme as a set of ThemeProperty values. Each value pairs a property
 * name with a default color or CSS string. Every name is built by withSuffix, so each key ends in
 * "-light", which matches the single entry in suffixes. Most defaults are fixed hex colors or are
 * derived from CommonTheme colors through withAlpha and blend.
 */
package platform.common.themes.appThemes

import platform.common.themes.CommonTheme
import platform.common.themes.SimpleString
import platform.common.themes.ThemeProperty

/**
 * Left open so that subclasses such as UnicornTheme can replace individual properties and inherit
 * the rest of these light defaults.
 */
open class LightTheme : DefaultTheme() {
    override val name = "Light"
    override val colorName = "White"
    override val isLightTheme = true
    /**
     * Kept in step with withSuffix, since both use "-light". Changing one without the other leaves
     * the suffix list and the property names using different endings.
     */
    override val suffixes = listOf("-light")

    override val navigationBarBackgroundColor = ThemeProperty.Color(
        withSuffix("navigation-bar-background-color"),
        CommonTheme.backgroundColor,
    )

    override val navigationBarBackgroundHighlightColor = ThemeProperty.Color(
        withSuffix("navigation-bar-background-highlight-color"),
        CommonTheme.secondaryTextColor.withAlpha(0.1)
    )

    /**
     * The sidebar border and drawer border colors use the same formula as this one: the main color
     * at 0.2 alpha, blended with CommonTheme.maskColor.
     */
    override val navigationBarBorderColor = ThemeProperty.Color(
        withSuffix("navigation-bar-border-color"),
        CommonTheme.mainColor.withAlpha(0.2).blend(CommonTheme.maskColor)
    )

    override val navigationBarItemColor = ThemeProperty.Color(
        withSuffix("navigation-bar-item-color"),
        CommonTheme.secondaryTextColor
    )

    override val navigationBarItemHighlightColor = ThemeProperty.Color(
        withSuffix("navigation-bar-item-highlight-color"),
        CommonTheme.mainColor
    )

    override val navigationBarItemHoverColor = ThemeProperty.Color(
        withSuffix("navigation-bar-item-hover-color"),
        CommonTheme.mainColor
    )

    override val popupBackgroundColor = ThemeProperty.Color(withSuffix("popup-background-color"), kotlinx.css.Color.white)

    override val sidebarAccentColor = ThemeProperty.Color(
        withSuffix("sidebar-accent-color"),
        kotlinx.css.Color.black
    )

    override val sidebarActiveBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-active-background-color"),
        kotlinx.css.Color("#EDF0F3")
    )

    override val sidebarBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-background-color"),
        kotlinx.css.Color("#FAFAFA")
    )

    override val sidebarBorderColor = ThemeProperty.Color(
        withSuffix("sidebar-border-color"),
        CommonTheme.mainColor.withAlpha(0.2).blend(CommonTheme.maskColor)
    )

    override val sidebarCardActiveBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-card-active-background-color"),
        kotlinx.css.Color("#EDF0F3")
    )

    override val sidebarCardActiveBorderColor = ThemeProperty.Color(
        withSuffix("sidebar-card-active-border-color"),
        kotlinx.css.Color("#BEC6D1")
    )

    override val sidebarCardBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-card-background-color"),
        kotlinx.css.Color.white
    )

    override val sidebarCardHoverBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-card-hover-background-color"),
        kotlinx.css.Color("#F2F4F6")
    )

    override val sidebarCardZeroStateTextColor = ThemeProperty.Color(
        withSuffix("sidebar-card-zero-state-text-color"),
        kotlinx.css.Color.white
    )

    override val sidebarDrawerBorderColor = ThemeProperty.Color(
        withSuffix("sidebar-drawer-border-color"),
        CommonTheme.mainColor.withAlpha(0.2).blend(CommonTheme.maskColor)
    )

    override val sidebarHoverBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-hover-background-color"),
        kotlinx.css.Color("#F2F4F6")
    )

    /**
     * Secondary sidebar text is the regular text color at 0.4 alpha, fainter than
     * sidebarTextColor, which uses 0.8.
     */
    override val sidebarSecondaryTextColor = ThemeProperty.Color(withSuffix("sidebar-secondary-text-color"), CommonTheme.textColor.withAlpha(0.4))

    override val sidebarShadowColor = ThemeProperty.Color(
        withSuffix("sidebar-shadow-color"),
        CommonTheme.boldShadowColor
    )

    override val sidebarTextColor = ThemeProperty.Color(
        withSuffix("sidebar-text-color"),
        CommonTheme.textColor.withAlpha(0.8)
    )

    /**
     * The toolbar icon backgrounds are full CSS gradient strings rather than single colors, so
     * they are wrapped in ThemeProperty.SimpleString. The hover variant keeps the same 180deg
     * direction with different stop colors.
     */
    override val toolbarIconBackground = ThemeProperty.SimpleString(
        withSuffix("toolbar-icon-background"),
        SimpleString("linear-gradient(180deg, #BEC6D1 0%, #AEB7C3 100%)")
    )

    override val toolbarIconHoverBackground = ThemeProperty.SimpleString(
        withSuffix("toolbar-icon-hover-background"),
        SimpleString("linear-gradient(180deg, #9FB0C5 0%, #95A6BD 100%)")
    )

    /**
     * This function is private, so it is not overridden. A subclass that declares its own
     * withSuffix only changes the names it builds itself, and every property initialized here
     * keeps its "-light" key. For example, "sidebar-text-color" becomes
     * "sidebar-text-color-light".
     */
    private fun withSuffix(baseName: String) = "${baseName}-light"
}
