package circlet.platform.metrics.product

/**
 * A component that gives the values of a column at run time (see [ComponentColumnValuePattern]).
 */
interface ColumnValuePatternComponent<T>
