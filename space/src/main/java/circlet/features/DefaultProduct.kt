/*
 * Feature marker with no Target list, carrying Space and a DisjunctiveTo entry naming
 * NonDefaultProduct.
 */
package circlet.features

import runtime.features.DisjunctiveTo
import runtime.features.Feature

@Feature
@DisjunctiveTo(features = [NonDefaultProduct::class])
@Space
annotation class DefaultProduct
