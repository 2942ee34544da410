package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * An item of a project's sidebar, as a profile's sidebar settings keep it.
 */
@ApiSerializable
class ProjectSidebarItem
