package circlet.rd.api.impl

import canvas.api.WarmupService
import circlet.platform.client.ApiService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.logger

private val log: KLogger = KLoggers.logger()

/**
 * Wraps this ApiService in a WarmupService proxy with WarmupServiceApiDecorators applied.
 */
fun ApiService.warmupService(): WarmupService = WarmupServiceProxy(this, WarmupServiceApiDecorators)
