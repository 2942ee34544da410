/*
 * Lists the actions on a dev environment, each with an order number for OrderedEnum and a label
 * for display.
 */
package circlet.rd.api

import platform.db.annotations.OrderedEnum

enum class RdEnvironmentAction(override val orderNumber: Int, val presentationName: String) : OrderedEnum {
    /**
     * The orderNumber values run from 0 to 4 in declaration order.
     */
    STOP(orderNumber = 0, presentationName = "Stop"),
    ACTIVATE(orderNumber = 1, presentationName = "Activate"),
    REACTIVATE(orderNumber = 2, presentationName = "Reactivate"),
    DELETE(orderNumber = 3, presentationName = "Delete"),
    DOWNLOAD_LOGS(orderNumber = 4, presentationName = "Download logs");

    /**
     * The empty companion lets extension functions be declared on RdEnvironmentAction.Companion.
     */
    companion object
}
