/*
 * Lists the two kinds of top/bottom component update, ADD and REMOVE. Its companion lets the enum
 * be serialized as a value of its own.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class TopBottomComponentUpdateType {
    ADD, 
    REMOVE;
    
    companion object : IMarshaller<TopBottomComponentUpdateType> {
        /**
         * read and write both delegate to this shared framework enum marshaller instead of
         * encoding values themselves, so the companion adds only the type and id needed to
         * register it.
         */
        val marshaller: UniversalMarshaller<TopBottomComponentUpdateType> = FrameworkMarshallers.enum<TopBottomComponentUpdateType>()
        override val _type: KClass<TopBottomComponentUpdateType> = TopBottomComponentUpdateType::class
        override val id: RdId get() = RdId(3060942605932012083)
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TopBottomComponentUpdateType = marshaller.read(ctx, buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TopBottomComponentUpdateType) = marshaller.write(ctx, buffer, value)
    }
}
