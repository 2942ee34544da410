package circlet.platform.api.httpApi

/**
 * The default value of an HTTP API parameter: a constant, a collection or map of values, or another parameter.
 */
sealed class HA_DefaultValue {
    sealed class Const : HA_DefaultValue() {
        data class Primitive(val expression: String) : Const()
        data class EnumEntry(val entryName: String) : Const()
    }

    /**
     * Collection and Map nest further default values, so a default may be a tree of constants and
     * references.
     */
    data class Collection(val elements: List<HA_DefaultValue>) : HA_DefaultValue()
    data class Map(val elements: kotlin.collections.Map<String, HA_DefaultValue>) : HA_DefaultValue()
    data class Reference(val paramName: String) : HA_DefaultValue()
}
