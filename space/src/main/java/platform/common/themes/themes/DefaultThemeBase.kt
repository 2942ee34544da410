/*
 * Supplies a complete set of default theme values as one open implementation of XTheme, with no
 * methods and no mutable state. Each property pairs a kebab-case key with a value taken from
 * CommonStyles, CommonTheme, the BadgeColor entries or a fixed constant. Most colors come in
 * families: a plain base color plus tints that apply withAlpha to the same CommonTheme constant. A
 * few colors are instead flattened onto the background with blend. Every value is computed once,
 * in declaration order, when an instance is constructed, and subclasses change the theme by
 * overriding individual properties.
 */
package platform.common.themes.themes

import kotlinx.css.Color
import kotlinx.css.FontWeight
import kotlinx.css.vh

import platform.common.themes.BadgeColor
import platform.common.themes.CommonStyles
import platform.common.themes.CommonTheme
import platform.common.themes.SimpleString
import platform.common.themes.ThemeProperty
import platform.common.themes.XTheme

/**
 * Open so a subclass can replace single values. Members declared with override stay open unless
 * marked final, so every property below can be overridden on its own without redeclaring the rest.
 */
open class DefaultThemeBase : XTheme {
    /**
     * The theme name reported by this base; a subclass that does not override it reports the same
     * name.
     */
    override val name: String = "Default"

    /**
     * Fixed to true and not derived from any color. A subclass that swaps in dark colors has to
     * override this flag separately.
     */
    override val isLightTheme = true

    /**
     * Empty, so this base contributes no suffixes; a subclass supplies its own list by overriding.
     */
    override val suffixes: List<String> = listOf()

    /**
     * 100.vh is 100 viewport-height units, the full height of the viewport. This is a fixed value,
     * unlike the sizes below that come from CommonStyles.
     */
    override val viewportHeight = ThemeProperty.LinearDimension(
            "viewport-height",
            100.vh
    )

    /**
     * A comma-separated fallback chain in CSS font-family syntax. Names containing spaces are
     * single-quoted, and the trailing generic sans-serif is used when none of the named fonts is
     * available.
     */
    override val fontFamily = ThemeProperty.SimpleString(
            "font-family",
            SimpleString("Inter, -apple-system, BlinkMacSystemFont, 'Helvetica Neue', Arial, sans-serif")
    )

    /**
     * The same chain as fontFamily with one extra family placed in front, so headings fall back to
     * the body fonts in the same order.
     */
    override val headingFontFamily = ThemeProperty.SimpleString(
            "heading-font-family",
            SimpleString("'JetBrains Sans', Inter, -apple-system, BlinkMacSystemFont, 'Helvetica Neue', Arial, sans-serif")
    )

    /**
     * Ends in the generic monospace family, so a fixed-width face is still used when none of the
     * listed fonts is present.
     */
    override val monospaceFontFamily = ThemeProperty.SimpleString(
            "monospace-font-family",
            SimpleString("'JetBrains Mono', Menlo, 'Bitstream Vera Sans Mono', 'Ubuntu Mono', 'Courier New', Courier, monospace")
    )

    /**
     * Sizes pass through from CommonStyles.Fonts unchanged; this class only attaches a key to
     * each. Keys here and below are the property name in kebab-case, e.g. baseFontSize becomes
     * "base-font-size", and new properties follow the same pattern.
     */
    override val baseFontSize = ThemeProperty.LinearDimension(
            "base-font-size",
            CommonStyles.Fonts.baseFontSize
    )

    /**
     * The smaller sizes follow the same pass-through pattern, one CommonStyles.Fonts value per
     * key, down to tinyFontSize.
     */
    override val smallFontSize = ThemeProperty.LinearDimension(
            "small-font-size",
            CommonStyles.Fonts.smallFontSize
    )

    override val smallerFontSize = ThemeProperty.LinearDimension(
            "smaller-font-size",
            CommonStyles.Fonts.smallerFontSize
    )

    override val smallestFontSize = ThemeProperty.LinearDimension(
            "smallest-font-size",
            CommonStyles.Fonts.smallestFontSize
    )

    override val tinyFontSize = ThemeProperty.LinearDimension(
            "tiny-font-size",
            CommonStyles.Fonts.tinyFontSize
    )

    /**
     * Line heights are wrapped as ThemeProperty.LineHeight rather than LinearDimension, the kind
     * used for the font sizes above. Swapping the wrapper would change the declared type of the
     * property.
     */
    override val baseLineHeight = ThemeProperty.LineHeight(
            "base-line-height",
            CommonStyles.Fonts.baseLineHeight
    )

    override val smallLineHeight = ThemeProperty.LineHeight(
            "small-line-height",
            CommonStyles.Fonts.smallLineHeight
    )

    override val smallerLineHeight = ThemeProperty.LineHeight(
            "smaller-line-height",
            CommonStyles.Fonts.smallerLineHeight
    )

