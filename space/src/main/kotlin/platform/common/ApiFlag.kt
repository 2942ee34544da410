package platform.common

/**
 * A feature of the service's API that a server has from [version] on; the client asks for it
 * only when the server has it.
 */
abstract class ApiFlag(val id: Int, val flags: ApiFlags, val version: SpaceOnPremiseVersion?) {
    override fun toString(): String = "${flags.name}.${this::class.simpleName}"
}
