/*
 * Defines the dark variant of the theme. Each overridden property pairs a property name, built by
 * appending "-dark", with a value taken from CommonDarkTheme, from kotlinx.css whiteAlpha, or from
 * a BadgeColor entry's darkColor. Most tinted variants take a base CommonDarkTheme color and call
 * withAlpha, and the number in the property name is the alpha in hundredths, so textColor40
 * carries textColor at 0.4. A few values, such as the opaque list-item colors and the row
 * separators, are also passed through blend with the background color. Apart from name, each
 * member is a val with an initializer, evaluated once in declaration order when an instance is
 * constructed. The class is open, so a subclass may override any of these vals.
 */
package platform.common.themes.themes

import kotlinx.css.whiteAlpha
import platform.common.themes.BadgeColor
import platform.common.themes.CommonDarkTheme
import platform.common.themes.ThemeProperty.Color
import platform.common.themes.ThemeProperty.FontWeight

/**
 * Extends DefaultThemeBase and overrides its theme members. The imported ThemeProperty.Color and
 * ThemeProperty.FontWeight shadow the kotlinx.css types of the same names, which is why the
 * kotlinx.css ones are written fully qualified further down.
 */
open class DarkTheme : DefaultThemeBase() {

    /**
     * Custom getter, so the string is returned on each access rather than stored in a backing
     * field.
     */
    override val name: String
        get() = "Dark"

    /**
     * Marks this theme as not light; the value stays false for this class and for any subclass
     * that does not override it.
     */
    override val isLightTheme = false

    /**
     * Holds the same "-dark" text that withSuffix appends below. The two are written separately,
     * so changing one without the other makes the suffix listed here differ from the one on every
     * property name.
     */
    override val suffixes: List<String> = listOf("-dark")

    // Appends the dark-theme suffix to a property name
    private fun String.withSuffix(): String = this + "-dark"

    /**
     * Every property in this class is built the same way: "mask-color" becomes "mask-color-dark"
     * through withSuffix, and the second argument is the value used for that name.
     */
    override val maskColor = Color("mask-color".withSuffix(), CommonDarkTheme.maskColor)

    /**
     * Base background. The 30, 50 and 80 variants below reuse this same CommonDarkTheme color with
     * alpha 0.3, 0.5 and 0.8, so changing the base shifts all of them.
     */
    override val backgroundColor =
        Color("background-color".withSuffix(), CommonDarkTheme.backgroundColor)
    override val backgroundColor30 =
        Color("background-color-30".withSuffix(), CommonDarkTheme.backgroundColor.withAlpha(0.3))
    override val backgroundColor50 =
        Color("background-color-50".withSuffix(), CommonDarkTheme.backgroundColor.withAlpha(0.5))
    override val backgroundColor80 =
        Color("background-color-80".withSuffix(), CommonDarkTheme.backgroundColor.withAlpha(0.8))

    /**
     * The island background base is reused below for bluishBackgroundColor and its 60 variant.
     */
    override val islandBackgroundColor = Color(
        "island-background-color".withSuffix(), CommonDarkTheme.islandBackgroundColor
    )

    /**
     * Text color family. Each numbered variant applies withAlpha to CommonDarkTheme.textColor,
     * with the number being the alpha in hundredths; for example, textColor15 gets alpha 0.15 and
     * the name "text-color-15-dark".
     */
    override val textColor = Color("text-color".withSuffix(), CommonDarkTheme.textColor)
    /**
     * Single-digit steps are hundredths as well: 5 maps to 0.05 and 7 to 0.07, not to 0.5 and 0.7.
     */
    override val textColor5 =
        Color("text-color-5".withSuffix(), CommonDarkTheme.textColor.withAlpha(0.05))
    override val textColor7 =
        Color("text-color-7".withSuffix(), CommonDarkTheme.textColor.withAlpha(0.07))
    override val textColor10 =
        Color("text-color-10".withSuffix(), CommonDarkTheme.textColor.withAlpha(0.1))
    override val textColor15 =
        Color("text-color-15".withSuffix(), CommonDarkTheme.textColor.withAlpha(0.15))
    override val textColor20 =
        Color("text-color-20".withSuffix(), CommonDarkTheme.textColor.withAlpha(0.2))
    override val textColor25 =
        Color("text-color-25".withSuffix(), CommonDarkTheme.textColor.withAlpha(0.25))
    override val textColor30 =
        Color("text-color-30".withSuffix(), CommonDarkTheme.textColor.withAlpha(0.3))
    override val textColor40 =
        Color("text-color-40".withSuffix(), CommonDarkTheme.textColor.withAlpha(0.4))
    override val textColor50 =
        Color("text-color-50".withSuffix(), CommonDarkTheme.textColor.withAlpha(0.5))
    override val textColor55 =
        Color("text-color-55".withSuffix(), CommonDarkTheme.textColor.withAlpha(0.55))
    override val textColor60 =
        Color("text-color-60".withSuffix(), CommonDarkTheme.textColor.withAlpha(0.6))
    override val textColor70 =
        Color("text-color-70".withSuffix(), CommonDarkTheme.textColor.withAlpha(0.7))
    override val textColor80 =
        Color("text-color-80".withSuffix(), CommonDarkTheme.textColor.withAlpha(0.8))
    override val textColor85 =
        Color("text-color-85".withSuffix(), CommonDarkTheme.textColor.withAlpha(0.85))
    /**
     * Highest text step. The unsuffixed textColor above carries the base color without any
     * withAlpha call.
     */
    override val textColor90 =
        Color("text-color-90".withSuffix(), CommonDarkTheme.textColor.withAlpha(0.9))

