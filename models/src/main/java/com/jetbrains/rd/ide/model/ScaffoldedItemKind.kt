/*
 * Lists the kinds of item that can be scaffolded and sends them between peers through a generic
 * enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class ScaffoldedItemKind {
    MvcArea,
    MvcControllerEmpty,
    MvcControllerReadWriteActions,
    MvcControllerEntityFramework,
    MvcView,
    ApiControllerEmpty,
    ApiControllerReadWriteActions,
    ApiControllerEntityFramework,
    RazorPage,
    RazorPageEntityFramework,
    RazorPageEntityFrameworkCRUD,
    /**
     * The semicolon ends the constant list so the companion object can follow inside the enum
     * body.
     */
    Identity;
    
    companion object : IMarshaller<ScaffoldedItemKind> {
        /**
         * Both read and write delegate to this single marshaller, so the wire encoding of the
         * constants is decided entirely by FrameworkMarshallers.enum and is the same in both
         * directions.
         */
        val marshaller: UniversalMarshaller<ScaffoldedItemKind> = FrameworkMarshallers.enum<ScaffoldedItemKind>()
        
        override val _type: KClass<ScaffoldedItemKind> = ScaffoldedItemKind::class
        override val id: RdId get() = RdId(-6459482285203497745L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScaffoldedItemKind = marshaller.read(ctx, buffer)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScaffoldedItemKind) = marshaller.write(ctx, buffer, value)
    }
}
