/*
 * Builds the dark variant of the theme by overriding the base theme's properties with values taken
 * from the CommonDarkTheme palette, from plain white at a given opacity, or from the dark side of
 * a BadgeColor entry. Each property pairs a kebab-case name with its value. The name is made of a
 * base name, an optional opacity percentage and the shared "-dark" suffix. For example,
 * text-color-40-dark holds CommonDarkTheme.textColor at alpha 0.4. Most shades come from withAlpha
 * on a palette color, and a few are flattened with blend over the dark background to give opaque
 * colors. Every value is a val assigned once while the object is constructed.
 */
package platform.common.themes.themes

import kotlinx.css.Color
import kotlinx.css.FontWeight
import kotlinx.css.whiteAlpha
import platform.common.themes.BadgeColor
import platform.common.themes.CommonDarkTheme
import platform.common.themes.ThemeProperty

/**
 * Kotlin runs these property initializers in declaration order, and only after DefaultThemeBase's
 * constructor has returned. Any overridden property read from inside the base constructor is
 * therefore still null at that moment.
 */
class DarkTheme : DefaultThemeBase() {
    override val name: String = "Dark"

    /**
     * Set to false because this theme paints light content on dark surfaces, as the white-alpha
     * values further down show.
     */
    override val isLightTheme: Boolean = false

    /**
     * This must stay above every property that interpolates it. Initializers run top to bottom, so
     * if it were moved below them, their names would be built while it is still null and would end
     * in the text "null" instead of "-dark".
     */
    private val suffix: String = "-dark"

    /**
     * A one-element list holding the same suffix that is appended to every property name in this
     * class.
     */
    override val suffixes: List<String> = listOf(suffix)

    /**
     * The mask color is taken from the palette unchanged, so its name carries no opacity number.
     */
    override val maskColor: ThemeProperty.Color =
        ThemeProperty.Color("mask-color$suffix", CommonDarkTheme.maskColor)

    /**
     * This is the plain background that the blended, opaque properties further down are composited
     * onto.
     */
    override val backgroundColor: ThemeProperty.Color =
        ThemeProperty.Color("background-color$suffix", CommonDarkTheme.backgroundColor)

    /**
     * The number inside each derived name is the opacity in percent. Here background-color-30-dark
     * is CommonDarkTheme.backgroundColor at alpha 0.3. The same rule holds for every numbered name
     * in this class, so a new step must keep the name and the withAlpha argument in agreement.
     */
    override val backgroundColor30: ThemeProperty.Color =
        ThemeProperty.Color("background-color-30$suffix", CommonDarkTheme.backgroundColor.withAlpha(0.3))

    override val backgroundColor50: ThemeProperty.Color =
        ThemeProperty.Color("background-color-50$suffix", CommonDarkTheme.backgroundColor.withAlpha(0.5))

    override val backgroundColor80: ThemeProperty.Color =
        ThemeProperty.Color("background-color-80$suffix", CommonDarkTheme.backgroundColor.withAlpha(0.8))

    /**
     * The island background is also reused below as the bluish background, so changing it in the
     * palette moves both.
     */
    override val islandBackgroundColor: ThemeProperty.Color =
        ThemeProperty.Color("island-background-color$suffix", CommonDarkTheme.islandBackgroundColor)

    /**
     * The full-strength text color, followed by fifteen translucent steps from 5 to 90 percent.
     * Each step is derived from this single palette entry.
     */
    override val textColor: ThemeProperty.Color =
        ThemeProperty.Color("text-color$suffix", CommonDarkTheme.textColor)

    /**
     * This is the faintest step of the text ramp: text-color-5-dark is textColor at alpha 0.05.
     */
    override val textColor5: ThemeProperty.Color =
        ThemeProperty.Color("text-color-5$suffix", CommonDarkTheme.textColor.withAlpha(0.05))

    override val textColor7: ThemeProperty.Color =
        ThemeProperty.Color("text-color-7$suffix", CommonDarkTheme.textColor.withAlpha(0.07))

