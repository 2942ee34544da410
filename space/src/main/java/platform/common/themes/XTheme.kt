package platform.common.themes

import platform.common.themes.themes.DarkTheme
import platform.common.themes.themes.DefaultTheme
import platform.common.themes.themes.DefaultThemeBase
import platform.common.themes.themes.FullDarkTheme

/**
 * Because the deprecation sits on the interface, every reference to XTheme raises a deprecation
 * warning. That includes XTheme.theme, XTheme.dark, XTheme.fullDark and XTheme.all in the
 * companion. Adding a property here obliges every implementing theme to supply it.
 */
@Deprecated("Please use currentTheme instead for referencing theme variables")
interface XTheme {
  /** The name of the theme */
  val name: String

  /** Useful to know whether all colors of this theme are light or dark */
  val isLightTheme: Boolean

  /** List of current suffixes */
  val suffixes: List<String>

  /** The height of the viewport */
  val viewportHeight: ThemeProperty.LinearDimension

  /** The main font family */
  val fontFamily: ThemeProperty.SimpleString

  /** The heading font family */
  val headingFontFamily: ThemeProperty.SimpleString

  /** The monospace font family, used wherever the font needs to be a fixed width */
  val monospaceFontFamily: ThemeProperty.SimpleString

  /** The default sized font */
  val baseFontSize: ThemeProperty.LinearDimension

  /** A smaller font */
  val smallFontSize: ThemeProperty.LinearDimension

  /** A smallest than small font */
  val smallerFontSize: ThemeProperty.LinearDimension

  /** An even smaller font */
  val smallestFontSize: ThemeProperty.LinearDimension

  /** The tiniest of all fonts */
  val tinyFontSize: ThemeProperty.LinearDimension

  // ===========================================================================
  // FONT SETTINGS
  // ===========================================================================

  /** The base line height for all sizes */
  val baseLineHeight: ThemeProperty.LineHeight

  /** The line height for the small size */
  val smallLineHeight: ThemeProperty.LineHeight

  /** The line height for the smaller size */
  val smallerLineHeight: ThemeProperty.LineHeight

  /** The line height for the smallest size */
  val smallestLineHeight: ThemeProperty.LineHeight

  // ===========================================================================
  // BORDER RADIUS
  // ===========================================================================

  /** The border radius for a small rounding size */
  val borderRadiusSmall: ThemeProperty.LinearDimension

  /** The border radius for a bigger rounding size */
  val borderRadiusDefault: ThemeProperty.LinearDimension

  /** The border radius for a fully rounded edges (pill shaped) */
  val borderRadiusRound: ThemeProperty.LinearDimension

  // ===========================================================================
  // BACKGROUND
  // ===========================================================================

  /** The mask background color */
  val maskColor: ThemeProperty.Color

  /** The main color of the background */
  val backgroundColor: ThemeProperty.Color

  /** The background color at 30% opacity */
  val backgroundColor30: ThemeProperty.Color

  /** The background color at 50% opacity */
  val backgroundColor50: ThemeProperty.Color

  /** The background color at 80% opacity */
  val backgroundColor80: ThemeProperty.Color

  /** The background color of an island */
  val islandBackgroundColor: ThemeProperty.Color

  /** The default background color for contents */
  val contentBackgroundColor: ThemeProperty.Color

  /** The grayish background color for contents */
  val contentGrayBackgroundColor: ThemeProperty.Color

  /** The darkish background color for contents (odd rows in a table for instance) */
  val contentDarkGrayBackgroundColor: ThemeProperty.Color

  // ===========================================================================
  // TEXTS
  // ===========================================================================

  /** The main color of the text */
  val textColor: ThemeProperty.Color

  /** The main color of the text at 5% opacity  */
  val textColor5: ThemeProperty.Color

  /** The main color of the text at 7% opacity  */
  val textColor7: ThemeProperty.Color

  /** The main color of the text at 10% opacity  */
  val textColor10: ThemeProperty.Color

  /** The main color of the text at 15% opacity  */
  val textColor15: ThemeProperty.Color

  /** The main color of the text at 20% opacity  */
  val textColor20: ThemeProperty.Color

  /** The main color of the text at 25% opacity  */
  val textColor25: ThemeProperty.Color

  /** The main color of the text at 30% opacity  */
  val textColor30: ThemeProperty.Color

  /** The main color of the text at 40% opacity  */
  val textColor40: ThemeProperty.Color

  /** The main color of the text at 50% opacity  */
  val textColor50: ThemeProperty.Color