    override val smallestLineHeight = ThemeProperty.LineHeight(
            "smallest-line-height",
            CommonStyles.Fonts.smallestLineHeight
    )

    /**
     * The radii come from CommonStyles itself rather than CommonStyles.Fonts and are passed
     * through unchanged.
     */
    override val borderRadiusSmall = ThemeProperty.LinearDimension(
            "border-radius-small",
            CommonStyles.borderRadiusSmall
    )

    override val borderRadiusDefault = ThemeProperty.LinearDimension(
            "border-radius-default",
            CommonStyles.borderRadiusDefault
    )

    override val borderRadiusRound = ThemeProperty.LinearDimension(
            "border-radius-round",
            CommonStyles.borderRadiusRound
    )

    /**
     * From here on, colors read CommonTheme constants directly. A plain property such as maskColor
     * passes its constant through untouched.
     */
    override val maskColor = ThemeProperty.Color(
            "mask-color",
            CommonTheme.maskColor
    )

    /**
     * Base of the background family; the three suffixed properties that follow are tints of this
     * same constant.
     */
    override val backgroundColor = ThemeProperty.Color(
            "background-color",
            CommonTheme.backgroundColor
    )

    /**
     * A trailing number N on a color name means withAlpha(N / 100.0) on its base. For example,
     * backgroundColor30 is CommonTheme.backgroundColor at alpha 0.3. This holds for every suffixed
     * color in the class.
     */
    override val backgroundColor30 = ThemeProperty.Color(
            "background-color-30",
            CommonTheme.backgroundColor.withAlpha(0.3)
    )

    override val backgroundColor50 = ThemeProperty.Color(
            "background-color-50",
            CommonTheme.backgroundColor.withAlpha(0.5)
    )

    override val backgroundColor80 = ThemeProperty.Color(
            "background-color-80",
            CommonTheme.backgroundColor.withAlpha(0.8)
    )

    /**
     * The island and content backgrounds are separate CommonTheme constants, passed through with
     * no tints of their own.
     */
    override val islandBackgroundColor = ThemeProperty.Color(
            "island-background-color",
            CommonTheme.islandBackgroundColor
    )

    override val contentBackgroundColor = ThemeProperty.Color(
            "content-background-color",
            CommonTheme.contentBackgroundColor
    )

    override val contentGrayBackgroundColor = ThemeProperty.Color(
            "content-gray-background-color",
            CommonTheme.contentGrayBackgroundColor
    )

    override val contentDarkGrayBackgroundColor = ThemeProperty.Color(
            "content-dark-gray-background-color",
            CommonTheme.contentDarkGrayBackgroundColor
    )

    /**
     * Each textColorN below is computed from CommonTheme.textColor, not from this.textColor. A
     * subclass that overrides only textColor therefore leaves textColor5 through textColor90 on
     * the old base. The same holds for every tint family further down.
     */
    override val textColor = ThemeProperty.Color(
            "text-color",
            CommonTheme.textColor
    )

    /**
     * At alpha 0.05 the text color contributes 5 percent over whatever lies beneath it. That is
     * the faintest step of the text scale, which runs from 5 to 90.
     */
    override val textColor5 = ThemeProperty.Color(
            "text-color-5",
            CommonTheme.textColor.withAlpha(0.05)
    )

    override val textColor7 = ThemeProperty.Color(
            "text-color-7",
            CommonTheme.textColor.withAlpha(0.07)
    )

    override val textColor10 = ThemeProperty.Color(
            "text-color-10",
            CommonTheme.textColor.withAlpha(0.1)
    )

    override val textColor15 = ThemeProperty.Color(
            "text-color-15",
            CommonTheme.textColor.withAlpha(0.15)
    )

    override val textColor20 = ThemeProperty.Color(
            "text-color-20",
            CommonTheme.textColor.withAlpha(0.2)
    )

    override val textColor25 = ThemeProperty.Color(
            "text-color-25",
            CommonTheme.textColor.withAlpha(0.25)
    )

    override val textColor30 = ThemeProperty.Color(
            "text-color-30",
            CommonTheme.textColor.withAlpha(0.3)
    )

    override val textColor40 = ThemeProperty.Color(
            "text-color-40",
            CommonTheme.textColor.withAlpha(0.4)
    )

    override val textColor50 = ThemeProperty.Color(
            "text-color-50",
            CommonTheme.textColor.withAlpha(0.5)
    )

    override val textColor55 = ThemeProperty.Color(
            "text-color-55",
            CommonTheme.textColor.withAlpha(0.55)
    )

    override val textColor60 = ThemeProperty.Color(
            "text-color-60",
            CommonTheme.textColor.withAlpha(0.6)
    )

    override val textColor70 = ThemeProperty.Color(
            "text-color-70",
            CommonTheme.textColor.withAlpha(0.7)
    )

