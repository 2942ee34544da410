/*
 * Enumerates two keyboard gesture modifiers and lets the rd protocol serialize them. The companion
 * satisfies IMarshaller by forwarding read and write to a universal enum marshaller built from
 * this type, so it adds no encoding of its own beyond the type and id it reports.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
enum class KeyboardGestureActionModifierType {
    DOUBLE_CLICK,
    
    HOLD;
    
    
    companion object : IMarshaller<KeyboardGestureActionModifierType> {
        /**
         * Created once with the companion and shared by both read and write, so both directions
         * use the same enum encoding.
         */
        val marshaller: UniversalMarshaller<KeyboardGestureActionModifierType> = FrameworkMarshallers.enum<KeyboardGestureActionModifierType>()
        
        override val _type: KClass<KeyboardGestureActionModifierType> = KeyboardGestureActionModifierType::class
        
        override val id: RdId get() = RdId(-7603999459131389642L)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: KeyboardGestureActionModifierType) = marshaller.write(ctx, buffer, value)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): KeyboardGestureActionModifierType = marshaller.read(ctx, buffer)
    }
    
}
