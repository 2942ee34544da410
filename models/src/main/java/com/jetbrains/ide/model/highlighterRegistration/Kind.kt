/*
 * Defines four highlighter kinds, background or foreground, each with or without transparency, and
 * lets the enum serialize itself: its companion acts as the marshaller and hands every read and
 * write to a shared enum marshaller from the rd framework.
 */
package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE", "EXPERIMENTAL_UNSIGNED_LITERALS", "PackageDirectoryMismatch", "UnusedImport", "unused", "LocalVariableName", "CanBeVal", "PropertyName", "EnumEntryName", "ClassName", "ObjectPropertyName", "UnnecessaryVariable", "SpellCheckingInspection")
enum class Kind {
    BACKGROUND, 
    FOREGROUND, 
    BACKGROUND_WITH_TRANSPARENCY, 
    FOREGROUND_WITH_TRANSPARENCY;
    
    companion object : IMarshaller<Kind> {
        override val _type: KClass<Kind> = Kind::class
        /**
         * Fixed type id that the marshaller reports; both ends of the protocol must use the same
         * id and the same list of constants.
         */
        override val id: RdId get() = RdId(19885639)
        
        val marshaller = FrameworkMarshallers.enum<com.jetbrains.ide.model.highlighterRegistration.Kind>()
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Kind) = marshaller.write(ctx, buffer, value)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = marshaller.read(ctx, buffer)
    }
}
