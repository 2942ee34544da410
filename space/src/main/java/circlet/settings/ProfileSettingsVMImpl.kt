/*
 * Keeps the current user's profile settings in a reactive map keyed by selector, and exposes each
 * setting field as a property that falls back to defaults. On start it loads cached settings from
 * local persistence, then subscribes to the settings arena, loads defaults and marks itself ready.
 * Arena changes update the map and are queued to a channel, which one coroutine writes to
 * persistence on the IO dispatcher. Writes are applied to the map at once, sent to the server
 * through the profile-settings API or the older notification-settings call depending on an API
 * flag, and rolled back on failure.
 */
package circlet.settings

import circlet.client.api.ASkinTone
import circlet.client.api.BooleanSettingDTO
import circlet.client.api.IntSettingDTO
import circlet.client.api.ObsoleteSetting
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileSetting
import circlet.client.api.ProfileSettingsArena
import circlet.client.api.SBoolean
import circlet.client.api.SInt
import circlet.client.api.Setting
import circlet.client.api.SettingField
import circlet.client.api.SettingGeneric
import circlet.client.api.Settings
import circlet.client.api.SkinToneSettingDTO
import circlet.client.api.impl.notificationSettings
import circlet.client.api.impl.parse_ProfileSetting
import circlet.client.api.impl.settings
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.CallContext
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.batchRecordsView
import circlet.workspaces.Workspace
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.forEach
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import libraries.priratia.catch
import runtime.async.backoff
import runtime.json.asObject
import runtime.json.isObject
import runtime.reactive.DevCellTrackerChecks
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMap
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.VMBase
import runtime.reactive.mapNotNull
import runtime.reactive.mutableProperty
import runtime.reactive.view
import runtime.ui

/**
 * Every coroutine it starts and the arena view are bound to lifetime, so terminating it stops
 * persistence writes, arena tracking and pending updates.
 */
