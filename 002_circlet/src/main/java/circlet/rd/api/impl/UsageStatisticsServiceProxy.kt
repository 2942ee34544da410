package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.UsageStatisticsService
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.logger

private val log: KLogger = KLoggers.logger()

/**
 * Each call builds a new proxy over this ApiService, applying UsageStatisticsServiceApiDecorators
 * to its calls.
 */
fun ApiService.usageStatisticsService(): UsageStatisticsService = UsageStatisticsServiceProxy(this, UsageStatisticsServiceApiDecorators)