    override val textColor80 = ThemeProperty.Color(
            "text-color-80",
            CommonTheme.textColor.withAlpha(0.8)
    )

    override val textColor85 = ThemeProperty.Color(
            "text-color-85",
            CommonTheme.textColor.withAlpha(0.85)
    )

    override val textColor90 = ThemeProperty.Color(
            "text-color-90",
            CommonTheme.textColor.withAlpha(0.9)
    )

    /**
     * longTextColor and secondaryTextColor are separate CommonTheme constants, not tints of
     * textColor.
     */
    override val longTextColor = ThemeProperty.Color(
            "long-text-color",
            CommonTheme.longTextColor
    )

    override val secondaryTextColor = ThemeProperty.Color(
            "secondary-text-color",
            CommonTheme.secondaryTextColor
    )

    /**
     * The secondary scale runs from 10 to 70 in steps of 10, with every step taken from
     * CommonTheme.secondaryTextColor.
     */
    override val secondaryTextColor10 = ThemeProperty.Color(
            "secondary-text-color-10",
            CommonTheme.secondaryTextColor.withAlpha(0.1)
    )

    override val secondaryTextColor20 = ThemeProperty.Color(
            "secondary-text-color-20",
            CommonTheme.secondaryTextColor.withAlpha(0.2)
    )

    override val secondaryTextColor30= ThemeProperty.Color(
            "secondary-text-color-30",
            CommonTheme.secondaryTextColor.withAlpha(0.3)
    )

    override val secondaryTextColor40 = ThemeProperty.Color(
            "secondary-text-color-40",
            CommonTheme.secondaryTextColor.withAlpha(0.4)
    )

    override val secondaryTextColor50 = ThemeProperty.Color(
            "secondary-text-color-50",
            CommonTheme.secondaryTextColor.withAlpha(0.5)
    )

    override val secondaryTextColor60 = ThemeProperty.Color(
            "secondary-text-color-60",
            CommonTheme.secondaryTextColor.withAlpha(0.6)
    )

    override val secondaryTextColor70 = ThemeProperty.Color(
            "secondary-text-color-70",
            CommonTheme.secondaryTextColor.withAlpha(0.7)
    )

    /**
     * Passed through with no tinted variants.
     */
    override val highlightedTextColor = ThemeProperty.Color(
            "highlighted-text-color",
            CommonTheme.highlightedTextColor
    )

    /**
     * The widest family in the class, with tints at 5, 7, 10, 15, 20, 25, 30, 35, 40, 50, 55, 60
     * and 80. Several later properties repeat these alphas on CommonTheme.mainColor instead of
     * referring to these properties.
     */
    override val mainColor = ThemeProperty.Color(
            "main-color",
            CommonTheme.mainColor
    )

    override val mainColor5 = ThemeProperty.Color(
            "main-color-5",
            CommonTheme.mainColor.withAlpha(0.05)
    )

    override val mainColor7 = ThemeProperty.Color(
            "main-color-7",
            CommonTheme.mainColor.withAlpha(0.07)
    )

    override val mainColor10 = ThemeProperty.Color(
            "main-color-10",
            CommonTheme.mainColor.withAlpha(0.1)
    )

    override val mainColor15 = ThemeProperty.Color(
            "main-color-15",
            CommonTheme.mainColor.withAlpha(0.15)
    )

    override val mainColor20 = ThemeProperty.Color(
            "main-color-20",
            CommonTheme.mainColor.withAlpha(0.2)
    )

    override val mainColor25 = ThemeProperty.Color(
            "main-color-25",
            CommonTheme.mainColor.withAlpha(0.25)
    )

    override val mainColor30 = ThemeProperty.Color(
            "main-color-30",
            CommonTheme.mainColor.withAlpha(0.3)
    )

    override val mainColor35 = ThemeProperty.Color(
            "main-color-35",
            CommonTheme.mainColor.withAlpha(0.35)
    )

    override val mainColor40 = ThemeProperty.Color(
            "main-color-40",
            CommonTheme.mainColor.withAlpha(0.4)
    )

    override val mainColor50 = ThemeProperty.Color(
            "main-color-50",
            CommonTheme.mainColor.withAlpha(0.5)
    )

    override val mainColor55 = ThemeProperty.Color(
            "main-color-55",
            CommonTheme.mainColor.withAlpha(0.55)
    )

    override val mainColor60 = ThemeProperty.Color(
            "main-color-60",
            CommonTheme.mainColor.withAlpha(0.6)
    )

    override val mainColor80 = ThemeProperty.Color(
            "main-color-80",
            CommonTheme.mainColor.withAlpha(0.8)
    )

