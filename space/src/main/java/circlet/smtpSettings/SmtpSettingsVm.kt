/*
 * Holds the editable SMTP form as reactive properties, seeded from the given settings or defaults,
 * and turns them into an SmtpConfiguration on save. When a saved configuration exists, an inner
 * view model compares each field with it to derive per-field reset actions and whether anything
 * can be saved. Saving checks port and host before any coroutine starts, then calls enableSettings
 * and replaces the inner view model with one built from what was sent. Disabling calls
 * disableSettings, then marks the settings disabled and restores the fields inside one mutate
 * block.
 */
package circlet.smtpSettings

import circlet.client.api.EmailProtocolEncryption
import circlet.client.api.SmtpConfiguration
import circlet.client.api.SmtpSettings
import circlet.client.api.SmtpSettingsApi

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

import runtime.FailureInfo
import runtime.RpcException
import runtime.ValidationError
import runtime.ValidationResult
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.mutate
import runtime.reactive.mutableProperty

class SmtpSettingsVm(
    vmCtx: VMCtx,
    initialSettings: SmtpSettings?,
    private val enableSettings: suspend (SmtpConfiguration, password: String?) -> Unit,
    private val disableSettings: suspend () -> Unit
) : VMBase(vmCtx) {
    val username: MutableProperty<String> = mutableProperty(getCurrentOrDefaultConfig(initialSettings).username)
    /**
     * Unlike the other fields, the password is not taken from the configuration.
     */
    val password: MutableProperty<String> = mutableProperty("")
    val host: MutableProperty<String> = mutableProperty(getCurrentOrDefaultConfig(initialSettings).host)
    val portAsStr: MutableProperty<String> =
        mutableProperty(getCurrentOrDefaultConfig(initialSettings).port.toString())
    val encryption: MutableProperty<EmailProtocolEncryption> =
        mutableProperty(getCurrentOrDefaultConfig(initialSettings).encryption)
    val fromAddress: MutableProperty<String> = mutableProperty(getCurrentOrDefaultConfig(initialSettings).fromAddress)

    /**
     * Null when no settings were passed in, so saveOrUpdate then always sends the typed password.
     */
    val existingConfigurationVm: MutableProperty<ExistingConfigurationVm?> =
        mutableProperty(initialSettings?.let {
            ExistingConfigurationVm(
                lifetime, it.configuration, it.isEnabled
            )
        })

    /**
     * Built at construction without lastAppliedPassword, so the saved password is unknown and only
     * useSavedPassword decides whether it is kept.
     */
    inner class ExistingConfigurationVm(
        override val lifetime: Lifetime,
        val configuration: SmtpConfiguration,
        isEnabled: Boolean,
        private val lastAppliedPassword: String? = null
    ) : Lifetimed {
        val isEnabled = mutableProperty(isEnabled)

        // Yields a function restoring the saved value while the field differs from it, otherwise null
        private fun <T> derivedResetFn(
            lifetimed: Lifetimed, property: MutableProperty<T>,
            configurationField: (SmtpConfiguration) -> T
        ): Property<(() -> Unit)?> {
            return lifetimed.derived {
                val resetValue = configurationField(configuration)
                val resetFn = { property.value = resetValue }
                if (getLive(property) != resetValue) resetFn else null
            }
        }

        private val resetHostFn = derivedResetFn(this, host, SmtpConfiguration::host)
        private val resetUsernameFn = derivedResetFn(this, username, SmtpConfiguration::username)
        // Compared as text, so typing 0587 for a saved port 587 counts as a change even though it
        // parses to the same number.
        private val resetPortAsStrFn = derivedResetFn(this, portAsStr, { it.port.toString() })
        private val resetEncryptionFn = derivedResetFn(this, encryption, SmtpConfiguration::encryption)
        private val resetSenderEmailFn = derivedResetFn(this, fromAddress, SmtpConfiguration::fromAddress)

        val useSavedPassword: MutableProperty<Boolean> = mutableProperty(true)

        // A reset is offered unless the saved-password flag is on and the field holds the reset
        // value; for example, with the flag on but a typed password, reset is offered.
        private val resetPasswordFn: Property<(() -> Unit)?> = derived {
            val passwordToResetTo = lastAppliedPassword ?: INITIAL_PASSWORD
            val resetFn = {
                useSavedPassword.value = true
                password.value = passwordToResetTo
            }
            if (getLive(useSavedPassword) && getLive(password) == passwordToResetTo) null else resetFn
        }

        // The password reset is left out here because resetConfigurationAndPassword restores it
        // separately through resetPasswordToLastSaved.
        private val resetChangesFunctions = listOf(
            resetHostFn, resetUsernameFn, resetPortAsStrFn, resetEncryptionFn,
            resetSenderEmailFn
        )

        private val resetChangesActiveFunctions: Property<List<() -> Unit>> =
            derived {
                resetChangesFunctions.mapNotNull { getLive(it) }
            }

        // Reads the active resets once, runs each, then restores the password whether or not it
        // changed.
        val resetConfigurationAndPassword = {
            resetChangesActiveFunctions.value.forEach { it() }
            resetPasswordToLastSaved()
        }

        // With the flag off and no known last password, any typed value counts as a change.
        private val isPasswordChanged: Property<Boolean> = derived {
            when {
                getLive(useSavedPassword) -> false
                lastAppliedPassword == null -> true
                else -> lastAppliedPassword != getLive(password)
            }
        }

        val canSaveChanges: Property<Boolean> = derived {
            getLive(resetChangesActiveFunctions).isNotEmpty() || getLive(isPasswordChanged)
        }

        private fun resetPasswordToLastSaved() {
            useSavedPassword.value = true
            password.value = lastAppliedPassword ?: INITIAL_PASSWORD
        }

        // UNDISPATCHED runs disableSettings at once in the caller until it first suspends; state
        // changes only if it returns without throwing.
        fun disable(): Job = launch(start = CoroutineStart.UNDISPATCHED) {
            disableSettings()
            mutate {
                isEnabled.value = false
                resetConfigurationAndPassword()
            }
        }
    }

    fun saveOrUpdate(): Job {
        // Any parse failure, such as letters or a number beyond Int range, becomes a validation
        // error.
        val port = try {
            portAsStr.value.toInt()
        } catch (e: Throwable) {
            throwLocalRpcException("Port should be a number")
        }
        // Each check returns an error message or null, so only a message is thrown.
        SmtpSettingsApi.portWithinRangeValidation(port)
            ?.let { throwLocalRpcException(it) }
        SmtpSettingsApi.hostValidation(host.value)
            ?.let { throwLocalRpcException(it) }
        val newFullSettings = SmtpConfiguration(encryption.value, host.value, port, username.value, fromAddress.value)
        // The password is sent only when there is no saved one to keep
        val newPassword = password.value.takeIf { existingConfigurationVm.value?.useSavedPassword?.value != true }
        // The inner view model is replaced only after enableSettings returns, so a failed call
        // keeps the old comparison baseline.
        return launch(start = CoroutineStart.UNDISPATCHED) {
            enableSettings(newFullSettings, newPassword)
            existingConfigurationVm.value =
                ExistingConfigurationVm(lifetime, newFullSettings, isEnabled = true, newPassword)
        }
    }

    /**
     * Returning Nothing lets the port catch block stand in for an Int, and the message travels as
     * a ValidationError inside the RpcException.
     */
    private fun throwLocalRpcException(message: String): Nothing = throw RpcException(
        FailureInfo(validationResult = ValidationResult(ValidationError(message))),
        "locally thrown exception"
    )

    companion object {
        const val INITIAL_PASSWORD = ""
    }
}
