/*
 * Defines the abstract base for test request arguments. Its companion rebuilds values whose
 * subtype id has no known type by copying the rest of their payload into a
 * TestRequestArgs_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class TestRequestArgs : IPrintable {
    
    companion object : IAbstractDeclaration<TestRequestArgs> {
        // Instances of unknown subtypes keep their raw bytes so they can be written back unchanged
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): TestRequestArgs  {
            val objectStartPosition = buffer.position
            // No bytes have been read between these two lines, so the array length works out to
            // exactly size; for example, a size of 12 allocates and consumes 12 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return TestRequestArgs_Unknown(unknownId, unknownBytes)
        }
        
    }
}
