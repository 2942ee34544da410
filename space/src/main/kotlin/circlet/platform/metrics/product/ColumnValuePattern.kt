package circlet.platform.metrics.product

/**
 * The values a column of a metrics event may take, as recorded ([C] is the recorded type).
 */
interface ColumnValuePattern<C>