    override val textColor10: ThemeProperty.Color =
        ThemeProperty.Color("text-color-10$suffix", CommonDarkTheme.textColor.withAlpha(0.1))

    override val textColor15: ThemeProperty.Color =
        ThemeProperty.Color("text-color-15$suffix", CommonDarkTheme.textColor.withAlpha(0.15))

    override val textColor20: ThemeProperty.Color =
        ThemeProperty.Color("text-color-20$suffix", CommonDarkTheme.textColor.withAlpha(0.2))

    override val textColor25: ThemeProperty.Color =
        ThemeProperty.Color("text-color-25$suffix", CommonDarkTheme.textColor.withAlpha(0.25))

    override val textColor30: ThemeProperty.Color =
        ThemeProperty.Color("text-color-30$suffix", CommonDarkTheme.textColor.withAlpha(0.3))

    override val textColor40: ThemeProperty.Color =
        ThemeProperty.Color("text-color-40$suffix", CommonDarkTheme.textColor.withAlpha(0.4))

    override val textColor50: ThemeProperty.Color =
        ThemeProperty.Color("text-color-50$suffix", CommonDarkTheme.textColor.withAlpha(0.5))

    override val textColor55: ThemeProperty.Color =
        ThemeProperty.Color("text-color-55$suffix", CommonDarkTheme.textColor.withAlpha(0.55))

    override val textColor60: ThemeProperty.Color =
        ThemeProperty.Color("text-color-60$suffix", CommonDarkTheme.textColor.withAlpha(0.6))

    override val textColor70: ThemeProperty.Color =
        ThemeProperty.Color("text-color-70$suffix", CommonDarkTheme.textColor.withAlpha(0.7))

    override val textColor80: ThemeProperty.Color =
        ThemeProperty.Color("text-color-80$suffix", CommonDarkTheme.textColor.withAlpha(0.8))

    override val textColor85: ThemeProperty.Color =
        ThemeProperty.Color("text-color-85$suffix", CommonDarkTheme.textColor.withAlpha(0.85))

    override val textColor90: ThemeProperty.Color =
        ThemeProperty.Color("text-color-90$suffix", CommonDarkTheme.textColor.withAlpha(0.9))

    /**
     * Long text gets its own palette entry instead of a step of the text-color ramp.
     */
    override val longTextColor: ThemeProperty.Color =
        ThemeProperty.Color("long-text-color$suffix", CommonDarkTheme.longTextColor)

    /**
     * Secondary text and its six steps from 10 to 60 percent all come from
     * CommonDarkTheme.secondaryTextColor.
     */
    override val secondaryTextColor: ThemeProperty.Color =
        ThemeProperty.Color("secondary-text-color$suffix", CommonDarkTheme.secondaryTextColor)

    override val secondaryTextColor10: ThemeProperty.Color =
        ThemeProperty.Color("secondary-text-color-10$suffix", CommonDarkTheme.secondaryTextColor.withAlpha(0.1))

    override val secondaryTextColor20: ThemeProperty.Color =
        ThemeProperty.Color("secondary-text-color-20$suffix", CommonDarkTheme.secondaryTextColor.withAlpha(0.2))

    override val secondaryTextColor30: ThemeProperty.Color =
        ThemeProperty.Color("secondary-text-color-30$suffix", CommonDarkTheme.secondaryTextColor.withAlpha(0.3))

    override val secondaryTextColor40: ThemeProperty.Color =
        ThemeProperty.Color("secondary-text-color-40$suffix", CommonDarkTheme.secondaryTextColor.withAlpha(0.4))

    override val secondaryTextColor50: ThemeProperty.Color =
        ThemeProperty.Color("secondary-text-color-50$suffix", CommonDarkTheme.secondaryTextColor.withAlpha(0.5))

