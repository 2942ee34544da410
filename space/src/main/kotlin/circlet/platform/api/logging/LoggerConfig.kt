package circlet.platform.api.logging

/**
 * Changes the settings of the service's loggers.
 */
interface LoggerConfig {
    /**
     * Takes a batch of settings at once; each names its logger by string.
     */
    suspend fun update(settings: List<LoggerSetting>)
}