    /**
     * Long text color is a separate CommonDarkTheme entry, not an alpha step of textColor.
     */
    override val longTextColor =
        Color("long-text-color".withSuffix(), CommonDarkTheme.longTextColor)

    /**
     * Secondary text has its own base, and its variants step in tenths from 0.1 to 0.6.
     */
    override val secondaryTextColor =
        Color("secondary-text-color".withSuffix(), CommonDarkTheme.secondaryTextColor)
    override val secondaryTextColor10 = Color(
        "secondary-text-color-10".withSuffix(), CommonDarkTheme.secondaryTextColor.withAlpha(0.1)
    )
    override val secondaryTextColor20 = Color(
        "secondary-text-color-20".withSuffix(), CommonDarkTheme.secondaryTextColor.withAlpha(0.2)
    )
    override val secondaryTextColor30 = Color(
        "secondary-text-color-30".withSuffix(), CommonDarkTheme.secondaryTextColor.withAlpha(0.3)
    )
    override val secondaryTextColor40 = Color(
        "secondary-text-color-40".withSuffix(), CommonDarkTheme.secondaryTextColor.withAlpha(0.4)
    )
    override val secondaryTextColor50 = Color(
        "secondary-text-color-50".withSuffix(), CommonDarkTheme.secondaryTextColor.withAlpha(0.5)
    )
    override val secondaryTextColor60 = Color(
        "secondary-text-color-60".withSuffix(), CommonDarkTheme.secondaryTextColor.withAlpha(0.6)
    )

    override val highlightedTextColor = Color(
        "highlighted-text-color".withSuffix(), CommonDarkTheme.highlightedTextColor
    )

    /**
     * Main color family. Steps run from 0.05 to 0.8. mainColor at 0.07, 0.15 and 0.3 is also the
     * source of the deprecated opaque list-item colors further down.
     */
    override val mainColor = Color("main-color".withSuffix(), CommonDarkTheme.mainColor)
    /**
     * Lowest main step: alpha 0.05, name "main-color-5-dark".
     */
    override val mainColor5 =
        Color("main-color-5".withSuffix(), CommonDarkTheme.mainColor.withAlpha(0.05))
    override val mainColor7 =
        Color("main-color-7".withSuffix(), CommonDarkTheme.mainColor.withAlpha(0.07))
    override val mainColor10 =
        Color("main-color-10".withSuffix(), CommonDarkTheme.mainColor.withAlpha(0.1))
    override val mainColor15 =
        Color("main-color-15".withSuffix(), CommonDarkTheme.mainColor.withAlpha(0.15))
    override val mainColor20 =
        Color("main-color-20".withSuffix(), CommonDarkTheme.mainColor.withAlpha(0.2))
    override val mainColor25 =
        Color("main-color-25".withSuffix(), CommonDarkTheme.mainColor.withAlpha(0.25))
    override val mainColor30 =
        Color("main-color-30".withSuffix(), CommonDarkTheme.mainColor.withAlpha(0.3))
    override val mainColor35 =
        Color("main-color-35".withSuffix(), CommonDarkTheme.mainColor.withAlpha(0.35))
    override val mainColor40 =
        Color("main-color-40".withSuffix(), CommonDarkTheme.mainColor.withAlpha(0.4))
    override val mainColor50 =
        Color("main-color-50".withSuffix(), CommonDarkTheme.mainColor.withAlpha(0.5))
    override val mainColor55 =
        Color("main-color-55".withSuffix(), CommonDarkTheme.mainColor.withAlpha(0.55))
    override val mainColor60 =
        Color("main-color-60".withSuffix(), CommonDarkTheme.mainColor.withAlpha(0.6))
    override val mainColor80 =
        Color("main-color-80".withSuffix(), CommonDarkTheme.mainColor.withAlpha(0.8))