class ProfileSettingsVMImpl(
    override val lifetime: Lifetime,
    override val client: KCircletClient,
    internal val workspace: Workspace
) : Lifetimed, ProfileSettingsVM {
    internal val persistence = client.persistence.substorage("profile_settings")

    /**
     * Maps each selector to its current setting, and properties read from here; a missing selector
     * means the property shows its default, so removing an entry reverts it.
     */
    private val profileSettings: ObservableMutableMap<String, Setting> = ObservableMap.mutable(emptyMap())

    private val propertyMap = mutableMapOf<SettingField<*>, MutableProperty<*>>()

    /**
     * Defaults keyed by selector, filled by updateSettingDefaults and read through default().
     */
    internal val defaults: MutableProperty<Map<String, Setting>> = mutableProperty(emptyMap())

    /**
     * Turns true only after arena tracking and defaults loading have both returned; cached values
     * from persistence are already visible before that.
     */
    internal val mReady: MutableProperty<Boolean> = mutableProperty(false)
    override val ready: Property<Boolean> = mReady

    //region Persistence

    private val storeInPersistence: Channel<ProfileSetting> = Channel(Channel.UNLIMITED)

    init {
        launch(lifetime, ui) {
            // A single consumer drains the unlimited channel in order, so arena callbacks only
            // call trySend and never wait on disk writes.
            storeInPersistence.forEach {
                with(persistence) {
                    withContext(Dispatchers.IO) {
                        ProfileSettingsVMImplClosure1x1(this@ProfileSettingsVMImpl).invoke(it)
                    }
                }
            }
        }
    }

    private suspend fun readSettingsPersistence() {
        // if persistence cannot be read, drop it entirely
        val settings = log.catch {
            // Each stored JSON is parsed back into a ProfileSetting; if log.catch yields null, the
            // whole substorage is cleared and no cached values are loaded.
            persistence.getAllJson().map { parse_ProfileSetting(it, CallContext(client.api)) }
        } ?: run {
            persistence.clear()
            emptyList()
        }
        settings.forEach { store(it) }
    }

    //endregion

    //region Online state support

    internal val updatesInProgress = mutableMapOf<String, LifetimeSource>()

    init {
        // UNDISPATCHED starts reading the cache right away on the calling thread instead of after
        // a dispatch.
        launch(lifetime, ui, start = CoroutineStart.UNDISPATCHED) {
            readSettingsPersistence()
            backoff {
                initializeArena(workspace.client.arena.lookupArena(ProfileSettingsArena.prefix, true))
                // mReady is set only after both calls above return without throwing.
                updateSettingDefaults()
                mReady.value = true
            }
        }
    }

    private fun store(obj: ProfileSetting) {
        // Settings without a value are ignored. The key is the record's selector or, for obsolete
        // settings, their own selector, and records with neither are skipped; normalizing means
        // the map never holds SInt, SBoolean or ASkinTone.
        obj.setting?.let { setting ->
            val selector = obj.selector ?: (setting as? ObsoleteSetting)?.selector ?: return
            val convertedSetting = convertFromObsolete(setting)
            profileSettings[selector] = convertedSetting
        }
    }

    internal fun initializeArena(arena: ClientArena) {
        // Records of the arena, kept up to date with its batch updates.
        val records = arena.batchRecordsView<ProfileSetting>(lifetime)

        // Now, update the internal data with the current data.
        // We can use the modifications atomically, to prevent too many events from firing.
        profileSettings.bulk {
            // Clearing inside bulk drops the values loaded from the persistence cache, so once
            // initialized the map holds only arena data; the change listener is attached before
            // the existing records are copied.
            profileSettings.clear()
            records.change.forEach(lifetime) { change ->
                change.newValue?.let {
                    store(it)
                    // Only later arena changes are queued for persistence; the records copied
                    // below stay in memory only.
                    storeInPersistence.trySend(it)
                }
            }
            records.forEach { obj ->
                store(obj.value)
            }
        }
    }

    internal suspend fun updateSettingDefaults() {
        // Defaults live in their own substorage, apart from the user's cached settings.
        val storage = client.persistence.substorage("profile-settings-defaults/")
        defaults.value =
            storage.getAllKeys().mapNotNull {
                // Keys whose JSON is absent or not an object are skipped instead of failing the
                // whole load.
                val json = storage.getJson(it)?.takeIf { e -> e.isObject() } ?: return@mapNotNull null
                val value = ExtendableSerializationRegistry.global.tryDeserialize<Any>(
                    json.asObject(),
                    CallContext(client.api)
                )
                // A null deserialization result skips the key; otherwise the setting is normalized
                // and paired with its storage key, which serves as the selector.
                val setting = convertFromObsolete(value as Setting? ?: return@mapNotNull null)
                it to setting
            }.toMap()

        log.debug {
            "Loaded default settings:\n" + defaults.value.entries.sortedBy { e -> e.key }
                .joinToString(",\n  ", "{ ", " }") { "\"${it.key}\": ${(it.value as? SettingGeneric<*>)?.value ?: it.value}" }
        }
        // The service's defaults are stored, then the stored entries are merged into defaults one key at a
        // time; entries that do not parse are ignored.
        launch(lifetime, ui) {
            ProfileSettingsVMImplUpdateSettingDefaultsClosure4(this@ProfileSettingsVMImpl, storage).invoke(this)
            storage.getAllKeys().forEach {
                // Here the deserialized value goes through a safe cast, so results that are not a
                // Setting are dropped; each added entry replaces any default with the same key.
                storage.getJson(it)?.asObject()?.let { json ->
                    val value = ExtendableSerializationRegistry.global.tryDeserialize<Any>(json, CallContext(client.api))
                    (value as? Setting)?.let { setting ->
                        defaults.value = defaults.value + (it to convertFromObsolete(setting))
                    }
                }
            }
        }
    }
    //endregion

    //region Convert from obsolete

    private fun convertFromObsolete(instance: Setting): Setting {
        // Example: an SInt holding 5 becomes IntSettingDTO(5), and every other type is returned
        // unchanged.
        return when (instance) {
            is SInt -> IntSettingDTO(instance.value.toInt())
            is SBoolean -> BooleanSettingDTO(instance.value)
            is ASkinTone -> SkinToneSettingDTO(instance.value)
            else -> instance
        }
    }

    private fun convertToObsolete(selector: String, instance: Setting): Setting {
        // Inverse mapping used when the profile-settings flag is not granted; obsolete settings
        // carry their selector, so it is supplied here. Types without an obsolete form come back
        // unchanged and are then not sent.
        return when (instance) {
            is IntSettingDTO -> SInt(selector, instance.value.toInt())
            is BooleanSettingDTO -> SBoolean(selector, instance.value)
            is SkinToneSettingDTO -> ASkinTone(selector, instance.value)
            else -> instance
        }
    }

    //endregion

    //region Property access support

    /**
     * Obtains **default** setting value for specific setting selector
     */
    internal fun <T> default(selectType: SettingField<T>): T {
        val default = defaults.value[selectType.selector]
        // Example: for a field whose default is an IntSettingDTO, a stored BooleanSettingDTO fails
        // getFrom's class check, so the field's own default is returned; a missing entry ends the
        // same way.
        return if (default is SettingGeneric<*> && selectType.getFrom(default) != null) {
            @Suppress("UNCHECKED_CAST") // We should do a runtime (sic!) cast here for the value generic type.
            (default as SettingGeneric<T>).value ?: selectType.default.value
        } else {
            selectType.default.value
        }
    }

    override fun <T> getProperty(settingField: SettingField<T>): Property<T> {
        return getMutableProperty(settingField)
    }

    override fun <T> getMutableProperty(settingField: SettingField<T>, vmBase: VMBase?): MutableProperty<T> {
        return DevCellTrackerChecks.suspendRenderInProcessChecks {
            // Each call builds a new property object; the delegated mutableProperty only supplies
            // members not overridden below, while value, changes and forEach read the shared map.
            object : MutableProperty<T> by mutableProperty(
                profileSettings[settingField.selector]?.let { settingField.getFrom(it) } ?: default(settingField)
            ) {
                // Only entries for this selector that hold a value of the field's type are
                // emitted; removals and mismatched types produce nothing, so a rollback that
                // removes the entry is not reported here.
                override val changes: Source<T> = profileSettings.change.mapNotNull { change ->
                    if (change.key == settingField.selector) change.newValue?.let { settingField.getFrom(it) } else null
                }

                override var value: T
                    get() = profileSettings[settingField.selector]?.let { settingField.getFrom(it) } ?: default(settingField)
                    set(newValue) {
                        // Assigning the current value does nothing and sends nothing to the
                        // server.
                        if (newValue == value) return
                        @Suppress("UNCHECKED_CAST")
                        val packed = settingField.packValue(newValue) as SettingGeneric<T>
                        val oldValue = optimisticUpdate(settingField, packed)
                        // A newer write to the same selector terminates the previous update's
                        // lifetime, cancelling its server call; that cancellation skips rollback,
                        // so the newer value stays in the map.
                        updatesInProgress[settingField.selector]?.terminate()
                        val lt = this@ProfileSettingsVMImpl.lifetime.nested()
                        updatesInProgress[settingField.selector] = lt
                        launch(lt, ui) {
                            updateOrRollbackOptimisticUpdate(settingField, packed, oldValue)
                            // The entry is removed only if no later write has replaced it
                            // meanwhile, so a newer update's lifetime stays registered.
                            if (updatesInProgress[settingField.selector] === lt) {
                                updatesInProgress.remove(settingField.selector)
                            }
                        }
                    }

                override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
                    // emit the current value right away when no setting is stored for this selector
                    if (!profileSettings.containsKey(settingField.selector)) {
                        sink(value)
                    }
                    profileSettings.view(lifetime) { (key, setting) ->
                        if (key == settingField.selector) {
                            sink(settingField.getFrom(setting) ?: default(settingField))
                        }
                    }
                }
            }
        }
    }

    override fun <T> getDefaults(settingField: SettingField<T>): T {
        return default(settingField)
    }

    /**
     * Get value of generic type from generic setting, according to the field's expected type
     */
    internal fun <T> SettingField<T>.getFrom(setting: Setting?): T? {
        // Exact class equality with the field's default is required, so a subclass or another
        // setting type yields null and callers fall back to the default.
        return if (setting != null && setting.javaClass == default.javaClass && setting is SettingGeneric<*>) // check to make a safe cast
            @Suppress("UNCHECKED_CAST")
            (setting as SettingGeneric<T>).value
        else
            null
    }
    //endregion

    //region Property update support

    private fun <T> optimisticUpdate(selectType: SettingField<T>, update: SettingGeneric<T>?): Setting? {
        // Returns the previous entry, possibly null, so a failed server call can restore it or
        // remove the key.
        val previousValue = profileSettings[selectType.selector];
        log.debug { "Alter setting ${selectType.selector}=${update?.value}" }
        if(update != null) {
            profileSettings.put(selectType.selector, update)
        } else {
            profileSettings.remove(selectType.selector)
        }
        return previousValue
    }

    internal suspend fun <T>updateOrRollbackOptimisticUpdate(
        selectType: SettingField<T>,
        update: SettingGeneric<T>,
        rollbackValue: Setting?,
        handleException: (Throwable) -> Unit = { throw it }
    ) {
        try {
            log.info { "Update ${selectType.selector} = ${update.value}" }
            val versionsVm = workspace.apiVersionsVm
            // With the flag granted, the profile-settings endpoint receives the DTO; otherwise the
            // value is converted and sent through the notification-settings call for the current
            // member.
            versionsVm.ifApiFlagGranted(Settings.Flags.ProfileSettings, {
                circlet.client.api.impl.settings(client.api).updateProfileSetting(
                    ProfileIdentifier.Me,
                    selectType.selector,
                    update
                )
            }, {
                val backwardCompatible =
                    convertToObsolete(selectType.selector, update)
                if (backwardCompatible is ObsoleteSetting) {
                    log.debug { "Using obsolete setting update ${selectType.selector}=${update.value}" }
                    notificationSettings(client.api).alterSetting(workspace.meID, backwardCompatible)
                }
            })
        } catch (ex: CancellationException) {
            // Cancellation propagates as is and skips rollback.
            throw ex
        } catch (ex: Throwable) {
            // Any other failure puts the map back to its state before this update, then
            // handleException decides; by default it rethrows to the caller.
            if (rollbackValue != null) {
                profileSettings.put(selectType.selector, rollbackValue)
            } else {
                profileSettings.remove(selectType.selector)
            }
            handleException(ex)
        }
    }

    /**
     * Unlike the property setter, this suspends until the server call finishes, lets a failure
     * reach the caller after rollback, and neither cancels nor registers entries in
     * updatesInProgress.
     */
    override suspend fun <T> alterSetting(settingField: SettingField<T>, update: T) {
        // We need to update the object locally in order to immediately return a change.
        @Suppress("UNCHECKED_CAST")
        val previousValue = optimisticUpdate(settingField, settingField.packValue(update) as SettingGeneric<T>)
        @Suppress("UNCHECKED_CAST")
        updateOrRollbackOptimisticUpdate(settingField, settingField.packValue(update) as SettingGeneric<T>, previousValue)
    }
    //endregion
}
