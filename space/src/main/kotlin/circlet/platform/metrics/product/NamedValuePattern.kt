package circlet.platform.metrics.product

/**
 * The name of a declaration of one [kind]: a class, a function or a property.
 */
class NamedValuePattern private constructor(val kind: String) : ColumnValuePattern<String> {
    /**
     * The constructor is private, so kind is always class, function or property.
     */
    companion object {
        fun className() = NamedValuePattern("class")
        fun functionName() = NamedValuePattern("function")
        fun propertyName() = NamedValuePattern("property")
    }
}