    /**
     * Link color has only the 30, 35 and 40 alpha variants.
     */
    override val linkColor = Color("link-color".withSuffix(), CommonDarkTheme.linkColor)
    override val linkColor30 =
        Color("link-color-30".withSuffix(), CommonDarkTheme.linkColor.withAlpha(0.3))
    override val linkColor35 =
        Color("link-color-35".withSuffix(), CommonDarkTheme.linkColor.withAlpha(0.35))
    override val linkColor40 =
        Color("link-color-40".withSuffix(), CommonDarkTheme.linkColor.withAlpha(0.4))

    /**
     * The hover link color is drawn from CommonDarkTheme.accentColor, not from linkColor, so it
     * equals accentColor below rather than the link base.
     */
    override val linkHoverColor =
        Color("link-hover-color".withSuffix(), CommonDarkTheme.accentColor)
    /**
     * The 0.8 step of the accent color, under the link-hover name.
     */
    override val linkHoverColor80 = Color(
        "link-hover-color-80".withSuffix(), CommonDarkTheme.accentColor.withAlpha(0.8)
    )

    /**
     * The accent variants at 0.4 and 0.6 share their base with linkHoverColor above.
     */
    override val accentColor = Color("accent-color".withSuffix(), CommonDarkTheme.accentColor)
    override val accentColor40 =
        Color("accent-color-40".withSuffix(), CommonDarkTheme.accentColor.withAlpha(0.4))
    override val accentColor60 =
        Color("accent-color-60".withSuffix(), CommonDarkTheme.accentColor.withAlpha(0.6))

    /**
     * Set from whiteAlpha (white at alpha 0.1) instead of a CommonDarkTheme color, so it does not
     * follow changes to the dark palette.
     */
    override val blueHighlightColor =
        Color("blue-highlight-color".withSuffix(), whiteAlpha(0.1))

    /**
     * The error family follows the same scheme: the base comes from CommonDarkTheme.errorColor,
     * with steps from 0.05 through 0.8.
     */
    override val errorColor = Color("error-color".withSuffix(), CommonDarkTheme.errorColor)
    override val errorColor5 =
        Color("error-color-5".withSuffix(), CommonDarkTheme.errorColor.withAlpha(0.05))
    override val errorColor10 =
        Color("error-color-10".withSuffix(), CommonDarkTheme.errorColor.withAlpha(0.1))
    override val errorColor15 =
        Color("error-color-15".withSuffix(), CommonDarkTheme.errorColor.withAlpha(0.15))
    override val errorColor20 =
        Color("error-color-20".withSuffix(), CommonDarkTheme.errorColor.withAlpha(0.2))
    override val errorColor25 =
        Color("error-color-25".withSuffix(), CommonDarkTheme.errorColor.withAlpha(0.25))
    override val errorColor30 =
        Color("error-color-30".withSuffix(), CommonDarkTheme.errorColor.withAlpha(0.3))
    override val errorColor50 =
        Color("error-color-50".withSuffix(), CommonDarkTheme.errorColor.withAlpha(0.5))
    override val errorColor60 =
        Color("error-color-60".withSuffix(), CommonDarkTheme.errorColor.withAlpha(0.6))
    override val errorColor80 =
        Color("error-color-80".withSuffix(), CommonDarkTheme.errorColor.withAlpha(0.8))
    /**
     * Error accent and error background have their own bases, each with a single alpha step (0.1
     * and 0.5).
     */
    override val errorAccentColor =
        Color("error-accent-color".withSuffix(), CommonDarkTheme.errorAccentColor)
    override val errorAccentColor10 = Color(
        "error-accent-color-10".withSuffix(), CommonDarkTheme.errorAccentColor.withAlpha(0.1)
    )
    override val errorBackgroundColor =
        Color("error-background-color".withSuffix(), CommonDarkTheme.errorBackgroundColor)
    /**
     * The only alpha step for the error background.
     */
    override val errorBackgroundColor50 = Color(
        "error-background-color-50".withSuffix(), CommonDarkTheme.errorBackgroundColor.withAlpha(
            0.5
        )
    )

