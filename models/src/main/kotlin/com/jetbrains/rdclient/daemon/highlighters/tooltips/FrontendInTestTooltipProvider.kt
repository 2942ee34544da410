package com.jetbrains.rdclient.daemon.highlighters.tooltips

import com.jetbrains.rd.ide.model.RdMarkupModel
import com.jetbrains.rd.ide.model.TooltipProviderModel
import com.jetbrains.rd.util.lifetime.Lifetime

/** The tooltip provider of unit test mode: it asks the backend as the ordinary one does. */
class FrontendInTestTooltipProvider(
  lifetime: Lifetime,
  debugName: String,
  providerModel: TooltipProviderModel,
  markupModel: RdMarkupModel,
  invalidationContext: TooltipInvalidationContext,
) : FrontendTooltipProvider(lifetime, debugName, providerModel, markupModel, invalidationContext)