    override val secondaryTextColor60: ThemeProperty.Color =
        ThemeProperty.Color("secondary-text-color-60$suffix", CommonDarkTheme.secondaryTextColor.withAlpha(0.6))

    /**
     * The highlighted text color is taken unchanged from the palette and has no translucent steps.
     */
    override val highlightedTextColor: ThemeProperty.Color =
        ThemeProperty.Color("highlighted-text-color$suffix", CommonDarkTheme.highlightedTextColor)

    /**
     * The main color heads the largest ramp in this class, with thirteen steps from 5 to 80
     * percent. The 7, 15 and 30 percent alphas reappear in the deprecated opaque list-item colors
     * below.
     */
    override val mainColor: ThemeProperty.Color =
        ThemeProperty.Color("main-color$suffix", CommonDarkTheme.mainColor)

    /**
     * For example, main-color-5-dark is mainColor at alpha 0.05.
     */
    override val mainColor5: ThemeProperty.Color =
        ThemeProperty.Color("main-color-5$suffix", CommonDarkTheme.mainColor.withAlpha(0.05))

    override val mainColor7: ThemeProperty.Color =
        ThemeProperty.Color("main-color-7$suffix", CommonDarkTheme.mainColor.withAlpha(0.07))

    override val mainColor10: ThemeProperty.Color =
        ThemeProperty.Color("main-color-10$suffix", CommonDarkTheme.mainColor.withAlpha(0.1))

    override val mainColor15: ThemeProperty.Color =
        ThemeProperty.Color("main-color-15$suffix", CommonDarkTheme.mainColor.withAlpha(0.15))

    override val mainColor20: ThemeProperty.Color =
        ThemeProperty.Color("main-color-20$suffix", CommonDarkTheme.mainColor.withAlpha(0.2))

    override val mainColor25: ThemeProperty.Color =
        ThemeProperty.Color("main-color-25$suffix", CommonDarkTheme.mainColor.withAlpha(0.25))

    override val mainColor30: ThemeProperty.Color =
        ThemeProperty.Color("main-color-30$suffix", CommonDarkTheme.mainColor.withAlpha(0.3))

    override val mainColor35: ThemeProperty.Color =
        ThemeProperty.Color("main-color-35$suffix", CommonDarkTheme.mainColor.withAlpha(0.35))

    override val mainColor40: ThemeProperty.Color =
        ThemeProperty.Color("main-color-40$suffix", CommonDarkTheme.mainColor.withAlpha(0.4))

    override val mainColor50: ThemeProperty.Color =
        ThemeProperty.Color("main-color-50$suffix", CommonDarkTheme.mainColor.withAlpha(0.5))

    override val mainColor55: ThemeProperty.Color =
        ThemeProperty.Color("main-color-55$suffix", CommonDarkTheme.mainColor.withAlpha(0.55))

    override val mainColor60: ThemeProperty.Color =
        ThemeProperty.Color("main-color-60$suffix", CommonDarkTheme.mainColor.withAlpha(0.6))

    override val mainColor80: ThemeProperty.Color =
        ThemeProperty.Color("main-color-80$suffix", CommonDarkTheme.mainColor.withAlpha(0.8))

    /**
     * The link color has its own palette entry and three translucent steps at 30, 35 and 40
     * percent.
     */
    override val linkColor: ThemeProperty.Color =
        ThemeProperty.Color("link-color$suffix", CommonDarkTheme.linkColor)

    override val linkColor30: ThemeProperty.Color =
        ThemeProperty.Color("link-color-30$suffix", CommonDarkTheme.linkColor.withAlpha(0.3))

    override val linkColor35: ThemeProperty.Color =
        ThemeProperty.Color("link-color-35$suffix", CommonDarkTheme.linkColor.withAlpha(0.35))

    override val linkColor40: ThemeProperty.Color =
        ThemeProperty.Color("link-color-40$suffix", CommonDarkTheme.linkColor.withAlpha(0.4))