    /**
     * The base and tints of uiControlFillColor equal mainColor and its 10 to 80 tints value for
     * value. They sit under their own keys, so a subclass can restyle controls without touching
     * mainColor.
     */
    override val uiControlFillColor = ThemeProperty.Color(
            "ui-control-fill-color",
            CommonTheme.mainColor
    )

    override val uiControlFillColor10 = ThemeProperty.Color(
            "ui-control-fill-color-10",
            CommonTheme.mainColor.withAlpha(0.1)
    )

    override val uiControlFillColor15 = ThemeProperty.Color(
            "ui-control-fill-color-15",
            CommonTheme.mainColor.withAlpha(0.15)
    )

    override val uiControlFillColor20 = ThemeProperty.Color(
            "ui-control-fill-color-20",
            CommonTheme.mainColor.withAlpha(0.2)
    )

    override val uiControlFillColor30 = ThemeProperty.Color(
            "ui-control-fill-color-30",
            CommonTheme.mainColor.withAlpha(0.3)
    )

    override val uiControlFillColor40 = ThemeProperty.Color(
            "ui-control-fill-color-40",
            CommonTheme.mainColor.withAlpha(0.4)
    )

    override val uiControlFillColor60 = ThemeProperty.Color(
            "ui-control-fill-color-60",
            CommonTheme.mainColor.withAlpha(0.6)
    )

    override val uiControlFillColor80 = ThemeProperty.Color(
            "ui-control-fill-color-80",
            CommonTheme.mainColor.withAlpha(0.8)
    )

    /**
     * Reuses CommonTheme.accentColor, so by default it has the same value as accentColor further
     * down.
     */
    override val uiControlAccentColor = ThemeProperty.Color(
            "ui-control-accent-color",
            CommonTheme.accentColor
    )

    /**
     * The link family has tints at 30, 35 and 40 only.
     */
    override val linkColor = ThemeProperty.Color(
            "link-color",
            CommonTheme.linkColor
    )

    override val linkColor30 = ThemeProperty.Color(
            "link-color-30",
            CommonTheme.linkColor.withAlpha(0.3)
    )

    override val linkColor35 = ThemeProperty.Color(
            "link-color-35",
            CommonTheme.linkColor.withAlpha(0.35)
    )

    override val linkColor40 = ThemeProperty.Color(
            "link-color-40",
            CommonTheme.linkColor.withAlpha(0.4)
    )

    /**
     * Built from mainColor rather than linkColor, so by default a hovered link changes hue instead
     * of fading. linkHoverColor80 below is mainColor at 0.8.
     */
    override val linkHoverColor = ThemeProperty.Color(
            "link-hover-color",
            CommonTheme.mainColor
    )

    override val linkHoverColor80 = ThemeProperty.Color(
            "link-hover-color-80",
            CommonTheme.mainColor.withAlpha(0.8)
    )

    /**
     * The accent family has tints at 40 and 60 only.
     */
    override val accentColor = ThemeProperty.Color(
            "accent-color",
            CommonTheme.accentColor
    )

    override val accentColor40 = ThemeProperty.Color(
            "accent-color-40",
            CommonTheme.accentColor.withAlpha(0.4)
    )

    override val accentColor60 = ThemeProperty.Color(
            "accent-color-60",
            CommonTheme.accentColor.withAlpha(0.6)
    )

    /**
     * A single color with no tints.
     */
    override val blueHighlightColor = ThemeProperty.Color(
            "blue-highlight-color",
            CommonTheme.blueHighlightColor
    )

    /**
     * Each status (error, success, warning) has a base color with tints, an accent color and a
     * background color with one 50 tint. The tint sets differ: error has 5 to 30 plus 50, 60 and
     * 80.
     */
    override val errorColor = ThemeProperty.Color(
            "error-color",
            CommonTheme.errorColor
    )

    override val errorColor5 = ThemeProperty.Color(
            "error-color-5",
            CommonTheme.errorColor.withAlpha(0.05)
    )

    override val errorColor10 = ThemeProperty.Color(
            "error-color-10",
            CommonTheme.errorColor.withAlpha(0.1)
    )

    override val errorColor15 = ThemeProperty.Color(
            "error-color-15",
            CommonTheme.errorColor.withAlpha(0.15)
    )

    override val errorColor20 = ThemeProperty.Color(
            "error-color-20",
            CommonTheme.errorColor.withAlpha(0.2)
    )

    override val errorColor25 = ThemeProperty.Color(
            "error-color-25",
            CommonTheme.errorColor.withAlpha(0.25)
    )

    override val errorColor30 = ThemeProperty.Color(
            "error-color-30",
            CommonTheme.errorColor.withAlpha(0.3)
    )

    override val errorColor50 = ThemeProperty.Color(
            "error-color-50",
            CommonTheme.errorColor.withAlpha(0.5)
    )

    override val errorColor60 = ThemeProperty.Color(
            "error-color-60",
            CommonTheme.errorColor.withAlpha(0.6)
    )