  /** The main color of the text at 55% opacity  */
  val textColor55: ThemeProperty.Color

  /** The main color of the text at 60% opacity  */
  val textColor60: ThemeProperty.Color

  /** The main color of the text at 70% opacity  */
  val textColor70: ThemeProperty.Color

  /** The main color of the text at 80% opacity  */
  val textColor80: ThemeProperty.Color

  /** The main color of the text at 85% opacity  */
  val textColor85: ThemeProperty.Color

  /** The main color of the text at 90% opacity  */
  val textColor90: ThemeProperty.Color

  /** The potentially unendingly long main color of the text */
  val longTextColor: ThemeProperty.Color

  /** The main color of the text in a description text (smaller, more subtle) */
  val secondaryTextColor: ThemeProperty.Color

  /** The secondary color of the text at 10% opacity  */
  val secondaryTextColor10: ThemeProperty.Color

  /** The secondary color of the text at 20% opacity  */
  val secondaryTextColor20: ThemeProperty.Color

  /** The secondary color of the text at 30% opacity  */
  val secondaryTextColor30: ThemeProperty.Color

  /** The secondary color of the text at 40% opacity  */
  val secondaryTextColor40: ThemeProperty.Color

  /** The secondary color of the text at 50% opacity  */
  val secondaryTextColor50: ThemeProperty.Color

  /** The secondary color of the text at 60% opacity  */
  val secondaryTextColor60: ThemeProperty.Color

  /** The secondary color of the text at 70% opacity  */
  val secondaryTextColor70: ThemeProperty.Color

  /** The colour of a piece of framework highlighted text */
  val highlightedTextColor: ThemeProperty.Color

  // ===========================================================================
  // Main Color
  // ===========================================================================

  /** The main color of the app, used as the main branding, foreground color */
  val mainColor: ThemeProperty.Color

  /** The main color, but barely there at 5% opacity */
  val mainColor5: ThemeProperty.Color

  /** The main color, but barely there at 7% opacity */
  val mainColor7: ThemeProperty.Color

  /** The main color, but barely there at 10% opacity */
  val mainColor10: ThemeProperty.Color

  /** The main color, but barely there at 15% opacity */
  val mainColor15: ThemeProperty.Color

  /** The main color, but barely there at 20% opacity */
  val mainColor20: ThemeProperty.Color

  /** The main color, but barely there at 25% opacity */
  val mainColor25: ThemeProperty.Color

  /** The main color, but barely there at 30% opacity */
  val mainColor30: ThemeProperty.Color

  /** The main color, but barely there at 35% opacity */
  val mainColor35: ThemeProperty.Color

  /** The main color, but barely there at 40% opacity */
  val mainColor40: ThemeProperty.Color

  /** The main color, but barely there at 50% opacity */
  val mainColor50: ThemeProperty.Color

  /** The main color, but barely there at 55% opacity */
  val mainColor55: ThemeProperty.Color

  /** The main color, but barely there at 60% opacity */
  val mainColor60: ThemeProperty.Color

  /** The main color, but barely there at 80% opacity */
  val mainColor80: ThemeProperty.Color

  // ===========================================================================
  // OTHER COLORS TO BE CLASSIFIED
  // ===========================================================================

  /** The color used in ui controls when toggled or selected */
  val uiControlFillColor: ThemeProperty.Color

  /**
   * The color used in ui controls when toggled or selected, 10% opacity of [uiControlFillColor]
   */
  val uiControlFillColor10: ThemeProperty.Color

  /**
   * The color used in ui controls when toggled or selected, 15% opacity of [uiControlFillColor]
   */
  val uiControlFillColor15: ThemeProperty.Color

  /** The color used in ui controls when toggled or selected, 20% of [uiControlFillColor] */
  val uiControlFillColor20: ThemeProperty.Color

  /** The color used in ui controls when toggled or selected, 30% of [uiControlFillColor] */
  val uiControlFillColor30: ThemeProperty.Color

  /** The color used in ui controls when toggled or selected, 40% of [uiControlFillColor] */
  val uiControlFillColor40: ThemeProperty.Color

  /** The color used in ui controls when toggled or selected, 60% of [uiControlFillColor] */
  val uiControlFillColor60: ThemeProperty.Color

  /** The color used in ui controls when toggled or selected, 80% of [uiControlFillColor] */
  val uiControlFillColor80: ThemeProperty.Color

  /** The color used for accent (eg. selected icons) in ui controls when toggled or selected */
  val uiControlAccentColor: ThemeProperty.Color

