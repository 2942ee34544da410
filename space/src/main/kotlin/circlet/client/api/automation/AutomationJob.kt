package circlet.client.api.automation

import circlet.platform.api.serialization.ApiSerializable

/**
 * An automation job of a project, e.g. one of the quality gate of a repository.
 */
@ApiSerializable
class AutomationJob
