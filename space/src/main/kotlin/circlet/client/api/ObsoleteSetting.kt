package circlet.client.api

/**
 * An old-style profile setting: it names its own selector, and servers without profile settings
 * take it through the notification settings service.
 */
interface ObsoleteSetting {
    /**
     * Names the setting that an alteration through alterSetting applies to.
     */
    val selector: String
}
