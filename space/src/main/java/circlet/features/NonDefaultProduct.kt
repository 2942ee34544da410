/*
 * Feature marker without OrgFeature or a Target list, carrying ImpliedFrom entries for SpaceCode
 * and SpaceRd.
 */
package circlet.features

import runtime.features.Feature
import runtime.features.ImpliedFrom

@Feature
@ImpliedFrom(feature = SpaceCode::class)
@ImpliedFrom(feature = SpaceRd::class)
annotation class NonDefaultProduct
