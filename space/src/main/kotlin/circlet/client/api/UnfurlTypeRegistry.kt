package circlet.client.api

import circlet.platform.metrics.product.ColumnValuePatternComponent

/**
 * The registry of the kinds of unfurls, which gives the values of the to-do events' unfurl type column.
 */
interface UnfurlTypeRegistry : ColumnValuePatternComponent<String>