    /**
     * The success family mirrors the error family's structure, with success accent steps at 0.1,
     * 0.3 and 0.5.
     */
    override val successColor =
        Color("success-color".withSuffix(), CommonDarkTheme.successColor)
    override val successColor5 =
        Color("success-color-5".withSuffix(), CommonDarkTheme.successColor.withAlpha(0.05))
    override val successColor10 =
        Color("success-color-10".withSuffix(), CommonDarkTheme.successColor.withAlpha(0.1))
    override val successColor15 =
        Color("success-color-15".withSuffix(), CommonDarkTheme.successColor.withAlpha(0.15))
    override val successColor20 =
        Color("success-color-20".withSuffix(), CommonDarkTheme.successColor.withAlpha(0.2))
    override val successColor25 =
        Color("success-color-25".withSuffix(), CommonDarkTheme.successColor.withAlpha(0.25))
    override val successColor30 =
        Color("success-color-30".withSuffix(), CommonDarkTheme.successColor.withAlpha(0.3))
    override val successColor50 =
        Color("success-color-50".withSuffix(), CommonDarkTheme.successColor.withAlpha(0.5))
    override val successColor80 =
        Color("success-color-80".withSuffix(), CommonDarkTheme.successColor.withAlpha(0.8))
    override val successAccentColor =
        Color("success-accent-color".withSuffix(), CommonDarkTheme.successAccentColor)
    override val successAccentColor10 = Color(
        "success-accent-color-10".withSuffix(), CommonDarkTheme.successAccentColor.withAlpha(0.1)
    )
    override val successAccentColor30 = Color(
        "success-accent-color-30".withSuffix(), CommonDarkTheme.successAccentColor.withAlpha(0.3)
    )
    override val successAccentColor50 = Color(
        "success-accent-color-50".withSuffix(), CommonDarkTheme.successAccentColor.withAlpha(0.5)
    )
    /**
     * The success background has only the 0.5 variant below, like the error and warning
     * backgrounds.
     */
    override val successBackgroundColor = Color(
        "success-background-color".withSuffix(),
        CommonDarkTheme.successBackgroundColor
    )
    override val successBackgroundColor50 = Color(
        "success-background-color-50".withSuffix(),
        CommonDarkTheme.successBackgroundColor.withAlpha(0.5)
    )

    /**
     * The warning family adds a 0.4 step that the error and success families lack.
     */
    override val warningColor =
        Color("warning-color".withSuffix(), CommonDarkTheme.warningColor)
    override val warningColor5 =
        Color("warning-color-5".withSuffix(), CommonDarkTheme.warningColor.withAlpha(0.05))
    override val warningColor10 =
        Color("warning-color-10".withSuffix(), CommonDarkTheme.warningColor.withAlpha(0.1))
    override val warningColor15 =
        Color("warning-color-15".withSuffix(), CommonDarkTheme.warningColor.withAlpha(0.15))
    override val warningColor20 =
        Color("warning-color-20".withSuffix(), CommonDarkTheme.warningColor.withAlpha(0.2))
    override val warningColor25 =
        Color("warning-color-25".withSuffix(), CommonDarkTheme.warningColor.withAlpha(0.25))
    override val warningColor30 =
        Color("warning-color-30".withSuffix(), CommonDarkTheme.warningColor.withAlpha(0.3))
    override val warningColor40 =
        Color("warning-color-40".withSuffix(), CommonDarkTheme.warningColor.withAlpha(0.4))
    override val warningColor50 =
        Color("warning-color-50".withSuffix(), CommonDarkTheme.warningColor.withAlpha(0.5))
    override val warningColor60 =
        Color("warning-color-60".withSuffix(), CommonDarkTheme.warningColor.withAlpha(0.6))
    override val warningColor80 =
        Color("warning-color-80".withSuffix(), CommonDarkTheme.warningColor.withAlpha(0.8))
    override val warningAccentColor =
        Color("warning-accent-color".withSuffix(), CommonDarkTheme.warningAccentColor)
    override val warningAccentColor10 = Color(
        "warning-accent-color-10".withSuffix(), CommonDarkTheme.warningAccentColor.withAlpha(0.1)
    )
    override val warningBackgroundColor = Color(
        "warning-background-color".withSuffix(),
        CommonDarkTheme.warningBackgroundColor
    )
    override val warningBackgroundColor50 = Color(
        "warning-background-color-50".withSuffix(),
        CommonDarkTheme.warningBackgroundColor.withAlpha(0.5)
    )

