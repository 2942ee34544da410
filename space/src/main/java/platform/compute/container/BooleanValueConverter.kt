/*
 * Converts Boolean properties, reading text with toBoolean and writing toString.
 */
package platform.compute.container

object BooleanValueConverter : ValueConverterBase<Boolean>({ it.isBoolean() }, { it.toBoolean() }, { it.toString() })