    override val errorColor80 = ThemeProperty.Color(
            "error-color-80",
            CommonTheme.errorColor.withAlpha(0.8)
    )

    /**
     * A separate CommonTheme constant with only a 10 tint, not a tint of errorColor.
     */
    override val errorAccentColor = ThemeProperty.Color(
            "error-accent-color",
            CommonTheme.errorAccentColor
    )

    override val errorAccentColor10 = ThemeProperty.Color(
            "error-accent-color-10",
            CommonTheme.errorAccentColor.withAlpha(0.1)
    )

    /**
     * The status background colors each have a single 50 tint, here
     * CommonTheme.errorBackgroundColor at alpha 0.5.
     */
    override val errorBackgroundColor = ThemeProperty.Color(
            "error-background-color",
            CommonTheme.errorBackgroundColor
    )

    override val errorBackgroundColor50 = ThemeProperty.Color(
            "error-background-color-50",
            CommonTheme.errorBackgroundColor.withAlpha(0.5)
    )

    /**
     * The success tints match the error set except that there is no 60 step.
     */
    override val successColor = ThemeProperty.Color(
            "success-color",
            CommonTheme.successColor
    )

    override val successColor5 = ThemeProperty.Color(
            "success-color-5",
            CommonTheme.successColor.withAlpha(0.05)
    )

    override val successColor10 = ThemeProperty.Color(
            "success-color-10",
            CommonTheme.successColor.withAlpha(0.1)
    )

    override val successColor15 = ThemeProperty.Color(
            "success-color-15",
            CommonTheme.successColor.withAlpha(0.15)
    )

    override val successColor20 = ThemeProperty.Color(
            "success-color-20",
            CommonTheme.successColor.withAlpha(0.2)
    )

    override val successColor25 = ThemeProperty.Color(
            "success-color-25",
            CommonTheme.successColor.withAlpha(0.25)
    )

    override val successColor30 = ThemeProperty.Color(
            "success-color-30",
            CommonTheme.successColor.withAlpha(0.3)
    )

    override val successColor50 = ThemeProperty.Color(
            "success-color-50",
            CommonTheme.successColor.withAlpha(0.5)
    )

    override val successColor80 = ThemeProperty.Color(
            "success-color-80",
            CommonTheme.successColor.withAlpha(0.8)
    )

    /**
     * The success accent has more tints than the error or warning accent: 10, 30, 50 and 60.
     */
    override val successAccentColor = ThemeProperty.Color(
            "success-accent-color",
            CommonTheme.successAccentColor
    )

    override val successAccentColor10 = ThemeProperty.Color(
            "success-accent-color-10",
            CommonTheme.successAccentColor.withAlpha(0.1)
    )

    override val successAccentColor30 = ThemeProperty.Color(
            "success-accent-color-30",
            CommonTheme.successAccentColor.withAlpha(0.3)
    )

    override val successAccentColor50 = ThemeProperty.Color(
            "success-accent-color-50",
            CommonTheme.successAccentColor.withAlpha(0.5)
    )

    override val successAccentColor60 = ThemeProperty.Color(
            "success-accent-color-60",
            CommonTheme.successAccentColor.withAlpha(0.6)
    )

    override val successBackgroundColor = ThemeProperty.Color(
            "success-background-color",
            CommonTheme.successBackgroundColor
    )

    override val successBackgroundColor50 = ThemeProperty.Color(
            "success-background-color-50",
            CommonTheme.successBackgroundColor.withAlpha(0.5)
    )

    /**
     * The warning tints are the error set plus a 40 step.
     */
    override val warningColor = ThemeProperty.Color(
            "warning-color",
            CommonTheme.warningColor
    )

    override val warningColor5 = ThemeProperty.Color(
            "warning-color-5",
            CommonTheme.warningColor.withAlpha(0.05)
    )

    override val warningColor10 = ThemeProperty.Color(
            "warning-color-10",
            CommonTheme.warningColor.withAlpha(0.1)
    )

    override val warningColor15 = ThemeProperty.Color(
            "warning-color-15",
            CommonTheme.warningColor.withAlpha(0.15)
    )

    override val warningColor20 = ThemeProperty.Color(
            "warning-color-20",
            CommonTheme.warningColor.withAlpha(0.2)
    )

    override val warningColor25 = ThemeProperty.Color(
            "warning-color-25",
            CommonTheme.warningColor.withAlpha(0.25)
    )

    override val warningColor30 = ThemeProperty.Color(
            "warning-color-30",
            CommonTheme.warningColor.withAlpha(0.3)
    )

    override val warningColor40 = ThemeProperty.Color(
            "warning-color-40",
            CommonTheme.warningColor.withAlpha(0.4)
    )

    override val warningColor50 = ThemeProperty.Color(
            "warning-color-50",
            CommonTheme.warningColor.withAlpha(0.5)
    )

