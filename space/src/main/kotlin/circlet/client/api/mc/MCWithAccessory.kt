package circlet.client.api.mc

/**
 * Details shown with an accessory element beside them, if they have one.
 */
interface MCWithAccessory {
    /**
     * This is null when there is no accessory; builders pass accessory?.toMCElement().
     */
    val accessory: MCElement?
}
