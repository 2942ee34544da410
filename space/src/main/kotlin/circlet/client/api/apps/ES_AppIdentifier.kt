package circlet.client.api.apps

/**
 * The application as the service's calls name it: by its id.
 */
val ES_App.identifier: ApplicationIdentifier.Id
    get() = ApplicationIdentifier.Id(id)
