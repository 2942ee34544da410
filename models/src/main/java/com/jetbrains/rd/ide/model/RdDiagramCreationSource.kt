/*
 * Lists the places in the IDE from which a diagram can be created, and supplies the rd marshaller
 * used to send that choice.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RdDiagramCreationSource {
    SolutionExplorer,

    EditorContextMenu,

    InspectThisPopup,

    UsagePopup,

    UsageToolWindowToolbar,

    UsageToolWindowContextMenu,

    TypeHierarchyToolbar
    ;
    companion object : IMarshaller<RdDiagramCreationSource> {
        override val _type: KClass<RdDiagramCreationSource> = RdDiagramCreationSource::class
        override val id: RdId get() = RdId(7454174954940503784)

        /**
         * read and write only forward to marshaller, the framework's generic enum marshaller built
         * for this type.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramCreationSource = marshaller.read(ctx,buffer)
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramCreationSource) = marshaller.write(ctx,buffer, value)


        /**
         * Built once when the companion object initializes, so it is ready before read or write
         * can reach it.
         */
        val marshaller: UniversalMarshaller<RdDiagramCreationSource> = FrameworkMarshallers.enum<RdDiagramCreationSource>()
    }
}
