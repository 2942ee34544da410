/*
 * Defines the two hover phases, Start and End. Its companion marshaller hands all reading and
 * writing to the framework's generic enum marshaller, so this type only adds its own fixed RdId
 * and KClass.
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
enum class HoverEventType {
    Start,
    End;
    
    companion object : IMarshaller<HoverEventType> {
        /**
         * Built once when the companion initialises and reused by read and write.
         */
        val marshaller = FrameworkMarshallers.enum<HoverEventType>()
        
        override val _type: KClass<HoverEventType> = HoverEventType::class
        
        override val id: RdId get() = RdId(-2622054216149220853)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HoverEventType  {
            return marshaller.read(ctx, buffer)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HoverEventType) {
            marshaller.write(ctx, buffer, value)
        }
        
        
    }
}
