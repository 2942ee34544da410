package circlet.platform.api.annotations

/**
 * The kind of a method of the older REST API.
 */
enum class RESTMethodKind {
    /**
     * The kinds that OldHttpApiMethod and OldRestMethod annotations name.
     */
    CREATE,
    QUERY,
    GET
}
