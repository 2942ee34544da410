/*
 * Defines, as compile-time constants, string keys in environment-variable style and two fixed port
 * numbers, grouped into nested objects by component. Each const val is inlined into the code that
 * uses it at compile time, so a changed string takes effect only after that code is recompiled.
 */
package libraries.rd

object RdEnv {
    /**
     * Ports holds Int values, while every other object here holds String key names.
     * Common.ToolboxAgentPort is one of those names, not a port number, and it is separate from
     * Ports.ToolboxAgent.
     */
    object Ports {
        const val ToolboxAgent = 5991
        const val IntellijIde = 5999
    }

    object Common {
        const val ToolboxAgentPort = "CANVAS_TOOLBOX_AGENT_PORT"

        /**
         * ApiUrl, ClientId and ClientSecret belong together: an API endpoint plus the client
         * identity used with it.
         */
        const val ApiUrl = "CANVAS_API_URL"
        const val ClientId = "CANVAS_API_CLIENT_ID"
        const val ClientSecret = "CANVAS_API_CLIENT_SECRET"
    }

    object Sidecar {
        const val ProtectedParamsFile = "SIDECAR_PROTECTED_PARAMS_FILE"

        const val IdeConnectionLostDurationMs = "IJ_CONNECTION_LOST_DURATION_MS"
        const val EntryPointBaseUrl = "ENTRYPOINT_URL"
        const val SidecarServerPort = "SIDECAR_SERVER_PORT"
        const val DevEnvActivityCheckMs = "DEV_ENV_ACTIVITY_CHECK_PERIOD_MS"
        const val IdeStartupGracePeriodMs = "IDE_STARTUP_GRACE_PERIOD"
        const val InHotPool = "IN_HOT_POOL"
        const val IdeUnhealthyTimeoutMs = "IJ_UNHEALTHY_TIMEOUT_MS"
        const val VcsReportCommitsAndFiles = "CANVAS_VCS_REPORT_COMMIT_FILE_NAMES"

        /**
         * UploadLogsMode and UploadLogs are distinct keys whose strings differ only by the _MODE
         * suffix.
         */
        const val UploadLogsMode = "CANVAS_UPLOAD_LOGS_MODE"
        const val UploadLogs = "CANVAS_UPLOAD_LOGS"
    }

    object Jump {
        const val SshTunnelPort = "JUMP_SSH_TUNNEL_PORT"
        const val SshUser = "JUMP_SSH_USER"
        const val SshHost = "JUMP_SSH_HOST"
        const val SshPort = "JUMP_SSH_PORT"
    }

    /**
     * Intellij declares its own Common and Sidecar objects, so references need the full path, such
     * as RdEnv.Intellij.Sidecar, to avoid picking the top-level objects of the same name.
     */
    object Intellij {
        object Common {
            const val IdeSystemDir = "IJ_HOST_SYSTEM_DIR"
            const val IdeServerStatusOverHttpToken = "CWM_HOST_STATUS_OVER_HTTP_TOKEN"
            const val IdeServerExposedPort = "CWM_BUILTIN_SERVER_EXPOSED_PORT"
            const val IdeServerExposed = "CWM_BUILTIN_SERVER_EXPOSED"
        }

        object IdePlugin {
            const val DeleteButtonInExitDialog = "CANVAS_IJ_PLUGIN_DELETE_BUTTON_IN_EXIT_DIALOG"
            const val HideNotificationsTimeoutSec = "CANVAS_IJ_PLUGIN_NO_BALLOON_NOTIFICATIONS_TIMEOUT_SEC"

            const val DevEnvSettingLink = "CANVAS_IJ_PLUGIN_DEV_ENV_SETTING_LINK"
            const val DevEnvTitle = "CANVAS_IJ_PLUGIN_DEV_ENV_TITLE"

            /**
             * The warning set and warning clear thresholds are separate keys, both in megabytes
             * according to their names.
             */
            object DiskSpaceCheck {
                const val VolumeSpaceWarningSetMegabytes = "CANVAS_IJ_PLUGIN_VOLUME_SPACE_WARNING_SET_MEGABYTES"
                const val VolumeSpaceWarningClearMegabytes = "CANVAS_IJ_PLUGIN_VOLUME_SPACE_WARNING_CLEAR_MEGABYTES"
                const val VolumeSpaceMaxWriteSpeedMegabytesPerSecond = "CANVAS_IJ_PLUGIN_VOLUME_SPACE_MAX_WRITE_SPEED_MEGABYTES_PER_SECOND"
            }

            object RunConfigurations {
                const val AwaitForRunConfigurationsSeconds = "CANVAS_IJ_PLUGIN_AWAIT_RUN_CONFIGURATIONS_SECONDS"
            }
        }

        object Sidecar {
            const val SpaceLocalRelayUrl = "SPACE_CWM_LOCAL_RELAY_URL"
            const val SpaceLobbyUrl = "SPACE_CWM_LOBBY_URL"
            const val SpaceDevContainerName = "SPACE_DEV_CONTAINER_NAME"
            const val SpaceTestMockRelay = "SPACE_TEST_MOCK_RELAY_HANDLER"
        }
    }

    object Fleet {
        object Ide {
            const val WorkspaceUid = "FLEET_WORKSPACE_UID"
            const val AppCachesPath = "FLEET_APP_CACHES_PATH"
            const val AppConfigPath = "FLEET_APP_CONFIG_PATH"
            /**
             * This key has a SPACE_ prefix, unlike its FLEET_ siblings, so key strings cannot be
             * derived from the object path.
             */
            const val AppXmxMb = "SPACE_FLEET_BACKEND_XMX_MB"
        }

        object Sidecar {
            const val WorkspaceHost = "WORKSPACE_HOST"
            const val WorkspacePort = "WORKSPACE_PORT"
        }
    }
}
