package com.jetbrains.rdclient.usages

import com.intellij.openapi.components.Service
import kotlinx.coroutines.CoroutineScope

/** The project's scope of the usage views of show usages popups. */
@Service(Service.Level.PROJECT)
class FrontendUsageViewImplPopupFactoryCoroutineScopeHolder(val coroutineScope: CoroutineScope)
