/*
 * Passes values of String-typed properties through unchanged in both directions.
 */
package platform.compute.container

object StringValueConverter : ValueConverterBase<String>(
    isApplicable = { type -> type.isString() },
    convertFromString = { s -> s },
    convertToString = { s -> s }
)
