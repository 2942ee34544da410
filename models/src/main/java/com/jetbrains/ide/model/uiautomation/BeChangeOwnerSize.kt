/*
 * Lists four choices for which dimensions of an owner change: width and height, none, width only
 * or height only. The companion object implements IMarshaller with its own RdId. Its read and
 * write hand each value to a framework enum marshaller built for this type.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class BeChangeOwnerSize {
    WIDTH_HEIGHT,
    NONE,
    WIDTH,
    HEIGHT;
    
    companion object : IMarshaller<BeChangeOwnerSize> {
        /**
         * The enum marshaller is built once, and both read and write use it.
         */
        val marshaller: UniversalMarshaller<BeChangeOwnerSize> = FrameworkMarshallers.enum<BeChangeOwnerSize>()
        
        override val _type: KClass<BeChangeOwnerSize> = BeChangeOwnerSize::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(6565758867046214894)
        
        /**
         * Decoding is left wholly to the shared enum marshaller.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeChangeOwnerSize = marshaller.read(ctx, buffer)
        
        /**
         * Encoding goes through the same marshaller that read uses.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeChangeOwnerSize) = marshaller.write(ctx, buffer, value)
    }
}