    override val warningColor60 = ThemeProperty.Color(
            "warning-color-60",
            CommonTheme.warningColor.withAlpha(0.6)
    )

    override val warningColor80 = ThemeProperty.Color(
            "warning-color-80",
            CommonTheme.warningColor.withAlpha(0.8)
    )

    /**
     * Like errorAccentColor, this has only a 10 tint.
     */
    override val warningAccentColor = ThemeProperty.Color(
            "warning-accent-color",
            CommonTheme.warningAccentColor
    )

    override val warningAccentColor10 = ThemeProperty.Color(
            "warning-accent-color-10",
            CommonTheme.warningAccentColor.withAlpha(0.1)
    )

    override val warningBackgroundColor = ThemeProperty.Color(
            "warning-background-color",
            CommonTheme.warningBackgroundColor
    )

    override val warningBackgroundColor50 = ThemeProperty.Color(
            "warning-background-color-50",
            CommonTheme.warningBackgroundColor.withAlpha(0.5)
    )

    /**
     * The starred group has three constants: a color with tints from 5 to 40, a text color with
     * tints at 30, 60 and 80, and an untinted background.
     */
    override val starredColor = ThemeProperty.Color(
            "starred-color",
            CommonTheme.starredColor
    )

    override val starredColor5 = ThemeProperty.Color(
            "starred-color-5",
            CommonTheme.starredColor.withAlpha(0.05)
    )

    override val starredColor10 = ThemeProperty.Color(
            "starred-color-10",
            CommonTheme.starredColor.withAlpha(0.1)
    )

    override val starredColor15 = ThemeProperty.Color(
            "starred-color-15",
            CommonTheme.starredColor.withAlpha(0.15)
    )

    override val starredColor20 = ThemeProperty.Color(
            "starred-color-20",
            CommonTheme.starredColor.withAlpha(0.2)
    )

    override val starredColor25 = ThemeProperty.Color(
            "starred-color-25",
            CommonTheme.starredColor.withAlpha(0.25)
    )

    override val starredColor40 = ThemeProperty.Color(
            "starred-color-40",
            CommonTheme.starredColor.withAlpha(0.4)
    )

    /**
     * Tinted from CommonTheme.starredTextColor, not from starredColor, so the two scales move
     * independently.
     */
    override val starredTextColor = ThemeProperty.Color(
            "starred-text-color",
            CommonTheme.starredTextColor
    )

    override val starredTextColor30 = ThemeProperty.Color(
            "starred-text-color-30",
            CommonTheme.starredTextColor.withAlpha(0.3)
    )

    override val starredTextColor60 = ThemeProperty.Color(
            "starred-text-color-60",
            CommonTheme.starredTextColor.withAlpha(0.6)
    )

    override val starredTextColor80 = ThemeProperty.Color(
            "starred-text-color-80",
            CommonTheme.starredTextColor.withAlpha(0.8)
    )

    override val starredBackgroundColor = ThemeProperty.Color(
            "starred-background-color",
            CommonTheme.starredBackgroundColor
    )

    /**
     * The locked family has tints at 10, 15, 30, 60 and 80.
     */
    override val lockedColor = ThemeProperty.Color(
            "locked-color",
            CommonTheme.lockedColor
    )

    override val lockedColor10 = ThemeProperty.Color(
            "locked-color-10",
            CommonTheme.lockedColor.withAlpha(0.1)
    )

    override val lockedColor15 = ThemeProperty.Color(
            "locked-color-15",
            CommonTheme.lockedColor.withAlpha(0.15)
    )

    override val lockedColor30 = ThemeProperty.Color(
            "locked-color-30",
            CommonTheme.lockedColor.withAlpha(0.3)
    )

    override val lockedColor60 = ThemeProperty.Color(
            "locked-color-60",
            CommonTheme.lockedColor.withAlpha(0.6)
    )

    override val lockedColor80 = ThemeProperty.Color(
            "locked-color-80",
            CommonTheme.lockedColor.withAlpha(0.8)
    )

    /**
     * Input styling starts here; the weight is the library's FontWeight.normal rather than a theme
     * constant.
     */
    override val inputFontWeight = ThemeProperty.FontWeight(
            "input-font-weight",
            FontWeight.normal
    )

    /**
     * Same value as textColor but under its own key, so a subclass can recolor input text alone.
     */
    override val inputTextColor = ThemeProperty.Color(
            "input-text-color",
            CommonTheme.textColor
    )

    /**
     * Color.transparent lets whatever is behind an input show through. The borderless variant on
     * the next property instead gets a 5 percent fill of the text color.
     */
    override val inputBackgroundColor = ThemeProperty.Color(
            "input-background-color",
            Color.transparent
    )

