/*
 * Converts Int properties: text parsed with toInt, null written as null.
 */
package platform.compute.container

object IntValueConverter : ValueConverterBase<Int>({ it.isInt() }, { it.toInt() }, { it?.toString() })
