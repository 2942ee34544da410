package circlet.platform.metrics.product.events

/**
 * The titles of the items of the personal sidebar (the avatar's menu) and of a project's sidebar, as the main
 * navigation's events record them; no folder lists them, so none is known yet.
 */
val profileMenuItems: List<String> = emptyList()

/**
 * Empty, like profileMenuItems: no project sidebar title is listed.
 */
val projectMenuItems: List<String> = emptyList()
