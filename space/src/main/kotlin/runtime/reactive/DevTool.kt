package runtime.reactive

/**
 * The reactive inspector of the developers' environment.
 */
interface DevTool
