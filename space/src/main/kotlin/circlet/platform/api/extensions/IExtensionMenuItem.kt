package circlet.platform.api.extensions

/**
 * A menu entry that an extension contributes to the menu named by [menu].
 */
interface IExtensionMenuItem {
    /**
     * Only menu, name and checkLocationAsPrefix always have a value; every other member may be
     * null.
     */
    val menu: String
    val name: String
    val icon: String?
    val card: String?
    val action: String?
    val hintIds: List<String>?
    val shortcut: String?
    val location: String?
    val checkLocationAsPrefix: Boolean
    val relativeUrl: String?
    val createActions: List<IExtensionMenuItemCreateAction>?
    val featureFlags: List<String>?
    val noFeatureFlags: List<String>?
    val optionalFeatures: List<Int>?
    val preferredPosition: Int?
}
