package circlet.rd.api.impl

import canvas.api.DevEnvsService
import circlet.platform.client.ApiService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.logger

private val log: KLogger = KLoggers.logger()

/**
 * Each call builds a new proxy around this ApiService, using the DevEnvsServiceApiDecorators
 * collection.
 */
fun ApiService.devEnvsService(): DevEnvsService = DevEnvsServiceProxy(this, DevEnvsServiceApiDecorators)
