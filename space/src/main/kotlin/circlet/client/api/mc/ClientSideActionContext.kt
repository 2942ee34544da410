package circlet.client.api.mc

/**
 * The context of an action that a message offers and the client carries out, named by its id.
 */
interface ClientSideActionContext {
    /**
     * This becomes the id of the MCAction that a client-side button carries.
     */
    val actionId: String
}
