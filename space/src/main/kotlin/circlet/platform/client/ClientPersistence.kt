package circlet.platform.client

import runtime.persistence.Persistence

/**
 * The client's storage of the view model [name]: its keys are kept under the name's prefix when the
 * client's persistence configuration keeps [key], else nothing is kept.
 */
fun KCircletClient.persistence(name: String, key: Any): Persistence =
    if (persistenceConfiguration.enabled(key)) persistence.substorage(name) else Persistence.devnull
