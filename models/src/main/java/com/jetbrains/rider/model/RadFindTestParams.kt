/*
 * Describes a test search request sent over an rd protocol connection: an optional framework, file
 * number, suite list and test name, plus two flags for whether suites and tests should be
 * returned. The companion marshaller writes the four nullable fields and then the two booleans,
 * and read consumes them in exactly that order. Equality and hashing treat the suites array by
 * content, so two requests built from separate but equal arrays match.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The defaults only apply to Kotlin callers; read always passes all six values. For example,
 * RadFindTestParams(null) has null file, suites and test, and both flags true.
 */
data class RadFindTestParams (
    val framework: RadTestFramework?,
    val file: Int? = null,
    val suites: Array<String>? = null,
    val test: String? = null,
    val returnSuites: Boolean = true,
    val returnTests: Boolean = true
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RadFindTestParams> {
        override val _type: KClass<RadFindTestParams> = RadFindTestParams::class
        override val id: RdId get() = RdId(-7742564560298051853)
        
        const val __CIDR_SuiteAsPath = "__CIDR_SuiteAsPath"
        const val __CIDR_AllSuitesInFirstElement = "__CIDR_AllSuitesInFirstElement"
        const val __CIDR_NonTagged = "non-tagged"
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadFindTestParams  {
            // Each readNullable consumes the presence marker that writeNullable emitted, and reads
            // the value only when that marker shows one was written.
            val framework = buffer.readNullable{ buffer.readEnum<RadTestFramework>() }
            val file = buffer.readNullable{ buffer.readInt() }
            val suites = buffer.readNullable{buffer.readArray{ buffer.readString() }}
            val test = buffer.readNullable{ buffer.readString() }
            // The two flags are never null, so they are read directly with no presence marker,
            // after all four nullable fields.
            val returnSuites = buffer.readBool()
            val returnTests = buffer.readBool()
            return RadFindTestParams(framework, file, suites, test, returnSuites, returnTests)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadFindTestParams)  {
            buffer.writeNullable(value.framework) { v -> buffer.writeEnum(v) }
            buffer.writeNullable(value.file) { v -> buffer.writeInt(v) }
            // A null suites array is written as absent, which is distinct from an empty array;
            // after a round trip the two stay distinct.
            buffer.writeNullable(value.suites) { v -> buffer.writeArray(v) { buffer.writeString(it) } }
            buffer.writeNullable(value.test) { v -> buffer.writeString(v) }
            buffer.writeBool(value.returnSuites)
            buffer.writeBool(value.returnTests)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RadFindTestParams
        
        if (framework != other.framework) return false
        if (file != other.file) return false
        // Arrays compare here by content, as hashCode hashes the contents.
        if (!(suites contentEquals other.suites)) return false
        if (test != other.test) return false
        if (returnSuites != other.returnSuites) return false
        if (returnTests != other.returnTests) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // A null field adds 0 at its position, so a request with every nullable field null hashes
        // from the two booleans alone.
        __r = __r*31 + (if (framework != null) framework.hashCode() else 0)
        __r = __r*31 + (if (file != null) file.hashCode() else 0)
        // contentDeepHashCode agrees with the contentEquals check in equals for a flat String
        // array, so arrays with equal contents hash alike.
        __r = __r*31 + if (suites != null) (suites.contentDeepHashCode()) else 0
        __r = __r*31 + (if (test != null) test.hashCode() else 0)
        __r = __r*31 + returnSuites.hashCode()
        __r = __r*31 + returnTests.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RadFindTestParams (")
        printer.indent {
            print("framework = "); framework.print(printer); println()
            print("file = "); file.print(printer); println()
            // Prints the array through the rd print extension rather than through the array's own
            // toString.
            print("suites = "); suites.print(printer); println()
            print("test = "); test.print(printer); println()
            print("returnSuites = "); returnSuites.print(printer); println()
            print("returnTests = "); returnTests.print(printer); println()
        }
        printer.print(")")
    }
}
