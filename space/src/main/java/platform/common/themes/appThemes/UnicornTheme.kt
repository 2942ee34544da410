/*
 * Builds a singleton theme on top of LightTheme that replaces the sidebar, navigation bar and
 * toolbar values with a tinted palette and a gradient sidebar background. Each property overridden
 * here is named with this file's own private withSuffix, so its key ends in "-unicorn". Properties
 * not overridden keep LightTheme's "-light" keys and values. The suffixes list carries both
 * endings, with "-unicorn" first.
 */
package platform.common.themes.appThemes

import platform.common.themes.CommonTheme
import platform.common.themes.SimpleString
import platform.common.themes.ThemeProperty

object UnicornTheme : LightTheme() {
    override val name = "Unicorn"
    /**
     * super.suffixes yields ["-light"], so the result is ["-unicorn", "-light"].
     */
    override val suffixes = listOf("-unicorn") + super.suffixes

    /**
     * This is separate from LightTheme's private withSuffix, which it does not override. For
     * example, "sidebar-background-color" becomes "sidebar-background-color-unicorn" here.
     */
    private fun withSuffix(baseName: String) = "${baseName}-unicorn"

    override val sidebarSeparatorColor = ThemeProperty.Color(
        withSuffix("sidebar-separator-color"),
        kotlinx.css.Color("#3C589E").withAlpha(0.15),
    )

    /**
     * The value is the same as LightTheme's sidebarShadowColor. The override only changes the
     * property's key to the "-unicorn" form.
     */
    override val sidebarShadowColor = ThemeProperty.Color(
        withSuffix("sidebar-shadow-color"),
        CommonTheme.boldShadowColor
    )

    override val sidebarBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-background-color"),
        kotlinx.css.Color("#ECF4FF")
    )

    /**
     * Unlike sidebarBackgroundColor, this is a full CSS background shorthand. It is a multi-stop
     * gradient anchored at left top, sized to full width and to max(100%, 100vh), the larger of
     * the element height and the viewport height.
     */
    override val sidebarBackground = ThemeProperty.SimpleString(
        withSuffix("sidebar-background"),
        SimpleString("linear-gradient(176.15deg, #D3E7FF 0%, #FFDEFE 79.83%, #FFF3DD 93.44%, #FDFBC8 100%, #FFFEEE 100%) left top / 100% max(100%, 100vh)")
    )

    override val sidebarHoverBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-hover-background-color"),
        kotlinx.css.Color("#3C589E").withAlpha(0.1)
    )

    override val sidebarActiveBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-active-background-color"),
        kotlinx.css.Color("#3C589E").withAlpha(0.1)
    )

    /**
     * whiteAlpha(0.8) gives a translucent white, so whatever lies behind a card partly shows
     * through.
     */
    override val sidebarCardBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-card-background-color"),
        kotlinx.css.whiteAlpha(0.8)
    )

    override val sidebarCardHoverBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-card-hover-background-color"),
        kotlinx.css.Color("#F2F4F6").withAlpha(0.7)
    )

    override val sidebarCardActiveBackgroundColor = ThemeProperty.Color(
        withSuffix("sidebar-card-active-background-color"),
        kotlinx.css.Color("#EDF0F3")
    )

    override val sidebarCardActiveBorderColor = ThemeProperty.Color(
        withSuffix("sidebar-card-active-border-color"),
        kotlinx.css.Color("#3C589E").withAlpha(0.15)
    )

    override val sidebarCardZeroStateTextColor = ThemeProperty.Color(
        withSuffix("sidebar-card-zero-state-text-color"),
        kotlinx.css.Color.white
    )

    override val navigationBarBackgroundColor = ThemeProperty.Color(
        withSuffix("navigation-bar-background-color"),
        kotlinx.css.Color("#ECF4FF")
    )

    /**
     * The three navigation bar item colors repeat LightTheme's values. Their overrides change only
     * the keys to the "-unicorn" form.
     */
    override val navigationBarItemColor = ThemeProperty.Color(
        withSuffix("navigation-bar-item-color"),
        CommonTheme.secondaryTextColor
    )

    override val navigationBarItemHoverColor = ThemeProperty.Color(
        withSuffix("navigation-bar-item-hover-color"),
        CommonTheme.mainColor
    )

    override val navigationBarItemHighlightColor = ThemeProperty.Color(
        withSuffix("navigation-bar-item-highlight-color"),
        CommonTheme.mainColor
    )

    /**
     * Both gradient stops use the same color, so the gradient renders as a flat fill. The .value
     * call turns the alpha-adjusted Color into CSS text before it is inserted into the string. The
     * hover version below uses alpha 0.7 instead of 0.5.
     */
    override val toolbarIconBackground = ThemeProperty.SimpleString(
        withSuffix("toolbar-icon-background"),
        SimpleString("linear-gradient(180deg, ${kotlinx.css.Color("#827267").withAlpha(0.5).value} 0%, ${kotlinx.css.Color("#827267").withAlpha(0.5).value} 100%)")
    )

    override val toolbarIconHoverBackground = ThemeProperty.SimpleString(
        withSuffix("toolbar-icon-hover-background"),
        SimpleString("linear-gradient(180deg, ${kotlinx.css.Color("#827267").withAlpha(0.7).value} 0%, ${kotlinx.css.Color("#827267").withAlpha(0.7).value} 100%)")
    )
}
