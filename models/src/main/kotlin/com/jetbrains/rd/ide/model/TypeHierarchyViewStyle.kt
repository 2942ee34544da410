package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

/**
 * Declares no constants, so no value of this type can exist. The companion supplies the type id
 * and delegates to the framework enum marshaller.
 */
enum class TypeHierarchyViewStyle {
    ;

    companion object : IMarshaller<TypeHierarchyViewStyle> {
        val marshaller: UniversalMarshaller<TypeHierarchyViewStyle> = FrameworkMarshallers.enum<TypeHierarchyViewStyle>()

        override val _type: KClass<TypeHierarchyViewStyle> = TypeHierarchyViewStyle::class
        override val id: RdId get() = RdId(8574454231387032812L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TypeHierarchyViewStyle = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TypeHierarchyViewStyle) = marshaller.write(ctx, buffer, value)
    }
}