    /**
     * Single value, with no alpha variants.
     */
    override val starredBackgroundColor =
        Color("starred-background-color".withSuffix(), CommonDarkTheme.starredBackgroundColor)

    /**
     * Uses kotlinx.css.FontWeight.w300 fully qualified because FontWeight here refers to
     * ThemeProperty.FontWeight, the wrapper that carries the property name.
     */
    override val inputFontWeight =
        FontWeight("input-font-weight".withSuffix(), kotlinx.css.FontWeight.w300)

    /**
     * Input colors are white at fixed alphas from whiteAlpha: 0.8 for text, 0.1 for the borderless
     * background, 0.4 for the placeholder and 0.2 for the focused placeholder.
     */
    override val inputTextColor = Color("input-text-color".withSuffix(), whiteAlpha(0.8))
    override val inputBorderlessBackgroundColor = Color(
        "input-borderless-background-color".withSuffix(), whiteAlpha(0.1)
    )
    override val inputPlaceholderColor =
        Color("input-placeholder-color".withSuffix(), whiteAlpha(0.4))
    override val inputPlaceholderFocusedColor =
        Color("input-placeholder-focused-color".withSuffix(), whiteAlpha(0.2))

    /**
     * The Suppress annotation silences deprecation warnings raised for this declaration. The value
     * is mainColor at alpha 0.07, the same as mainColor7, passed through blend with the background
     * color. The deprecation text names the transparent property to use instead.
     */
    @Suppress("DEPRECATION")
    @Deprecated("Please use listItemHoverBackgroundColor which is transparent")
    override val listItemHoverOpaqueBackgroundColor = Color(
        "list-item-hover-opaque-background-color".withSuffix(),
        CommonDarkTheme.mainColor.withAlpha(0.07).blend(CommonDarkTheme.backgroundColor)
    )
    /**
     * Same construction with alpha 0.15, matching mainColor15 before blending.
     */
    @Suppress("DEPRECATION")
    @Deprecated("Please use listItemSelectedBackgroundColor which is transparent")
    override val listItemSelectedOpaqueBackgroundColor = Color(
        "list-item-selected-opaque-background-color".withSuffix(),
        CommonDarkTheme.mainColor.withAlpha(0.15).blend(CommonDarkTheme.backgroundColor)
    )
    /**
     * Same construction with alpha 0.3, matching mainColor30 before blending. The deprecation
     * points to listItemHoverSelectedBackgroundColor.
     */
    @Suppress("DEPRECATION")
    @Deprecated("Please use listItemHoverSelectedBackgroundColor which is transparent")
    override val listItemActiveOpaqueBackgroundColor = Color(
        "list-item-active-opaque-background-color".withSuffix(),
        CommonDarkTheme.mainColor.withAlpha(0.3).blend(CommonDarkTheme.backgroundColor)
    )

    /**
     * The separator and the separator accent are both white at alpha 0.2, left unblended.
     */
    override val separatorColor =
        Color("separator-color".withSuffix(), whiteAlpha(0.2))
    override val separatorAccentColor =
        Color("separator-accent-color".withSuffix(), whiteAlpha(0.2))
    /**
     * Row separators start from the same white at 0.2 but pass through blend with the background
     * color. They therefore differ from separatorColor above even though the alpha is equal.
     */
    override val rowSeparatorColor = Color(
        "row-separator-color".withSuffix(), whiteAlpha(0.2).blend(CommonDarkTheme.backgroundColor)
    )
    override val rowSeparatorAccentColor = Color(
        "row-separator-accent-color".withSuffix(), whiteAlpha(0.2).blend(CommonDarkTheme.backgroundColor)
    )
    /**
     * The avatar border shares the 0.2 white; the popup border below uses 0.15.
     */
    override val avatarBorderColor =
        Color("avatar-border-color".withSuffix(), whiteAlpha(0.2))
    override val popupBorderColor =
        Color("popup-border-color".withSuffix(), whiteAlpha(0.15))