  /** The color of links */
  val linkColor: ThemeProperty.Color

  /** The color of links, 30% opacity */
  val linkColor30: ThemeProperty.Color

  /** The color of links, 35% opacity */
  val linkColor35: ThemeProperty.Color

  /** The color of links, 40% opacity */
  val linkColor40: ThemeProperty.Color

  /** The color of links on mouse hover */
  val linkHoverColor: ThemeProperty.Color

  /** The color of links on mouse hover, 80% opacity */
  val linkHoverColor80: ThemeProperty.Color

  /** The color that attracts attention */
  val accentColor: ThemeProperty.Color

  /** The accent color at a 40% opacity */
  val accentColor40: ThemeProperty.Color

  /** The accent color at a 60% opacity */
  val accentColor60: ThemeProperty.Color

  /** The accent color for highlighted elements */
  val blueHighlightColor: ThemeProperty.Color

  /** The color for errors */
  val errorColor: ThemeProperty.Color

  /** The error color at 5% opacity */
  val errorColor5: ThemeProperty.Color

  /** The error color at 10% opacity */
  val errorColor10: ThemeProperty.Color

  /** The error color at 15% opacity */
  val errorColor15: ThemeProperty.Color

  /** The error color at 20% opacity */
  val errorColor20: ThemeProperty.Color

  /** The error color at 25% opacity */
  val errorColor25: ThemeProperty.Color

  /** The error color at 30% opacity */
  val errorColor30: ThemeProperty.Color

  /** The error color at 50% opacity */
  val errorColor50: ThemeProperty.Color

  /** The error color at 60% opacity */
  val errorColor60: ThemeProperty.Color

  /** The error color at 80% opacity */
  val errorColor80: ThemeProperty.Color

  /** The status RED to attract attention */
  val errorAccentColor: ThemeProperty.Color

  /** The status RED at 10% opacity */
  val errorAccentColor10: ThemeProperty.Color

  /** The background color in an error status */
  val errorBackgroundColor: ThemeProperty.Color

  /** A background related to an error */
  val errorBackgroundColor50: ThemeProperty.Color

  /** The color for mark green statuses */
  val successColor: ThemeProperty.Color

  /** The green mark color at 5% opacity */
  val successColor5: ThemeProperty.Color

  /** The green mark color at 10% opacity */
  val successColor10: ThemeProperty.Color

  /** The green mark color at 15% opacity */
  val successColor15: ThemeProperty.Color

  /** The green mark color at 20% opacity */
  val successColor20: ThemeProperty.Color

  /** The green mark color at 25% opacity */
  val successColor25: ThemeProperty.Color

  /** The green mark color at 30% opacity */
  val successColor30: ThemeProperty.Color

  /** The green mark color at 50% opacity */
  val successColor50: ThemeProperty.Color

  /** The green mark color at 80% opacity */
  val successColor80: ThemeProperty.Color

  /** The green mark GREEN to attract attention */
  val successAccentColor: ThemeProperty.Color

  /** The status GREEN at 10% opacity */
  val successAccentColor10: ThemeProperty.Color

  /** The status GREEN at 30% opacity */
  val successAccentColor30: ThemeProperty.Color

  /** The status GREEN at 50% opacity */
  val successAccentColor50: ThemeProperty.Color

  /** The status GREEN at 60% opacity */
  val successAccentColor60: ThemeProperty.Color

  /** The background color in a GREEN status (or related to GREEN statuses) */
  val successBackgroundColor: ThemeProperty.Color

  /** A background color related to a GREEN status */
  val successBackgroundColor50: ThemeProperty.Color

  /** The color for mark orange statuses */
  val warningColor: ThemeProperty.Color

  /** The orange mark color at 5% opacity */
  val warningColor5: ThemeProperty.Color

  /** The orange mark color at 10% opacity */
  val warningColor10: ThemeProperty.Color

  /** The orange mark color at 15% opacity */
  val warningColor15: ThemeProperty.Color

  /** The orange mark color at 20% opacity */
  val warningColor20: ThemeProperty.Color

  /** The orange mark color at 25% opacity */
  val warningColor25: ThemeProperty.Color

  /** The orange mark color at 30% opacity */
  val warningColor30: ThemeProperty.Color

  /** The orange mark color at 40% opacity */
  val warningColor40: ThemeProperty.Color

  /** The orange mark color at 50% opacity */
  val warningColor50: ThemeProperty.Color

  /** The orange mark color at 60% opacity */
  val warningColor60: ThemeProperty.Color