    /**
     * The hover state reads CommonDarkTheme.accentColor, not linkColor. As a result,
     * link-hover-color-dark and accent-color-dark hold the same value under two names. The 80
     * variant is that accent at alpha 0.8.
     */
    override val linkHoverColor: ThemeProperty.Color =
        ThemeProperty.Color("link-hover-color$suffix", CommonDarkTheme.accentColor)

    override val linkHoverColor80: ThemeProperty.Color =
        ThemeProperty.Color("link-hover-color-80$suffix", CommonDarkTheme.accentColor.withAlpha(0.8))

    /**
     * The accent color comes with 40 and 60 percent steps, derived the same way as the other
     * ramps.
     */
    override val accentColor: ThemeProperty.Color =
        ThemeProperty.Color("accent-color$suffix", CommonDarkTheme.accentColor)

    override val accentColor40: ThemeProperty.Color =
        ThemeProperty.Color("accent-color-40$suffix", CommonDarkTheme.accentColor.withAlpha(0.4))

    override val accentColor60: ThemeProperty.Color =
        ThemeProperty.Color("accent-color-60$suffix", CommonDarkTheme.accentColor.withAlpha(0.6))

    /**
     * This is not a palette color. It is white at alpha 0.1, built by kotlinx.css whiteAlpha,
     * which is the same value as inputBorderlessBackgroundColor.
     */
    override val blueHighlightColor: ThemeProperty.Color =
        ThemeProperty.Color("blue-highlight-color$suffix", whiteAlpha(0.1))

    /**
     * The error color and its nine steps from 5 to 80 percent.
     */
    override val errorColor: ThemeProperty.Color =
        ThemeProperty.Color("error-color$suffix", CommonDarkTheme.errorColor)

    override val errorColor5: ThemeProperty.Color =
        ThemeProperty.Color("error-color-5$suffix", CommonDarkTheme.errorColor.withAlpha(0.05))

    override val errorColor10: ThemeProperty.Color =
        ThemeProperty.Color("error-color-10$suffix", CommonDarkTheme.errorColor.withAlpha(0.1))

    override val errorColor15: ThemeProperty.Color =
        ThemeProperty.Color("error-color-15$suffix", CommonDarkTheme.errorColor.withAlpha(0.15))

    override val errorColor20: ThemeProperty.Color =
        ThemeProperty.Color("error-color-20$suffix", CommonDarkTheme.errorColor.withAlpha(0.2))

    override val errorColor25: ThemeProperty.Color =
        ThemeProperty.Color("error-color-25$suffix", CommonDarkTheme.errorColor.withAlpha(0.25))

    override val errorColor30: ThemeProperty.Color =
        ThemeProperty.Color("error-color-30$suffix", CommonDarkTheme.errorColor.withAlpha(0.3))

    override val errorColor50: ThemeProperty.Color =
        ThemeProperty.Color("error-color-50$suffix", CommonDarkTheme.errorColor.withAlpha(0.5))

    override val errorColor60: ThemeProperty.Color =
        ThemeProperty.Color("error-color-60$suffix", CommonDarkTheme.errorColor.withAlpha(0.6))

    override val errorColor80: ThemeProperty.Color =
        ThemeProperty.Color("error-color-80$suffix", CommonDarkTheme.errorColor.withAlpha(0.8))

    /**
     * The error accent is a separate palette entry and has only a 10 percent step.
     */
    override val errorAccentColor: ThemeProperty.Color =
        ThemeProperty.Color("error-accent-color$suffix", CommonDarkTheme.errorAccentColor)

    override val errorAccentColor10: ThemeProperty.Color =
        ThemeProperty.Color("error-accent-color-10$suffix", CommonDarkTheme.errorAccentColor.withAlpha(0.1))

    /**
     * The error background has only a 50 percent step. The success and warning backgrounds below
     * follow the same pattern.
     */
    override val errorBackgroundColor: ThemeProperty.Color =
        ThemeProperty.Color("error-background-color$suffix", CommonDarkTheme.errorBackgroundColor)