    /**
     * Same alpha as textColor5 and skeletonBackgroundColor, but computed separately, so changing
     * one of them does not move the others.
     */
    override val inputBorderlessBackgroundColor = ThemeProperty.Color(
            "input-borderless-background-color",
            CommonTheme.textColor.withAlpha(0.05)
    )

    /**
     * Placeholders sit at 0.4 of the text color and drop to 0.2 when focused, so a focused
     * placeholder appears fainter.
     */
    override val inputPlaceholderColor: ThemeProperty.Color = ThemeProperty.Color(
            "input-placeholder-color",
            CommonTheme.textColor.withAlpha(0.4)
    )

    override val inputPlaceholderFocusedColor: ThemeProperty.Color = ThemeProperty.Color(
            "input-placeholder-focused-color",
            CommonTheme.textColor.withAlpha(0.2)
    )

    /**
     * blend composites the semi-transparent tint onto CommonTheme.backgroundColor, giving an
     * opaque color. With a channel of 0 in mainColor and 255 in the background, 0.07 * 0 + 0.93 *
     * 255 ≈ 237. The result only looks like listItemHoverBackgroundColor when drawn over that same
     * background.
     */
    @Deprecated("Please use listItemHoverBackgroundColor which is transparent")
    override val listItemHoverOpaqueBackgroundColor = ThemeProperty.Color(
            "list-item-hover-opaque-background-color",
            CommonTheme.mainColor.withAlpha(0.07).blend(CommonTheme.backgroundColor)
    )

    /**
     * The opaque counterpart of listItemSelectedBackgroundColor, flattened from the same 0.15
     * alpha.
     */
    @Deprecated("Please use listItemSelectedBackgroundColor which is transparent")
    override val listItemSelectedOpaqueBackgroundColor = ThemeProperty.Color(
            "list-item-selected-opaque-background-color",
            CommonTheme.mainColor.withAlpha(0.15).blend(CommonTheme.backgroundColor)
    )

    /**
     * The deprecation message points to listItemHoverSelectedBackgroundColor, whose 0.3 alpha
     * matches the alpha blended here.
     */
    @Deprecated("Please use listItemHoverSelectedBackgroundColor which is transparent")
    override val listItemActiveOpaqueBackgroundColor = ThemeProperty.Color(
            "list-item-active-opaque-background-color",
            CommonTheme.mainColor.withAlpha(0.3).blend(CommonTheme.backgroundColor)
    )

    /**
     * The transparent list states rise from hover at 0.07 to selected at 0.15 to
     * hover-while-selected at 0.3. Each state is therefore darker than the one before it over any
     * background.
     */
    override val listItemHoverBackgroundColor = ThemeProperty.Color(
            "list-item-hover-background-color",
            CommonTheme.mainColor.withAlpha(0.07)
    )

    override val listItemSelectedBackgroundColor = ThemeProperty.Color(
            "list-item-selected-background-color",
            CommonTheme.mainColor.withAlpha(0.15)
    )

    override val listItemHoverSelectedBackgroundColor = ThemeProperty.Color(
            "list-item-hover-selected-background-color",
            CommonTheme.mainColor.withAlpha(0.3)
    )

    /**
     * Cell backgrounds reuse mainColor alphas: 0.2 for a selected container under hover, 0.1 for
     * hovered content and 0.2 for selected hovered content.
     */
    override val cellContainerSelectedHoverBackgroundColor = ThemeProperty.Color(
            "cell-container-selected-hover-background-color",
            CommonTheme.mainColor.withAlpha(0.2)
    )

    override val cellContentHoverBackgroundColor = ThemeProperty.Color(
            "cell-content-hover-background-color",
            CommonTheme.mainColor.withAlpha(0.1)
    )

    override val cellContentSelectedHoverBackgroundColor = ThemeProperty.Color(
            "cell-content-selected-hover-background-color",
            CommonTheme.mainColor.withAlpha(0.2)
    )

    /**
     * Passed through unblended; separatorAccentColor below is a transparent mainColor tint at
     * 0.15.
     */
    override val separatorColor = ThemeProperty.Color(
            "separator-color",
            CommonTheme.separatorColor
    )

    override val separatorAccentColor = ThemeProperty.Color(
            "separator-accent-color",
            CommonTheme.mainColor.withAlpha(0.15)
    )

    /**
     * Blending flattens whatever alpha separatorColor carries onto the background, giving an
     * opaque row separator. An already opaque separatorColor comes out unchanged.
     */
    override val rowSeparatorColor = ThemeProperty.Color(
            "row-separator-color",
            CommonTheme.separatorColor.blend(CommonTheme.backgroundColor)
    )

    /**
     * The opaque counterpart of the 0.1 mainColor tint used for cellContentHoverBackgroundColor,
     * flattened onto backgroundColor.
     */
    override val rowSeparatorAccentColor = ThemeProperty.Color(
            "row-separator-accent-color",
            CommonTheme.mainColor.withAlpha(0.1).blend(CommonTheme.backgroundColor)
    )

