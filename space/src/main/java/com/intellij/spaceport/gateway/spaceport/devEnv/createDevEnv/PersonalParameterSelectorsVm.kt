/*
 * Builds one selector view model for each personal-parameter mapping of the template and pairs
 * each with the user's loaded personal parameters. It is a loading property that is derived again
 * whenever either source changes.
 */
package com.intellij.spaceport.gateway.spaceport.devEnv.createDevEnv

import circlet.rd.spaceport.devenv.DevConfPersonalParametersSelectVm
import circlet.rd.spaceport.devenv.DevConfPersonalParametersVm
import circlet.rd.spaceport.devenv.UserPersonalParametersVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.derivedLoading

class PersonalParameterSelectorsVm(
  override val lifetime: Lifetime,
  private val templateParamsVm: DevConfPersonalParametersVm,
  private val userParametersVm: UserPersonalParametersVm,
) : Lifetimed {

  val selectors: LifetimedLoadingProperty<List<DevConfPersonalParametersSelectVm>> = derivedLoading {
    val userParameters = userParametersVm.userPersonalParameters.liveLoaded
    templateParamsVm.parametersMapping.live.map {
      // Each selector takes this object's lifetime, not a lifetime tied to one recomputation.
      DevConfPersonalParametersSelectVm(lifetime, it, userParameters)
    }
  }
}