    override val errorBackgroundColor50: ThemeProperty.Color =
        ThemeProperty.Color("error-background-color-50$suffix", CommonDarkTheme.errorBackgroundColor.withAlpha(0.5))

    /**
     * The success color and its eight steps, from 5 to 80 percent. Unlike the error ramp, it has
     * no 60 percent step.
     */
    override val successColor: ThemeProperty.Color =
        ThemeProperty.Color("success-color$suffix", CommonDarkTheme.successColor)

    override val successColor5: ThemeProperty.Color =
        ThemeProperty.Color("success-color-5$suffix", CommonDarkTheme.successColor.withAlpha(0.05))

    override val successColor10: ThemeProperty.Color =
        ThemeProperty.Color("success-color-10$suffix", CommonDarkTheme.successColor.withAlpha(0.1))

    override val successColor15: ThemeProperty.Color =
        ThemeProperty.Color("success-color-15$suffix", CommonDarkTheme.successColor.withAlpha(0.15))

    override val successColor20: ThemeProperty.Color =
        ThemeProperty.Color("success-color-20$suffix", CommonDarkTheme.successColor.withAlpha(0.2))

    override val successColor25: ThemeProperty.Color =
        ThemeProperty.Color("success-color-25$suffix", CommonDarkTheme.successColor.withAlpha(0.25))

    override val successColor30: ThemeProperty.Color =
        ThemeProperty.Color("success-color-30$suffix", CommonDarkTheme.successColor.withAlpha(0.3))

    override val successColor50: ThemeProperty.Color =
        ThemeProperty.Color("success-color-50$suffix", CommonDarkTheme.successColor.withAlpha(0.5))

    override val successColor80: ThemeProperty.Color =
        ThemeProperty.Color("success-color-80$suffix", CommonDarkTheme.successColor.withAlpha(0.8))

    /**
     * The success accent has three steps, at 10, 30 and 50 percent, which is more than the error
     * and warning accents have.
     */
    override val successAccentColor: ThemeProperty.Color =
        ThemeProperty.Color("success-accent-color$suffix", CommonDarkTheme.successAccentColor)

    override val successAccentColor10: ThemeProperty.Color =
        ThemeProperty.Color("success-accent-color-10$suffix", CommonDarkTheme.successAccentColor.withAlpha(0.1))

    override val successAccentColor30: ThemeProperty.Color =
        ThemeProperty.Color("success-accent-color-30$suffix", CommonDarkTheme.successAccentColor.withAlpha(0.3))

    override val successAccentColor50: ThemeProperty.Color =
        ThemeProperty.Color("success-accent-color-50$suffix", CommonDarkTheme.successAccentColor.withAlpha(0.5))

    /**
     * success-background-color-50-dark is the success background at alpha 0.5.
     */
    override val successBackgroundColor: ThemeProperty.Color =
        ThemeProperty.Color("success-background-color$suffix", CommonDarkTheme.successBackgroundColor)

    override val successBackgroundColor50: ThemeProperty.Color =
        ThemeProperty.Color("success-background-color-50$suffix", CommonDarkTheme.successBackgroundColor.withAlpha(0.5))

    /**
     * The warning color and its ten steps from 5 to 80 percent, including a 40 and a 60 percent
     * step.
     */
    override val warningColor: ThemeProperty.Color =
        ThemeProperty.Color("warning-color$suffix", CommonDarkTheme.warningColor)

    override val warningColor5: ThemeProperty.Color =
        ThemeProperty.Color("warning-color-5$suffix", CommonDarkTheme.warningColor.withAlpha(0.05))

    override val warningColor10: ThemeProperty.Color =
        ThemeProperty.Color("warning-color-10$suffix", CommonDarkTheme.warningColor.withAlpha(0.1))

    override val warningColor15: ThemeProperty.Color =
        ThemeProperty.Color("warning-color-15$suffix", CommonDarkTheme.warningColor.withAlpha(0.15))