    /**
     * Same value as textColor10, computed separately.
     */
    override val avatarBorderColor = ThemeProperty.Color(
            "avatar-border-color",
            CommonTheme.textColor.withAlpha(0.1)
    )

    /**
     * Uses separatorColor directly, without the blend applied for rowSeparatorColor, so any
     * transparency in it is kept.
     */
    override val popupBorderColor = ThemeProperty.Color(
            "popup-border-color",
            CommonTheme.separatorColor
    )

    /**
     * Has a single 60 tint, CommonTheme.bluishBackgroundColor at alpha 0.6.
     */
    override val bluishBackgroundColor = ThemeProperty.Color(
            "bluish-background-color",
            CommonTheme.bluishBackgroundColor
    )

    override val bluishBackgroundColor60 = ThemeProperty.Color(
            "bluish-background-color-60",
            CommonTheme.bluishBackgroundColor.withAlpha(0.6)
    )

    /**
     * The thumb goes from 0.25 to 0.5 of the text color on hover, doubling its opacity.
     */
    override val scrollbarThumbColor = ThemeProperty.Color(
            "scrollbar-thumb-color",
            CommonTheme.textColor.withAlpha(0.25)
    )

    override val scrollbarThumbHoverColor = ThemeProperty.Color(
            "scrollbar-thumb-hover-color",
            CommonTheme.textColor.withAlpha(0.5)
    )

    /**
     * The skeleton colors differ only slightly, 0.05 against 0.07 of the text color.
     */
    override val skeletonBackgroundColor = ThemeProperty.Color(
            "skeleton-background-color",
            CommonTheme.textColor.withAlpha(0.05)
    )

    override val skeletonBackgroundAccentColor = ThemeProperty.Color(
            "skeleton-background-accent-color",
            CommonTheme.textColor.withAlpha(0.07)
    )

    /**
     * Both shadow colors pass through from CommonTheme with no tints.
     */
    override val fineShadowColor = ThemeProperty.Color(
            "fine-shadow-color",
            CommonTheme.fineShadowColor
    )

    override val boldShadowColor = ThemeProperty.Color(
            "bold-shadow-color",
            CommonTheme.boldShadowColor
    )

    /**
     * Badge colors come from the BadgeColor entries rather than CommonTheme, each wrapped in the
     * kotlinx.css Color constructor, and have no tints. Each key is the entry name in lower case
     * plus "-badge-color".
     */
    override val redBadgeColor = ThemeProperty.Color(
            "red-badge-color",
            Color(BadgeColor.RED.color)
    )

    override val greenBadgeColor = ThemeProperty.Color(
            "green-badge-color",
            Color(BadgeColor.GREEN.color)
    )

    override val orangeBadgeColor = ThemeProperty.Color(
            "orange-badge-color",
            Color(BadgeColor.ORANGE.color)
    )

    override val grayBadgeColor = ThemeProperty.Color(
            "gray-badge-color",
            Color(BadgeColor.GRAY.color)
    )

    override val mainBadgeColor = ThemeProperty.Color(
            "main-badge-color",
            Color(BadgeColor.MAIN.color)
    )

    /**
     * The remaining badge properties repeat the same wrapping, one per BadgeColor entry.
     */
    override val mintBadgeColor = ThemeProperty.Color(
            "mint-badge-color",
            Color(BadgeColor.MINT.color)
    )

    override val grassBadgeColor = ThemeProperty.Color(
            "grass-badge-color",
            Color(BadgeColor.GRASS.color)
    )

    override val tealBadgeColor = ThemeProperty.Color(
            "teal-badge-color",
            Color(BadgeColor.TEAL.color)
    )

    override val skyBadgeColor = ThemeProperty.Color(
            "sky-badge-color",
            Color(BadgeColor.SKY.color)
    )

    override val darkblueBadgeColor = ThemeProperty.Color(
            "darkblue-badge-color",
            Color(BadgeColor.DARKBLUE.color)
    )

    override val violetBadgeColor = ThemeProperty.Color(
            "violet-badge-color",
            Color(BadgeColor.VIOLET.color)
    )

    override val plumBadgeColor = ThemeProperty.Color(
            "plum-badge-color",
            Color(BadgeColor.PLUM.color)
    )

    override val raspberryBadgeColor = ThemeProperty.Color(
            "raspberry-badge-color",
            Color(BadgeColor.RASPBERRY.color)
    )

    override val roseBadgeColor = ThemeProperty.Color(
            "rose-badge-color",
            Color(BadgeColor.ROSE.color)
    )

    /**
     * The last badge property. A BadgeColor entry gets a theme property only if one is declared
     * here.
     */
    override val watermelonBadgeColor = ThemeProperty.Color(
            "watermelon-badge-color",
            Color(BadgeColor.WATERMELON.color)
    )

}
