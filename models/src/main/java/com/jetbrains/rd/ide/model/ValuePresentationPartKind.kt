/*
 * Lists the seven categories a ValuePresentationPart can have. The companion object serves as the
 * type's marshaller and sends both read and write to one enum marshaller from the framework.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class ValuePresentationPartKind {
    Default,
    SpecialSymbol,
    Comment,
    String,
    Error,
    Numerical,
    Keyword;
    
    companion object : IMarshaller<ValuePresentationPartKind> {
        /**
         * Created once and shared by read and write. ValuePresentationPart itself calls readEnum
         * and writeEnum directly rather than going through this companion.
         */
        val marshaller = FrameworkMarshallers.enum<ValuePresentationPartKind>()
        override val _type: KClass<ValuePresentationPartKind> = ValuePresentationPartKind::class
        override val id: RdId get() = RdId(-4382905697645119073L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValuePresentationPartKind = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValuePresentationPartKind) = marshaller.write(ctx, buffer, value)
    }
}
