package circlet.platform.api.customFields

/**
 * The kind of scope that custom fields of a type live in.
 */
enum class ExtendedTypeScopeType {
    /**
     * ExtendedType.scopeType holds one of these two kinds.
     */
    Container,
    Org
}