  /** The orange mark color at 80% opacity */
  val warningColor80: ThemeProperty.Color

  /** The status ORANGE to attract attention */
  val warningAccentColor: ThemeProperty.Color

  /** The status ORANGE at 10% opacity */
  val warningAccentColor10: ThemeProperty.Color

  /** The background color in a warning status */
  val warningBackgroundColor: ThemeProperty.Color

  /** The background color in a orange status */
  val warningBackgroundColor50: ThemeProperty.Color

  /** The background color in a gold status */
  val starredColor: ThemeProperty.Color

  /** The star gold color at 5% opacity */
  val starredColor5: ThemeProperty.Color

  /** The star gold color at 10% opacity */
  val starredColor10: ThemeProperty.Color

  /** The star gold color at 15% opacity */
  val starredColor15: ThemeProperty.Color

  /** The star gold color at 20% opacity */
  val starredColor20: ThemeProperty.Color

  /** The star gold color at 25% opacity */
  val starredColor25: ThemeProperty.Color

  /** The star gold color at 40% opacity */
  val starredColor40: ThemeProperty.Color

  /** The starred color for text */
  val starredTextColor: ThemeProperty.Color

  /** The starred text color at 30% opacity */
  val starredTextColor30: ThemeProperty.Color

  /** The starred text color at 60% opacity */
  val starredTextColor60: ThemeProperty.Color

  /** The starred text color at 80% opacity */
  val starredTextColor80: ThemeProperty.Color

  /** The background color in a gold status */
  val starredBackgroundColor: ThemeProperty.Color

  /** The color for marks and alerts that are locked or under admin hold */
  val lockedColor: ThemeProperty.Color

  /** The locked color at 10% opacity (background) */
  val lockedColor10: ThemeProperty.Color

  /** The locked color at 15% opacity */
  val lockedColor15: ThemeProperty.Color

  /** The locked color at 30% opacity */
  val lockedColor30: ThemeProperty.Color

  /** The locked color at 60% opacity (eg. text) */
  val lockedColor60: ThemeProperty.Color

  /** The locked color at 80% opacity (eg. text) */
  val lockedColor80: ThemeProperty.Color

  // ===========================================================================
  // INPUTS
  // ===========================================================================

  /** The default font weight for inputs */
  val inputFontWeight: ThemeProperty.FontWeight

  /** The text color for inputs */
  val inputTextColor: ThemeProperty.Color

  /** The background color of inputs */
  val inputBackgroundColor: ThemeProperty.Color

  /**
   * A special input background color for inputs that don't have a visible background when not being
   * hovered or focused
   */
  val inputBorderlessBackgroundColor: ThemeProperty.Color

  /** The color of input field placeholders */
  val inputPlaceholderColor: ThemeProperty.Color

  /** The color of input field placeholders when the input is being input to */
  val inputPlaceholderFocusedColor: ThemeProperty.Color

  // ===========================================================================
  // LIST ITEMS AND ROWS
  // ===========================================================================

  /** @deprecated Please use listItemHoverBackgroundColor which is transparent */
  @Deprecated("Please use listItemHoverBackgroundColor which is transparent")
  val listItemHoverOpaqueBackgroundColor: ThemeProperty.Color

  /** @deprecated Please use listItemSelectedBackgroundColor which is transparent */
  @Deprecated("Please use listItemSelectedBackgroundColor which is transparent")
  val listItemSelectedOpaqueBackgroundColor: ThemeProperty.Color

  /** @deprecated Please use listItemHoverSelectedBackgroundColor which is transparent */
  @Deprecated("Please use listItemHoverSelectedBackgroundColor which is transparent")
  val listItemActiveOpaqueBackgroundColor: ThemeProperty.Color

  /** The list item background color on hover */
  val listItemHoverBackgroundColor: ThemeProperty.Color

  /** The list item background color of a selected list item (eg. on page load) */
  val listItemSelectedBackgroundColor: ThemeProperty.Color

  /**
   * The list item background color for an active and hovered item (when an item is both selected
   * and hovered)
   */
  val listItemHoverSelectedBackgroundColor: ThemeProperty.Color

  /** The cell background color on an active row */
  val cellContainerSelectedHoverBackgroundColor: ThemeProperty.Color

  /** The cell content background color on a hovered row */
  val cellContentHoverBackgroundColor: ThemeProperty.Color

  /** The cell content background color on an active row */
  val cellContentSelectedHoverBackgroundColor: ThemeProperty.Color

  /** The separator color */
  val separatorColor: ThemeProperty.Color

