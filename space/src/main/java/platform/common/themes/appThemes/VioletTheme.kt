/*
 * Defines a theme variant built on DarkTheme that replaces its sidebar, navigation bar, popup,
 * toolbar icon and code island colors with violet-toned values. Each override builds a
 * ThemeProperty from a name produced by withSuffix and a default value, so every key here ends in
 * "-violet". Anything not overridden is inherited from DarkTheme. The suffixes list puts "-violet"
 * ahead of the inherited suffixes.
 */
package platform.common.themes.appThemes

import kotlinx.css.Color
import kotlinx.css.blackAlpha
import kotlinx.css.whiteAlpha
import platform.common.themes.CommonTheme
import platform.common.themes.SimpleString
import platform.common.themes.ThemeProperty

object VioletTheme : DarkTheme() {
    override val name = "Violet"

    /**
     * The violet suffix is placed before everything DarkTheme lists, so an inherited list [a, b]
     * becomes ["-violet", a, b].
     */
    override val suffixes = listOf("-violet") + super.suffixes

    override val sidebarBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-background-color"),
        Color("#0F0631")
    )

    /**
     * This is the same hue as the active card border, at 10% opacity, so hovering only lightly
     * tints whatever sidebar background lies beneath.
     */
    override val sidebarHoverBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-hover-background-color"),
        Color("#8A8FFF").withAlpha(0.1)
    )

    override val sidebarActiveBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-active-background-color"),
        Color("#161246")
    )

    override val sidebarCardBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-card-background-color"),
        Color("#322870")
    )

    override val sidebarCardHoverBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-card-hover-background-color"),
        Color("#403489")
    )

    override val sidebarCardActiveBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-card-active-background-color"),
        Color("#161246")
    )

    override val sidebarCardActiveBorderColor = ThemeProperty.Color(
        withSuffix("sidebar-card-active-border-color"),
        Color("#8A8FFF")
    )

    override val sidebarCardShadowColor = ThemeProperty.Color(
        withSuffix("sidebar-card-shadow-color"),
        Color("#0A0618")
    )

    /**
     * This is translucent black at 30% opacity, so it darkens the content under it without fully
     * hiding it.
     */
    override val sidebarVeilColor = ThemeProperty.Color(
        withSuffix("sidebar-veil-color"),
        blackAlpha(0.3)
    )

    override val navigationBarBackgroundColor = ThemeProperty.Color(
        withSuffix("navigation-bar-background-color"),
        Color("#1E1953")
    )

    /**
     * The item, hover and highlight colors step from 60% to 80% to fully opaque white, so each
     * state reads brighter than the one before.
     */
    override val navigationBarItemColor = ThemeProperty.Color(
        withSuffix("navigation-bar-item-color"),
        whiteAlpha(0.6)
    )

    override val navigationBarItemHoverColor = ThemeProperty.Color(
        withSuffix("navigation-bar-item-hover-color"),
        whiteAlpha(0.8)
    )

    override val navigationBarItemHighlightColor = ThemeProperty.Color(
        withSuffix("navigation-bar-item-highlight-color"),
        Color.white
    )

    override val popupBackgroundColor = ThemeProperty.Color(
        withSuffix("popup-background-color"),
        Color("#121A44")
    )

    /**
     * Both gradient stops use the same color, so the gradient renders as a flat 40% white fill.
     * The value stays a string because the overridden property is a SimpleString, not a Color.
     */
    override val toolbarIconBackground = ThemeProperty.SimpleString(
        withSuffix("toolbar-icon-background"),
        SimpleString("linear-gradient(180deg, ${whiteAlpha(0.4).value} 0%, ${whiteAlpha(0.4).value} 100%)")
    )
    /**
     * This is the same one-color gradient as the resting state, raised to 60% white so hover looks
     * lighter.
     */
    override val toolbarIconHoverBackground = ThemeProperty.SimpleString(
        withSuffix("toolbar-icon-hover-background"),
        SimpleString("linear-gradient(180deg, ${whiteAlpha(0.6).value} 0%, ${whiteAlpha(0.6).value} 100%)")
    )

    /**
     * This takes the shared main color from CommonTheme rather than a violet-specific value.
     */
    override val toolbarIconSelectedColor = ThemeProperty.Color(
        withSuffix("toolbar-icon-selected-color"),
        CommonTheme.mainColor
    )

    /**
     * This is a light background, unlike the dark values around it.
     */
    override val spaceCodeIslandBackgroundColor = ThemeProperty.Color(
        withSuffix("space-code-island-background-color"),
        Color("#FAFAFA")
    )

    /**
     * This appends the same text as the first suffixes entry. Because it is a function rather than
     * a property, the initializers above can call it during object setup even though it is
     * declared after them.
     */
    private fun withSuffix(base: String) = "$base-violet"
}
