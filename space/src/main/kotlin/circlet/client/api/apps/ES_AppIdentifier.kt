package circlet.client.api.apps

import circlet.platform.api.Ref

/**
 * The application as the service's calls name it: by its id.
 */
val ES_App.identifier: ApplicationIdentifier.Id
    get() = ApplicationIdentifier.Id(id)

/**
 * [identifier], as the callers that ask for it by a function name it.
 */
@JvmName("identifierOf")
fun ES_App.getIdentifier(): ApplicationIdentifier.Id = identifier

/**
 * The referenced application as the service's calls name it: by its id.
 */
val Ref<ES_App>.identifier: ApplicationIdentifier.Id
    get() = ApplicationIdentifier.Id(id)
