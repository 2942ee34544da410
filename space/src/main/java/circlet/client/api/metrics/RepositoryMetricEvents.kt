/*
 * Declares the repository metrics group and its events: opening the attach-repository, SSH-key and
 * application-password dialogs, copying a clone URL, and showing the create-repository dialog.
 * Each event is a nested object that passes the group to MetricsEvent. Columns declared in an
 * event's body attach extra values to it.
 */
package circlet.client.api.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object RepositoryMetricEvents : MetricsEventGroup("repositories", "Git repositories", MetricsEventGroup.Type.COUNTER, 5) {
    object ActivateAttachRepositoryDialog : MetricsEvent(RepositoryMetricEvents, "activate-attach-repository-dialog", "Activate attach repository dialog") {
        /**
         * Boolean column sent with each attach-dialog activation, recording whether the feature
         * was locked.
         */
        val isLocked = boolean("is-locked", "Whether this feature is locked")
    }

    object ActivateAddSshKeyDialog : MetricsEvent(RepositoryMetricEvents, "activate-add-ssh-key-dialog", "Activate add SSH key dialog")

    object ActivateAddApplicationPasswordDialog : MetricsEvent(RepositoryMetricEvents, "activate-add-application-password-dialog", "Activate add application password dialog")

    enum class CloneUrlType {
        HTTPS,
        SSH
    }

    object CopyRepositoryCloneUrl : MetricsEvent(RepositoryMetricEvents, "copy-repository-clone-url", "Copy repository clone URL") {
        /**
         * The lambda turns each constant into its name, so HTTPS is recorded as "HTTPS". Renaming
         * a constant therefore changes the reported value.
         */
        val type = registerEnumColumn(CloneUrlType::class, "type", "URL type", false, false, { it.name }, null)
    }

    enum class RepositoryCreateDialogType {
        NEW,
        IMPORT
    }

    /**
     * Constants are recorded by name through the column below, so renaming or removing one changes
     * what past and future data mean.
     */
    enum class RepositoryCreateDialogSource {
        OTHER,
        WIDGET,
        DIALOG,
        SIDEBAR_PLUS,
        SIDEBAR_CARD,
        ALL_REPOS_CARD,
        ALL_REPOS_BUTTON,
        SPACE_CODE_HEADER
    }

    object ShowCreateRepoDialog : MetricsEvent(RepositoryMetricEvents, "show-create-repo-dialog", "Show create repository dialog") {
        val type = registerEnumColumn(RepositoryCreateDialogType::class, "type", "The dialog type (new repo / import repo)", false, false, { it.name }, null)
        /**
         * One show event carries both columns, for example type IMPORT together with source
         * SIDEBAR_PLUS.
         */
        val source = registerEnumColumn(RepositoryCreateDialogSource::class, "source", "How the dialog was opened", false, false, { it.name }, null)
    }
}
