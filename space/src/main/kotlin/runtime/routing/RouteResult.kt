package runtime.routing

/**
 * What routing to a location gives: the screen's descriptor ([RouteDescriptor]) that shows it.
 */
interface RouteResult