    /**
     * The bluish background reuses islandBackgroundColor's base rather than a dedicated
     * CommonDarkTheme entry, so the two stay equal.
     */
    override val bluishBackgroundColor =
        Color("bluish-background-color".withSuffix(), CommonDarkTheme.islandBackgroundColor)
    /**
     * The 0.6 step on the same island base.
     */
    override val bluishBackgroundColor60 = Color(
        "bluish-background-color-60".withSuffix(), CommonDarkTheme.islandBackgroundColor.withAlpha(
            0.6
        )
    )

    /**
     * The scrollbar thumb is white at 0.25, rising to 0.5 on hover.
     */
    override val scrollbarThumbColor =
        Color("scrollbar-thumb-color".withSuffix(), whiteAlpha(0.25))
    override val scrollbarThumbHoverColor =
        Color("scrollbar-thumb-hover-color".withSuffix(), whiteAlpha(0.5))

    /**
     * Skeleton colors are faint white: 0.05 for the background and 0.07 for the accent.
     */
    override val skeletonBackgroundColor =
        Color("skeleton-background-color".withSuffix(), whiteAlpha(0.05))
    override val skeletonBackgroundAccentColor =
        Color("skeleton-background-accent-color".withSuffix(), whiteAlpha(0.07))

    /**
     * Shadow colors come straight from CommonDarkTheme without alpha changes.
     */
    override val fineShadowColor =
        Color("fine-shadow-color".withSuffix(), CommonDarkTheme.fineShadowColor)
    override val boldShadowColor =
        Color("bold-shadow-color".withSuffix(), CommonDarkTheme.boldShadowColor)

    /**
     * Badge colors wrap each BadgeColor entry's darkColor in kotlinx.css.Color, written fully
     * qualified because Color here is ThemeProperty.Color. Each name is the badge color name plus
     * "-badge-color-dark", for example "red-badge-color-dark".
     */
    override val redBadgeColor =
        Color("red-badge-color".withSuffix(), kotlinx.css.Color(BadgeColor.RED.darkColor))
    override val greenBadgeColor =
        Color("green-badge-color".withSuffix(), kotlinx.css.Color(BadgeColor.GREEN.darkColor))
    override val orangeBadgeColor =
        Color("orange-badge-color".withSuffix(), kotlinx.css.Color(BadgeColor.ORANGE.darkColor))
    override val grayBadgeColor =
        Color("gray-badge-color".withSuffix(), kotlinx.css.Color(BadgeColor.GRAY.darkColor))
    override val mainBadgeColor =
        Color("main-badge-color".withSuffix(), kotlinx.css.Color(BadgeColor.MAIN.darkColor))
    override val mintBadgeColor =
        Color("mint-badge-color".withSuffix(), kotlinx.css.Color(BadgeColor.MINT.darkColor))
    override val grassBadgeColor =
        Color("grass-badge-color".withSuffix(), kotlinx.css.Color(BadgeColor.GRASS.darkColor))
    override val tealBadgeColor =
        Color("teal-badge-color".withSuffix(), kotlinx.css.Color(BadgeColor.TEAL.darkColor))
    override val skyBadgeColor =
        Color("sky-badge-color".withSuffix(), kotlinx.css.Color(BadgeColor.SKY.darkColor))
    override val darkblueBadgeColor =
        Color("darkblue-badge-color".withSuffix(), kotlinx.css.Color(BadgeColor.DARKBLUE.darkColor))
    override val violetBadgeColor =
        Color("violet-badge-color".withSuffix(), kotlinx.css.Color(BadgeColor.VIOLET.darkColor))
    override val plumBadgeColor =
        Color("plum-badge-color".withSuffix(), kotlinx.css.Color(BadgeColor.PLUM.darkColor))
    override val raspberryBadgeColor =
        Color("raspberry-badge-color".withSuffix(), kotlinx.css.Color(BadgeColor.RASPBERRY.darkColor))
    override val roseBadgeColor =
        Color("rose-badge-color".withSuffix(), kotlinx.css.Color(BadgeColor.ROSE.darkColor))
    /**
     * Last badge entry. Each badge property reads darkColor by hand, so adding a BadgeColor entry
     * does not add a property here by itself.
     */
    override val watermelonBadgeColor =
        Color("watermelon-badge-color".withSuffix(), kotlinx.css.Color(BadgeColor.WATERMELON.darkColor))
}
