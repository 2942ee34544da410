package circlet.client.api.apps

/**
 * A condition under which an application's menu item is shown, as read from the item's visibility
 * filters.
 */
interface MenuItemVisibilityFilterApi