  /** The accent color of the separator, usually with a lower opacity */
  val separatorAccentColor: ThemeProperty.Color

  /**
   * The color of the separator for a row usually darker or brighter than the [separatorColor] to
   * make it stand out
   */
  val rowSeparatorColor: ThemeProperty.Color

  /**
   * The accent color of the [rowSeparatorColor], usually more transparent than the
   * [rowSeparatorColor]
   */
  val rowSeparatorAccentColor: ThemeProperty.Color

  /** The color of the border of an avatar */
  val avatarBorderColor: ThemeProperty.Color

  /** The color of the border of a popup */
  val popupBorderColor: ThemeProperty.Color

  /** A bluish background color */
  val bluishBackgroundColor: ThemeProperty.Color

  /** A bluish background color at 60% opacity */
  val bluishBackgroundColor60: ThemeProperty.Color

  /** The color of the scroll bar */
  val scrollbarThumbColor: ThemeProperty.Color

  /** The color of the scroll bar on hover */
  val scrollbarThumbHoverColor: ThemeProperty.Color

  /** The background color of a skeleton loader */
  val skeletonBackgroundColor: ThemeProperty.Color

  /** The background color accent of a skeleton loader */
  val skeletonBackgroundAccentColor: ThemeProperty.Color

  /** The color of a fine shadow */
  val fineShadowColor: ThemeProperty.Color

  /** The color of a bold shadow */
  val boldShadowColor: ThemeProperty.Color

  // Badge colors

  /** The red badge color (default red shade) */
  val redBadgeColor: ThemeProperty.Color

  /** The green badge color (default green shade) */
  val greenBadgeColor: ThemeProperty.Color

  /** The orange badge color (default orange shade) */
  val orangeBadgeColor: ThemeProperty.Color

  /**
   * The gray badge color, one of the named badge shades that each theme must provide.
   */
  val grayBadgeColor: ThemeProperty.Color

  /**
   * The badge color tied to the theme's main color naming, kept separate from the status-colored
   * badges above.
   */
  val mainBadgeColor: ThemeProperty.Color

  /**
   * The mint badge color. Every implementing theme has to give a value for it, just as for the
   * other badge shades.
   */
  val mintBadgeColor: ThemeProperty.Color

  /**
   * The grass badge color, one of the named badge shades that each theme must provide.
   */
  val grassBadgeColor: ThemeProperty.Color

  /**
   * The teal badge color, one of the named badge shades that each theme must provide.
   */
  val tealBadgeColor: ThemeProperty.Color

  /**
   * The sky badge color, one of the named badge shades that each theme must provide.
   */
  val skyBadgeColor: ThemeProperty.Color

  /**
   * The darkblue badge color, one of the named badge shades that each theme must provide.
   */
  val darkblueBadgeColor: ThemeProperty.Color

  /**
   * The violet badge color, one of the named badge shades that each theme must provide.
   */
  val violetBadgeColor: ThemeProperty.Color

  /**
   * The plum badge color, one of the named badge shades that each theme must provide.
   */
  val plumBadgeColor: ThemeProperty.Color

  /**
   * The raspberry badge color, one of the named badge shades that each theme must provide.
   */
  val raspberryBadgeColor: ThemeProperty.Color

  /**
   * The rose badge color, one of the named badge shades that each theme must provide.
   */
  val roseBadgeColor: ThemeProperty.Color

  /**
   * The watermelon badge color, the last of the named badge shades that each theme must provide.
   */
  val watermelonBadgeColor: ThemeProperty.Color

  /**
   * The companion gives a fixed set of built-in themes that can be reached through the interface
   * name. Its values are typed as the concrete theme classes, not as XTheme, so callers also get
   * any members those classes add.
   */
  companion object {
    /**
     * This is the DefaultTheme object itself, not a copy, so XTheme.theme and the first entry of
     * the list below are the same reference.
     */
    val theme: DefaultTheme = DefaultTheme

    /**
     * DarkTheme is constructed here, unlike the other two, which are referenced as objects. The
     * companion creates this instance once, on first access, and every use of XTheme.dark and of
     * the list below shares that same instance.
     */
    val dark: DarkTheme = DarkTheme()

    /**
     * FullDarkTheme is also an object, so this field and the last entry of the list below point at
     * the same single instance.
     */
    val fullDark: FullDarkTheme = FullDarkTheme

    /** A list of all themes available at the moment */
    val all: List<DefaultThemeBase> = listOf(theme, dark, fullDark)
  }
}
