package circlet.platform.api.annotations

/**
 * A method of the older HTTP API, with its kind.
 */
annotation class OldHttpApiMethod(val kind: RESTMethodKind)
