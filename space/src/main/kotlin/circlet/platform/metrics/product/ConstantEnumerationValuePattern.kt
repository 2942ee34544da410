package circlet.platform.metrics.product

/**
 * One of the given strings.
 */
class ConstantEnumerationValuePattern(vararg val values: String) : ColumnValuePattern<String>
