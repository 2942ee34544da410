package circlet.platform.api.annotations

/**
 * A method of the older REST API, with its resource path and kind.
 */
annotation class OldRestMethod(val resource: String = "", val kind: RESTMethodKind)
