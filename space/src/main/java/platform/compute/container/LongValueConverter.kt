/*
 * Converts Long properties: text parsed with toLong, null written as null.
 */
package platform.compute.container

object LongValueConverter : ValueConverterBase<Long>({ it.isLong() }, { it.toLong() }, { it?.toString() })
