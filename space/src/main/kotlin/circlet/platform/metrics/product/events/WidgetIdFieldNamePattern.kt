package circlet.platform.metrics.product.events

import circlet.platform.metrics.product.ColumnValuePattern
import circlet.platform.metrics.product.ConstantEnumerationValuePattern

/**
 * The ids of the personal dashboard's widget types ([widgetIds]), the values a widget id column takes.
 */
val WidgetIdFieldNamePattern: ColumnValuePattern<String> = ConstantEnumerationValuePattern(*widgetIds)