    override val warningColor20: ThemeProperty.Color =
        ThemeProperty.Color("warning-color-20$suffix", CommonDarkTheme.warningColor.withAlpha(0.2))

    override val warningColor25: ThemeProperty.Color =
        ThemeProperty.Color("warning-color-25$suffix", CommonDarkTheme.warningColor.withAlpha(0.25))

    override val warningColor30: ThemeProperty.Color =
        ThemeProperty.Color("warning-color-30$suffix", CommonDarkTheme.warningColor.withAlpha(0.3))

    override val warningColor40: ThemeProperty.Color =
        ThemeProperty.Color("warning-color-40$suffix", CommonDarkTheme.warningColor.withAlpha(0.4))

    override val warningColor50: ThemeProperty.Color =
        ThemeProperty.Color("warning-color-50$suffix", CommonDarkTheme.warningColor.withAlpha(0.5))

    override val warningColor60: ThemeProperty.Color =
        ThemeProperty.Color("warning-color-60$suffix", CommonDarkTheme.warningColor.withAlpha(0.6))

    override val warningColor80: ThemeProperty.Color =
        ThemeProperty.Color("warning-color-80$suffix", CommonDarkTheme.warningColor.withAlpha(0.8))

    /**
     * The warning accent has only a 10 percent step, like the error accent.
     */
    override val warningAccentColor: ThemeProperty.Color =
        ThemeProperty.Color("warning-accent-color$suffix", CommonDarkTheme.warningAccentColor)

    override val warningAccentColor10: ThemeProperty.Color =
        ThemeProperty.Color("warning-accent-color-10$suffix", CommonDarkTheme.warningAccentColor.withAlpha(0.1))

    /**
     * The warning background follows the same single 50 percent step as the error and success
     * backgrounds.
     */
    override val warningBackgroundColor: ThemeProperty.Color =
        ThemeProperty.Color("warning-background-color$suffix", CommonDarkTheme.warningBackgroundColor)

    override val warningBackgroundColor50: ThemeProperty.Color =
        ThemeProperty.Color("warning-background-color-50$suffix", CommonDarkTheme.warningBackgroundColor.withAlpha(0.5))

    /**
     * The starred background is taken from the palette unchanged.
     */
    override val starredBackgroundColor: ThemeProperty.Color =
        ThemeProperty.Color("starred-background-color$suffix", CommonDarkTheme.starredBackgroundColor)

    /**
     * This is the only property here that is not a ThemeProperty.Color. It carries kotlinx.css
     * FontWeight.w300, under the same name-plus-suffix scheme.
     */
    override val inputFontWeight: ThemeProperty.FontWeight =
        ThemeProperty.FontWeight("input-font-weight$suffix", FontWeight.w300)

    /**
     * The input colors are white at fixed opacities rather than palette colors: text at 0.8,
     * borderless background at 0.1 and placeholder at 0.4.
     */
    override val inputTextColor: ThemeProperty.Color =
        ThemeProperty.Color("input-text-color$suffix", whiteAlpha(0.8))

    override val inputBorderlessBackgroundColor: ThemeProperty.Color =
        ThemeProperty.Color("input-borderless-background-color$suffix", whiteAlpha(0.1))

    override val inputPlaceholderColor: ThemeProperty.Color =
        ThemeProperty.Color("input-placeholder-color$suffix", whiteAlpha(0.4))

    /**
     * The focused placeholder uses 0.2, half the 0.4 of the unfocused placeholder, so it fades
     * while the field has focus.
     */
    override val inputPlaceholderFocusedColor: ThemeProperty.Color =
        ThemeProperty.Color("input-placeholder-focused-color$suffix", whiteAlpha(0.2))

