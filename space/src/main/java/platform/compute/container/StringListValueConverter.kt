/*
 * Converts between comma-separated text and string lists; "a,,b" reads as [a, b] because blank
 * items are dropped.
 */
package platform.compute.container

object StringListValueConverter : ValueConverterBase<List<String>>(
    isApplicable = { type -> type.isStringList() },
    convertFromString = { s -> s.split(",").filterNot { it.isBlank() } },
    convertToString = { l -> l?.joinToString(",") }
)
