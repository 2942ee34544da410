package circlet.applications

import circlet.client.api.apps.ES_App

/**
 * The name an application is shown under.
 */
fun ES_App.presentableName(): String = name

/**
 * The kind of the application, capitalized, as it follows the application's name in a title.
 */
fun ES_App.presentableKindNameCaps(): String = "Application"