    /**
     * blend composites mainColor at 7 percent onto CommonDarkTheme.backgroundColor and yields one
     * opaque color. That color matches the translucent tint only where it is drawn over that same
     * background.
     */
    @Deprecated("Please use listItemHoverBackgroundColor which is transparent")
    override val listItemHoverOpaqueBackgroundColor: ThemeProperty.Color = ThemeProperty.Color(
        "list-item-hover-opaque-background-color$suffix",
        CommonDarkTheme.mainColor.withAlpha(0.07).blend(CommonDarkTheme.backgroundColor)
    )

    /**
     * The same flattening as the hover color, but at 15 percent main color, so the selected state
     * is stronger than hover.
     */
    @Deprecated("Please use listItemSelectedBackgroundColor which is transparent")
    override val listItemSelectedOpaqueBackgroundColor: ThemeProperty.Color = ThemeProperty.Color(
        "list-item-selected-opaque-background-color$suffix",
        CommonDarkTheme.mainColor.withAlpha(0.15).blend(CommonDarkTheme.backgroundColor)
    )

    /**
     * This is the strongest of the three opaque list-item colors, at 30 percent main color before
     * blending over the background.
     */
    @Deprecated("Please use listItemHoverSelectedBackgroundColor which is transparent")
    override val listItemActiveOpaqueBackgroundColor: ThemeProperty.Color = ThemeProperty.Color(
        "list-item-active-opaque-background-color$suffix",
        CommonDarkTheme.mainColor.withAlpha(0.30).blend(CommonDarkTheme.backgroundColor)
    )

    /**
     * Both separator properties hold white at alpha 0.2, so in this theme the accent separator
     * looks the same as the plain one.
     */
    override val separatorColor: ThemeProperty.Color =
        ThemeProperty.Color("separator-color$suffix", whiteAlpha(0.2))

    override val separatorAccentColor: ThemeProperty.Color =
        ThemeProperty.Color("separator-accent-color$suffix", whiteAlpha(0.2))

    /**
     * The row separators take that same 0.2 white and blend it over the background, giving an
     * opaque line in place of a translucent one.
     */
    override val rowSeparatorColor: ThemeProperty.Color =
        ThemeProperty.Color("row-separator-color$suffix", whiteAlpha(0.2).blend(CommonDarkTheme.backgroundColor))

    override val rowSeparatorAccentColor: ThemeProperty.Color =
        ThemeProperty.Color("row-separator-accent-color$suffix", whiteAlpha(0.2).blend(CommonDarkTheme.backgroundColor))

    /**
     * Avatar borders use the same 0.2 white as the separators.
     */
    override val avatarBorderColor: ThemeProperty.Color =
        ThemeProperty.Color("avatar-border-color$suffix", whiteAlpha(0.2))

    /**
     * Popup borders are slightly lighter, at 0.15 white.
     */
    override val popupBorderColor: ThemeProperty.Color =
        ThemeProperty.Color("popup-border-color$suffix", whiteAlpha(0.15))

    /**
     * The bluish background reuses the island background, and its 60 percent step is that color at
     * alpha 0.6.
     */
    override val bluishBackgroundColor: ThemeProperty.Color =
        ThemeProperty.Color("bluish-background-color$suffix", CommonDarkTheme.islandBackgroundColor)

    override val bluishBackgroundColor60: ThemeProperty.Color =
        ThemeProperty.Color("bluish-background-color-60$suffix", CommonDarkTheme.islandBackgroundColor.withAlpha(0.6))

    /**
     * The scrollbar thumb is white at 0.25 and doubles to 0.5 on hover.
     */
    override val scrollbarThumbColor: ThemeProperty.Color =
        ThemeProperty.Color("scrollbar-thumb-color$suffix", whiteAlpha(0.25))

    override val scrollbarThumbHoverColor: ThemeProperty.Color =
        ThemeProperty.Color("scrollbar-thumb-hover-color$suffix", whiteAlpha(0.5))

    /**
     * The skeleton background and its accent differ by only two points of white opacity, 0.05
     * against 0.07.
     */
    override val skeletonBackgroundColor: ThemeProperty.Color =
        ThemeProperty.Color("skeleton-background-color$suffix", whiteAlpha(0.05))

