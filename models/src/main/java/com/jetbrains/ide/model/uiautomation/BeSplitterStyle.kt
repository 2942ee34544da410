/*
 * Lists the two visual styles a splitter can have, and lets the enum itself act as its serializer
 * by delegating to a framework enum marshaller.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class BeSplitterStyle {
    DEFAULT, 
    INVISIBLE
    ;
    companion object : IMarshaller<BeSplitterStyle> {
        /**
         * Both read and write delegate to this instance.
         */
        val marshaller = FrameworkMarshallers.enum<BeSplitterStyle>()
        
        override val _type: KClass<BeSplitterStyle> = BeSplitterStyle::class
        /**
         * A fixed type id that both ends must share to recognise this enum.
         */
        override val id: RdId get() = RdId(-6028246898024623340L)
        override fun read(ctx: SerializationCtx,buffer: AbstractBuffer): BeSplitterStyle = marshaller.read(ctx,buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSplitterStyle) = marshaller.write(ctx,buffer,value)
    }
}
