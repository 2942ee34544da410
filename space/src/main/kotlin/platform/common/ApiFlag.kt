package platform.common

/**
 * A feature of the service's API that a server has from [version] on; the client asks for it
 * only when the server has it.
 */
abstract class ApiFlag(val id: Int, val flags: ApiFlags, val version: SpaceOnPremiseVersion?) {
    /**
     * The group the flag belongs to; servers report their flags per group name.
     */
    val container: ApiFlags get() = flags

    /**
     * The group name and the class name, e.g. "Bar.Foo". An anonymous flag class prints "null"
     * after the dot.
     */
    override fun toString(): String = "${flags.name}.${this::class.simpleName}"
}
