/*
 * Defines four named values and a companion marshaller that reads and writes each value as an int
 * through an rd framework buffer, so both ends of the protocol decode the same constant. The
 * companion's read and write only delegate to the marshaller built at the bottom.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

enum class RdDotCoverDataSliceType {
    AllTests, AllTestsInActiveSession, SelectedTestsInActiveSession, ContinuousTestingSession;
    companion object : IMarshaller<RdDotCoverDataSliceType> {
        override val _type: KClass<RdDotCoverDataSliceType> = RdDotCoverDataSliceType::class

        /**
         * A getter, so each access builds a new RdId from the same constant that identifies this
         * type's marshaller.
         */
        override val id: RdId get() = RdId(-6907100069699519121L)

        /**
         * Calls here reach marshaller only after the companion has finished initializing, so its
         * later declaration does not matter.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverDataSliceType = marshaller.read(ctx, buffer)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverDataSliceType) = marshaller.write(ctx, buffer, value)

        // Values travel as their ordinal; an ordinal outside the enum's range is rejected
        val marshaller = FrameworkMarshallers.create(RdDotCoverDataSliceType::class, { buffer ->
            val ordinal = buffer.readInt()
            val values = RdDotCoverDataSliceType.values()
            require(ordinal in 0..values.lastIndex) { "'$ordinal' not in range of ${RdDotCoverDataSliceType::class.simpleName} values: [0..${values.lastIndex}]" }
            // Because the ordinal is what crosses the wire, reordering or inserting constants
            // changes meaning: ContinuousTestingSession is written as 3, and a reader with only
            // three constants has lastIndex 2 and fails this require.
            values[ordinal]
        }, { buffer, value -> buffer.writeInt(value.ordinal) })
    }
}
