package circlet.permissions.appAuth

import circlet.client.api.RightDTO

/**
 * An application's right in a context, linked to the rights it needs ([dependencies]) and to the rights that need it
 * ([dependent]).
 */
class RightWithDependencies(
    val right: RightDTO,
    val dependencies: List<RightWithDependencies>,
    val dependent: List<RightWithDependencies>
)
