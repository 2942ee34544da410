/*
 * Lists seven settings-page priority levels, from general settings to other settings, and lets the
 * enum serialize itself: the companion acts as the marshaller and hands both directions to a
 * framework enum marshaller.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS", "PackageDirectoryMismatch", "UnusedImport", "unused", "LocalVariableName", "CanBeVal", "PropertyName", "EnumEntryName", "ClassName", "ObjectPropertyName", "UnnecessaryVariable", "SpellCheckingInspection")
enum class SettingsPageDisplayPriority {
    GENERAL_SETTINGS, 
    FONT_SETTINGS, 
    COMMON_SETTINGS, 
    CODE_SETTINGS, 
    KEY_LANGUAGE_SETTINGS, 
    LANGUAGE_SETTINGS, 
    OTHER_SETTINGS;
    
    companion object : IMarshaller<SettingsPageDisplayPriority> {
        override val _type: KClass<SettingsPageDisplayPriority> = SettingsPageDisplayPriority::class
        /**
         * Fixed type id that the marshaller reports; peers exchanging this enum must agree on it
         * and on the constants.
         */
        override val id: RdId get() = RdId(6119794622768507073)
        
        val marshaller = FrameworkMarshallers.enum<com.jetbrains.ide.model.highlighterRegistration.SettingsPageDisplayPriority>()
        
        /**
         * Both methods go through the one shared marshaller, so reading and writing use the same
         * encoding.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SettingsPageDisplayPriority) = marshaller.write(ctx, buffer, value)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = marshaller.read(ctx, buffer)
    }
}
