package circlet.platform.metrics.product

/**
 * A string that the [regex] matches.
 */
class RegexValuePattern(val regex: Regex) : ColumnValuePattern<String>
