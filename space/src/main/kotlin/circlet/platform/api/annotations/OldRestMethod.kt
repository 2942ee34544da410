package circlet.platform.api.annotations

/**
 * A method of the older REST API, with its kind and resource path.
 */
annotation class OldRestMethod(val kind: RESTMethodKind, val resource: String = "")
