/*
 * Initializes the provider by passing its counter and a preview closure to mapInit.
 */
package circlet.m2

import runtime.reactive.property.mapInit

fun ParticipantsProfilesSourceProvider.init() =
    mapInit(counter, null, ParticipantsProfilesSourceProviderProfilesPreviewClosure2x1(this))