    override val skeletonBackgroundAccentColor: ThemeProperty.Color =
        ThemeProperty.Color("skeleton-background-accent-color$suffix", whiteAlpha(0.07))

    /**
     * Both shadow colors are copied straight from the palette without any opacity change.
     */
    override val fineShadowColor: ThemeProperty.Color =
        ThemeProperty.Color("fine-shadow-color$suffix", CommonDarkTheme.fineShadowColor)

    override val boldShadowColor: ThemeProperty.Color =
        ThemeProperty.Color("bold-shadow-color$suffix", CommonDarkTheme.boldShadowColor)

    /**
     * Each of the fifteen badge properties wraps its BadgeColor entry's darkColor in a kotlinx.css
     * Color. The entry always matches the property name, as with BadgeColor.RED for
     * red-badge-color-dark.
     */
    override val redBadgeColor: ThemeProperty.Color =
        ThemeProperty.Color("red-badge-color$suffix", Color(BadgeColor.RED.darkColor))

    override val greenBadgeColor: ThemeProperty.Color =
        ThemeProperty.Color("green-badge-color$suffix", Color(BadgeColor.GREEN.darkColor))

    override val orangeBadgeColor: ThemeProperty.Color =
        ThemeProperty.Color("orange-badge-color$suffix", Color(BadgeColor.ORANGE.darkColor))

    override val grayBadgeColor: ThemeProperty.Color =
        ThemeProperty.Color("gray-badge-color$suffix", Color(BadgeColor.GRAY.darkColor))

    override val mainBadgeColor: ThemeProperty.Color =
        ThemeProperty.Color("main-badge-color$suffix", Color(BadgeColor.MAIN.darkColor))

    /**
     * Mint, grass, teal and sky follow the same pattern, each reading only the darkColor of its
     * own entry.
     */
    override val mintBadgeColor: ThemeProperty.Color =
        ThemeProperty.Color("mint-badge-color$suffix", Color(BadgeColor.MINT.darkColor))

    override val grassBadgeColor: ThemeProperty.Color =
        ThemeProperty.Color("grass-badge-color$suffix", Color(BadgeColor.GRASS.darkColor))

    override val tealBadgeColor: ThemeProperty.Color =
        ThemeProperty.Color("teal-badge-color$suffix", Color(BadgeColor.TEAL.darkColor))

    override val skyBadgeColor: ThemeProperty.Color =
        ThemeProperty.Color("sky-badge-color$suffix", Color(BadgeColor.SKY.darkColor))

    /**
     * The darkblue name is written as one word, both in the property and in its BadgeColor entry.
     */
    override val darkblueBadgeColor: ThemeProperty.Color =
        ThemeProperty.Color("darkblue-badge-color$suffix", Color(BadgeColor.DARKBLUE.darkColor))

    override val violetBadgeColor: ThemeProperty.Color =
        ThemeProperty.Color("violet-badge-color$suffix", Color(BadgeColor.VIOLET.darkColor))

    override val plumBadgeColor: ThemeProperty.Color =
        ThemeProperty.Color("plum-badge-color$suffix", Color(BadgeColor.PLUM.darkColor))

    override val raspberryBadgeColor: ThemeProperty.Color =
        ThemeProperty.Color("raspberry-badge-color$suffix", Color(BadgeColor.RASPBERRY.darkColor))

    override val roseBadgeColor: ThemeProperty.Color =
        ThemeProperty.Color("rose-badge-color$suffix", Color(BadgeColor.ROSE.darkColor))

    /**
     * Watermelon is the last badge entry. A new badge needs a matching BadgeColor entry with a
     * darkColor before it can be added here.
     */
    override val watermelonBadgeColor: ThemeProperty.Color =
        ThemeProperty.Color("watermelon-badge-color$suffix", Color(BadgeColor.WATERMELON.darkColor))
}
