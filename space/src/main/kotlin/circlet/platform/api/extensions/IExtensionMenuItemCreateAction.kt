package circlet.platform.api.extensions

/**
 * A create action that a menu entry of an extension offers.
 */
interface IExtensionMenuItemCreateAction {
    /**
     * Only action and title are required; the other members may be null.
     */
    val action: String
    val title: String
    val icon: String?
    val iconColor: String?
    val featureFlags: List<String>?
    val noFeatureFlags: List<String>?
}
