package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A project with its recent activity, as the projects' service lists it page by page.
 */
@ApiSerializable
class PR_ProjectActivity
