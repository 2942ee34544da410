/*
 * Holds one immutable record of many Boolean flags, three enum-typed settings, two Short values
 * and one Long, and gives it binary serialization, value equality, hashing and a readable dump.
 * The companion object is the IMarshaller: write emits every field in one fixed order and read
 * consumes them in that same order to rebuild an instance, so the two methods must change
 * together. Enums travel as their ordinal Int and are checked against the enum's range on the way
 * in. equals and hashCode cover every field, and print lists each field by name under one indented
 * header.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Every property is a constructor val, so an instance never changes after it is built; to alter
 * one flag, build a new instance, for example with the data-class copy function, and resend it in
 * full. Any property added, removed or reordered here must be matched at the same position in
 * read, write, equals, hashCode and print. The explicit equals and hashCode below replace the ones
 * a data class would generate.
 */
data class RadLanguageDialect (
    val hAS_BUILTIN: Boolean,
    val hAS_FEATURE: Boolean,
    val hAS_EXTENSION: Boolean,
    val hAS_HAS_INCLUDE_NEXT: Boolean,
    val mSVC_EXTENSIONS: Boolean,
    val gNU_EXTENSIONS: Boolean,
    val iS_GNU_COMPATIBLE: Boolean,
    val gCC_AUTO_TYPE: Boolean,
    val cLANG_EXTENSIONS: Boolean,
    val mS_TRADITIONAL_PREPROCESSOR: Boolean,
    val c_VARIABLE_DECLARATION_RULES_ARE_C89_COMPATIBLE: Boolean,
    val c_NULLPTR: Boolean,
    val c_AUTO_TYPE: Boolean,
    val c_CONSTEXPR: Boolean,
    val bUILTIN_BIT_CAST: Boolean,
    val bUILTIN_SOURCE_LOCATION: Boolean,
    val sIZE_T_UNDERLYING_TYPE: RadSizeTUnderlyingType,
    val sIZE_OF_LONG: Short,
    val sIZE_OF_WCHAR_T: Short,
    val gNU_NULL_UNDERLYING_TYPE: RadGnuNullUnderlyingType,
    val lOCK_FREE_TYPE: RadLockFreeType,
    val cXX_TYPE_INFO_IN_GLOBAL_NAMESPACE: Boolean,
    val cXX_MS_ALLOW_BINDING_RVALUE_TO_LVALUE_REFERENCE: Boolean,
    val cXX_MS_PREFER_COPY_CTOR_OVER_USER_DEFINED: Boolean,
    val cXX_ALTERNATIVE_OPERATORS: Boolean,
    val cXX_BUILTIN_WCHAR: Boolean,
    val cXX_EXCEPTIONS: Boolean,
    val cXX_BUILTIN_CHAR16: Boolean,
    val cXX_BUILTIN_CHAR32: Boolean,
    val cXX_AUTO_TYPE: Boolean,
    val cXX_NOEXCEPT: Boolean,
    val cXX_EXPLICIT_CONVERSION_OPERATORS: Boolean,
    val cXX_DELEGATING_CONSTRUCTORS: Boolean,
    val cXX_DEFAULTED_AND_DELETED_FUNCTIONS: Boolean,
    val cXX_OVERRIDE_CONTROL: Boolean,
    val cXX_GENERALIZED_INITIALIZERS: Boolean,
    val cXX_NULLPTR: Boolean,
    val cXX_NONSTATIC_MEMBER_INIT: Boolean,
    val cXX_LAMBDAS: Boolean,
    val cXX_RAW_STRING_LITERALS: Boolean,
    val cXX_USER_LITERALS: Boolean,
    val cXX_ATTRIBUTES: Boolean,
    val cXX_CONSTEXPR: Boolean,
    val cXX_CONSTEXPR_VOID: Boolean,
    val cXX_RELAXED_CONSTEXPR: Boolean,
    val cXX_HAS_IMPLICIT_CONST_ON_CONSTEXPR_MEMBER: Boolean,
    val cXX_BINARY_LITERALS: Boolean,
    val cXX_RETURN_TYPE_DEDUCTION: Boolean,
    val cXX_GENERIC_LAMBDAS: Boolean,
    val cXX_STRING_BUILTINS: Boolean,
    val cXX_STRUCTURED_BINDINGS: Boolean,
    val cXX_CTAD: Boolean,
    val cXX_GUARANTEED_COPY_ELISION: Boolean,
    val cXX_AGGREGATES_WITH_BASE_CLASSES: Boolean,
    val cXX_INLINE_VARIABLES: Boolean,
    val cXX_CONSTEXPR_IF: Boolean,
    val cXX_IF_INITIALIZERS: Boolean,
    val cXX_NESTED_NAMESPACES: Boolean,
    val cXX_HAS_AUTO_WITH_LIST_INIT_FIX: Boolean,
    val cXX_BUILTIN_IS_CONSTANT_EVALUATED: Boolean,
    val cXX_OBJECT_TEMPLATE_PARAMETERS: Boolean,
    val cXX_CONSTEVAL: Boolean,
    val cXX_CONSTINIT: Boolean,
    val cXX_USING_ENUM: Boolean,
    val cXX_DEFAULT_CONSTRUCTIBLE_AND_ASSIGNABLE_STATELESS_LAMBDAS: Boolean,
    val cXX_THREE_WAY_COMPARISON: Boolean,
    val cXX_CTAD_FOR_AGGREGATES_AND_TYPE_ALIASES: Boolean,
    val cXX_PROHIBIT_AGGREGATES_WITH_USER_DECLARED_CONSTRUCTORS: Boolean,
    val cXX_AGGREGATE_PAREN_INIT: Boolean,
    val cXX_RANGE_FOR_INITIALIZERS: Boolean,
    val cXX_BUILTIN_CHAR8: Boolean,
    val cXX_COROUTINES: Boolean,
    val cXX_CONCEPTS: Boolean,
    val cXX_CPP_20_STRUCTURED_BINDINGS: Boolean,
    val cXX_CPP_20_TEMPLATE_FUNCTIONS_DISAMBIGUATION: Boolean,
    val cXX_EXPLICIT_THIS_PARAMETER: Boolean,
    val sUPPORTED_TYPE_TRAITS: Long,
    val eXPERIMENTAL_LIBRARY: Boolean,
    val cHECK_NARROWING: Boolean
) : IPrintable {
    // The serializer is the companion object itself, so RadLanguageDialect can be passed wherever
    // an IMarshaller<RadLanguageDialect> is wanted. It keeps no state of its own: read and write
    // work only on the buffer they are given.
    companion object : IMarshaller<RadLanguageDialect> {
        /**
         * Reports the runtime class this marshaller reads and writes, so a lookup by KClass can
         * find it.
         */
        override val _type: KClass<RadLanguageDialect> = RadLanguageDialect::class
        
        /**
         * A fixed identifier for this type that serializers can use to choose a marshaller. A
         * getter builds a new RdId holding the same constant on every access. A peer that reads
         * this type has to use the same number, so changing it breaks the exchange even when the
         * field layout stays the same.
         */
        override val id: RdId get() = RdId(-7217032113399150516)
        
        /**
         * Rebuilds an instance by reading the fields back in exactly the order write emits them.
         * The stream has no field names, tags or lengths, so each value is known only by its
         * position. If one read is added, dropped or moved, every later value is read from the
         * wrong place: a Boolean may be taken from part of an Int, and the enum range checks below
         * may throw. Each value goes into a local first, and the constructor is called once at the
         * end, so a failure partway through creates no instance.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadLanguageDialect  {
            // The first sixteen values are single Booleans read with the imported readBool
            // extension, in the same order as the first sixteen writeBool calls in write.
            val hAS_BUILTIN = buffer.readBool()
            val hAS_FEATURE = buffer.readBool()
            val hAS_EXTENSION = buffer.readBool()
            val hAS_HAS_INCLUDE_NEXT = buffer.readBool()
            val mSVC_EXTENSIONS = buffer.readBool()
            val gNU_EXTENSIONS = buffer.readBool()
            val iS_GNU_COMPATIBLE = buffer.readBool()
            val gCC_AUTO_TYPE = buffer.readBool()
            val cLANG_EXTENSIONS = buffer.readBool()
            val mS_TRADITIONAL_PREPROCESSOR = buffer.readBool()
            val c_VARIABLE_DECLARATION_RULES_ARE_C89_COMPATIBLE = buffer.readBool()
            val c_NULLPTR = buffer.readBool()
            val c_AUTO_TYPE = buffer.readBool()
            val c_CONSTEXPR = buffer.readBool()
            val bUILTIN_BIT_CAST = buffer.readBool()
            val bUILTIN_SOURCE_LOCATION = buffer.readBool()
            // An enum arrives as its ordinal. values() gives the constants in declaration order,
            // so index 0 is the first constant declared, and so on. Reordering or inserting
            // constants in RadSizeTUnderlyingType changes which constant an old index decodes to,
            // with no error raised.
            val sIZE_T_UNDERLYING_TYPE = RadSizeTUnderlyingType.values().let {
                // The ordinal is sent as a full Int, not as a byte, so a bad value can be far out
                // of range, including negative.
                val index = buffer.readInt()
                // Guards the array access. If the enum had three constants, its indices would be
                // 0..2, and an incoming 3 or -1 would throw IllegalArgumentException with the
                // message "'3' not in range of RadSizeTUnderlyingType values: [0..2]" instead of
                // an index error. The exception leaves read, and no instance is built.
                if (index !in it.indices) throw IllegalArgumentException("'$index' not in range of ${RadSizeTUnderlyingType::class.simpleName} values: [0..${it.lastIndex}]")
                else it[index]
            }
            // The two Short fields are read one after the other, between the first and second
            // enum, matching the two writeShort calls in write.
            val sIZE_OF_LONG = buffer.readShort()
            val sIZE_OF_WCHAR_T = buffer.readShort()
            // The same ordinal decode and range check as above, applied to
            // RadGnuNullUnderlyingType. An out-of-range index throws with that enum's simple name
            // in the message.
            val gNU_NULL_UNDERLYING_TYPE = RadGnuNullUnderlyingType.values().let {
                val index = buffer.readInt()
                if (index !in it.indices) throw IllegalArgumentException("'$index' not in range of ${RadGnuNullUnderlyingType::class.simpleName} values: [0..${it.lastIndex}]")
                else it[index]
            }
            // The third enum read, for RadLockFreeType, with the same checked ordinal lookup. It
            // comes straight after the second enum and before the long run of Booleans, as it does
            // in write.
            val lOCK_FREE_TYPE = RadLockFreeType.values().let {
                val index = buffer.readInt()
                if (index !in it.indices) throw IllegalArgumentException("'$index' not in range of ${RadLockFreeType::class.simpleName} values: [0..${it.lastIndex}]")
                else it[index]
            }
            // From here to the Long, each value is again one Boolean. Their order must mirror the
            // writeBool calls from value.cXX_TYPE_INFO_IN_GLOBAL_NAMESPACE onward in write.
            val cXX_TYPE_INFO_IN_GLOBAL_NAMESPACE = buffer.readBool()
            val cXX_MS_ALLOW_BINDING_RVALUE_TO_LVALUE_REFERENCE = buffer.readBool()
            val cXX_MS_PREFER_COPY_CTOR_OVER_USER_DEFINED = buffer.readBool()
            val cXX_ALTERNATIVE_OPERATORS = buffer.readBool()
            val cXX_BUILTIN_WCHAR = buffer.readBool()
            val cXX_EXCEPTIONS = buffer.readBool()
            val cXX_BUILTIN_CHAR16 = buffer.readBool()
            val cXX_BUILTIN_CHAR32 = buffer.readBool()
            val cXX_AUTO_TYPE = buffer.readBool()
            val cXX_NOEXCEPT = buffer.readBool()
            val cXX_EXPLICIT_CONVERSION_OPERATORS = buffer.readBool()
            val cXX_DELEGATING_CONSTRUCTORS = buffer.readBool()
            val cXX_DEFAULTED_AND_DELETED_FUNCTIONS = buffer.readBool()
            val cXX_OVERRIDE_CONTROL = buffer.readBool()
            val cXX_GENERALIZED_INITIALIZERS = buffer.readBool()
            val cXX_NULLPTR = buffer.readBool()
            val cXX_NONSTATIC_MEMBER_INIT = buffer.readBool()
            val cXX_LAMBDAS = buffer.readBool()
            val cXX_RAW_STRING_LITERALS = buffer.readBool()
            val cXX_USER_LITERALS = buffer.readBool()
            val cXX_ATTRIBUTES = buffer.readBool()
            val cXX_CONSTEXPR = buffer.readBool()
            val cXX_CONSTEXPR_VOID = buffer.readBool()
            val cXX_RELAXED_CONSTEXPR = buffer.readBool()
            val cXX_HAS_IMPLICIT_CONST_ON_CONSTEXPR_MEMBER = buffer.readBool()
            val cXX_BINARY_LITERALS = buffer.readBool()
            val cXX_RETURN_TYPE_DEDUCTION = buffer.readBool()
            val cXX_GENERIC_LAMBDAS = buffer.readBool()
            val cXX_STRING_BUILTINS = buffer.readBool()
            val cXX_STRUCTURED_BINDINGS = buffer.readBool()
            val cXX_CTAD = buffer.readBool()
            val cXX_GUARANTEED_COPY_ELISION = buffer.readBool()
            val cXX_AGGREGATES_WITH_BASE_CLASSES = buffer.readBool()
            val cXX_INLINE_VARIABLES = buffer.readBool()
            val cXX_CONSTEXPR_IF = buffer.readBool()
            val cXX_IF_INITIALIZERS = buffer.readBool()
            val cXX_NESTED_NAMESPACES = buffer.readBool()
            val cXX_HAS_AUTO_WITH_LIST_INIT_FIX = buffer.readBool()
            val cXX_BUILTIN_IS_CONSTANT_EVALUATED = buffer.readBool()
            val cXX_OBJECT_TEMPLATE_PARAMETERS = buffer.readBool()
            val cXX_CONSTEVAL = buffer.readBool()
            val cXX_CONSTINIT = buffer.readBool()
            val cXX_USING_ENUM = buffer.readBool()
            val cXX_DEFAULT_CONSTRUCTIBLE_AND_ASSIGNABLE_STATELESS_LAMBDAS = buffer.readBool()
            val cXX_THREE_WAY_COMPARISON = buffer.readBool()
            val cXX_CTAD_FOR_AGGREGATES_AND_TYPE_ALIASES = buffer.readBool()
            val cXX_PROHIBIT_AGGREGATES_WITH_USER_DECLARED_CONSTRUCTORS = buffer.readBool()
            val cXX_AGGREGATE_PAREN_INIT = buffer.readBool()
            val cXX_RANGE_FOR_INITIALIZERS = buffer.readBool()
            val cXX_BUILTIN_CHAR8 = buffer.readBool()
            val cXX_COROUTINES = buffer.readBool()
            val cXX_CONCEPTS = buffer.readBool()
            val cXX_CPP_20_STRUCTURED_BINDINGS = buffer.readBool()
            val cXX_CPP_20_TEMPLATE_FUNCTIONS_DISAMBIGUATION = buffer.readBool()
            val cXX_EXPLICIT_THIS_PARAMETER = buffer.readBool()
            // The only Long field, read whole with readLong. It sits between two runs of Booleans,
            // so if its width or position changes, the last two flags are read from the wrong
            // place.
            val sUPPORTED_TYPE_TRAITS = buffer.readLong()
            // The last two Booleans end the record. Nothing is read after cHECK_NARROWING, and any
            // bytes that follow are left for the caller.
            val eXPERIMENTAL_LIBRARY = buffer.readBool()
            val cHECK_NARROWING = buffer.readBool()
            // The arguments are passed by position, so their order must match the constructor's
            // property order. Swapping two Boolean arguments would still compile but would
            // silently put each value in the other's field.
            return RadLanguageDialect(hAS_BUILTIN, hAS_FEATURE, hAS_EXTENSION, hAS_HAS_INCLUDE_NEXT, mSVC_EXTENSIONS, gNU_EXTENSIONS, iS_GNU_COMPATIBLE, gCC_AUTO_TYPE, cLANG_EXTENSIONS, mS_TRADITIONAL_PREPROCESSOR, c_VARIABLE_DECLARATION_RULES_ARE_C89_COMPATIBLE, c_NULLPTR, c_AUTO_TYPE, c_CONSTEXPR, bUILTIN_BIT_CAST, bUILTIN_SOURCE_LOCATION, sIZE_T_UNDERLYING_TYPE, sIZE_OF_LONG, sIZE_OF_WCHAR_T, gNU_NULL_UNDERLYING_TYPE, lOCK_FREE_TYPE, cXX_TYPE_INFO_IN_GLOBAL_NAMESPACE, cXX_MS_ALLOW_BINDING_RVALUE_TO_LVALUE_REFERENCE, cXX_MS_PREFER_COPY_CTOR_OVER_USER_DEFINED, cXX_ALTERNATIVE_OPERATORS, cXX_BUILTIN_WCHAR, cXX_EXCEPTIONS, cXX_BUILTIN_CHAR16, cXX_BUILTIN_CHAR32, cXX_AUTO_TYPE, cXX_NOEXCEPT, cXX_EXPLICIT_CONVERSION_OPERATORS, cXX_DELEGATING_CONSTRUCTORS, cXX_DEFAULTED_AND_DELETED_FUNCTIONS, cXX_OVERRIDE_CONTROL, cXX_GENERALIZED_INITIALIZERS, cXX_NULLPTR, cXX_NONSTATIC_MEMBER_INIT, cXX_LAMBDAS, cXX_RAW_STRING_LITERALS, cXX_USER_LITERALS, cXX_ATTRIBUTES, cXX_CONSTEXPR, cXX_CONSTEXPR_VOID, cXX_RELAXED_CONSTEXPR, cXX_HAS_IMPLICIT_CONST_ON_CONSTEXPR_MEMBER, cXX_BINARY_LITERALS, cXX_RETURN_TYPE_DEDUCTION, cXX_GENERIC_LAMBDAS, cXX_STRING_BUILTINS, cXX_STRUCTURED_BINDINGS, cXX_CTAD, cXX_GUARANTEED_COPY_ELISION, cXX_AGGREGATES_WITH_BASE_CLASSES, cXX_INLINE_VARIABLES, cXX_CONSTEXPR_IF, cXX_IF_INITIALIZERS, cXX_NESTED_NAMESPACES, cXX_HAS_AUTO_WITH_LIST_INIT_FIX, cXX_BUILTIN_IS_CONSTANT_EVALUATED, cXX_OBJECT_TEMPLATE_PARAMETERS, cXX_CONSTEVAL, cXX_CONSTINIT, cXX_USING_ENUM, cXX_DEFAULT_CONSTRUCTIBLE_AND_ASSIGNABLE_STATELESS_LAMBDAS, cXX_THREE_WAY_COMPARISON, cXX_CTAD_FOR_AGGREGATES_AND_TYPE_ALIASES, cXX_PROHIBIT_AGGREGATES_WITH_USER_DECLARED_CONSTRUCTORS, cXX_AGGREGATE_PAREN_INIT, cXX_RANGE_FOR_INITIALIZERS, cXX_BUILTIN_CHAR8, cXX_COROUTINES, cXX_CONCEPTS, cXX_CPP_20_STRUCTURED_BINDINGS, cXX_CPP_20_TEMPLATE_FUNCTIONS_DISAMBIGUATION, cXX_EXPLICIT_THIS_PARAMETER, sUPPORTED_TYPE_TRAITS, eXPERIMENTAL_LIBRARY, cHECK_NARROWING)
        }
        
        /**
         * Writes every field in declaration order with no header or separators. Booleans use
         * writeBool, enums use writeInt of their ordinal, the two sizes use writeShort, and the
         * single Long uses writeLong. The sequence must stay identical to read's, step for step.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadLanguageDialect) {
            // The first sixteen fields, from hAS_BUILTIN to bUILTIN_SOURCE_LOCATION, are written
            // as Booleans in the same order read takes them.
            buffer.writeBool(value.hAS_BUILTIN)
            buffer.writeBool(value.hAS_FEATURE)
            buffer.writeBool(value.hAS_EXTENSION)
            buffer.writeBool(value.hAS_HAS_INCLUDE_NEXT)
            buffer.writeBool(value.mSVC_EXTENSIONS)
            buffer.writeBool(value.gNU_EXTENSIONS)
            buffer.writeBool(value.iS_GNU_COMPATIBLE)
            buffer.writeBool(value.gCC_AUTO_TYPE)
            buffer.writeBool(value.cLANG_EXTENSIONS)
            buffer.writeBool(value.mS_TRADITIONAL_PREPROCESSOR)
            buffer.writeBool(value.c_VARIABLE_DECLARATION_RULES_ARE_C89_COMPATIBLE)
            buffer.writeBool(value.c_NULLPTR)
            buffer.writeBool(value.c_AUTO_TYPE)
            buffer.writeBool(value.c_CONSTEXPR)
            buffer.writeBool(value.bUILTIN_BIT_CAST)
            buffer.writeBool(value.bUILTIN_SOURCE_LOCATION)
            // Only the ordinal goes on the wire, not the constant's name. A constant declared
            // third is written as 2, and the reader maps 2 back to whatever constant is third in
            // its own copy of the enum.
            buffer.writeInt(value.sIZE_T_UNDERLYING_TYPE.ordinal)
            // Written as Shorts, so each of these two values must fit in a Short when the object
            // is built. The type system already enforces this, and no extra check is done.
            buffer.writeShort(value.sIZE_OF_LONG)
            buffer.writeShort(value.sIZE_OF_WCHAR_T)
            // The second and third enums are written as ordinals with writeInt, to match the two
            // range-checked index reads in read.
            buffer.writeInt(value.gNU_NULL_UNDERLYING_TYPE.ordinal)
            buffer.writeInt(value.lOCK_FREE_TYPE.ordinal)
            // The long Boolean run starts here and continues unbroken up to the Long. Its order is
            // the contract with read.
            buffer.writeBool(value.cXX_TYPE_INFO_IN_GLOBAL_NAMESPACE)
            buffer.writeBool(value.cXX_MS_ALLOW_BINDING_RVALUE_TO_LVALUE_REFERENCE)
            buffer.writeBool(value.cXX_MS_PREFER_COPY_CTOR_OVER_USER_DEFINED)
            buffer.writeBool(value.cXX_ALTERNATIVE_OPERATORS)
            buffer.writeBool(value.cXX_BUILTIN_WCHAR)
            buffer.writeBool(value.cXX_EXCEPTIONS)
            buffer.writeBool(value.cXX_BUILTIN_CHAR16)
            buffer.writeBool(value.cXX_BUILTIN_CHAR32)
            buffer.writeBool(value.cXX_AUTO_TYPE)
            buffer.writeBool(value.cXX_NOEXCEPT)
            buffer.writeBool(value.cXX_EXPLICIT_CONVERSION_OPERATORS)
            buffer.writeBool(value.cXX_DELEGATING_CONSTRUCTORS)
            buffer.writeBool(value.cXX_DEFAULTED_AND_DELETED_FUNCTIONS)
            buffer.writeBool(value.cXX_OVERRIDE_CONTROL)
            buffer.writeBool(value.cXX_GENERALIZED_INITIALIZERS)
            buffer.writeBool(value.cXX_NULLPTR)
            buffer.writeBool(value.cXX_NONSTATIC_MEMBER_INIT)
            buffer.writeBool(value.cXX_LAMBDAS)
            buffer.writeBool(value.cXX_RAW_STRING_LITERALS)
            buffer.writeBool(value.cXX_USER_LITERALS)
            buffer.writeBool(value.cXX_ATTRIBUTES)
            buffer.writeBool(value.cXX_CONSTEXPR)
            buffer.writeBool(value.cXX_CONSTEXPR_VOID)
            buffer.writeBool(value.cXX_RELAXED_CONSTEXPR)
            buffer.writeBool(value.cXX_HAS_IMPLICIT_CONST_ON_CONSTEXPR_MEMBER)
            buffer.writeBool(value.cXX_BINARY_LITERALS)
            buffer.writeBool(value.cXX_RETURN_TYPE_DEDUCTION)
            buffer.writeBool(value.cXX_GENERIC_LAMBDAS)
            buffer.writeBool(value.cXX_STRING_BUILTINS)
            buffer.writeBool(value.cXX_STRUCTURED_BINDINGS)
            buffer.writeBool(value.cXX_CTAD)
            buffer.writeBool(value.cXX_GUARANTEED_COPY_ELISION)
            buffer.writeBool(value.cXX_AGGREGATES_WITH_BASE_CLASSES)
            buffer.writeBool(value.cXX_INLINE_VARIABLES)
            buffer.writeBool(value.cXX_CONSTEXPR_IF)
            buffer.writeBool(value.cXX_IF_INITIALIZERS)
            buffer.writeBool(value.cXX_NESTED_NAMESPACES)
            buffer.writeBool(value.cXX_HAS_AUTO_WITH_LIST_INIT_FIX)
            buffer.writeBool(value.cXX_BUILTIN_IS_CONSTANT_EVALUATED)
            buffer.writeBool(value.cXX_OBJECT_TEMPLATE_PARAMETERS)
            buffer.writeBool(value.cXX_CONSTEVAL)
            buffer.writeBool(value.cXX_CONSTINIT)
            buffer.writeBool(value.cXX_USING_ENUM)
            buffer.writeBool(value.cXX_DEFAULT_CONSTRUCTIBLE_AND_ASSIGNABLE_STATELESS_LAMBDAS)
            buffer.writeBool(value.cXX_THREE_WAY_COMPARISON)
            buffer.writeBool(value.cXX_CTAD_FOR_AGGREGATES_AND_TYPE_ALIASES)
            buffer.writeBool(value.cXX_PROHIBIT_AGGREGATES_WITH_USER_DECLARED_CONSTRUCTORS)
            buffer.writeBool(value.cXX_AGGREGATE_PAREN_INIT)
            buffer.writeBool(value.cXX_RANGE_FOR_INITIALIZERS)
            buffer.writeBool(value.cXX_BUILTIN_CHAR8)
            buffer.writeBool(value.cXX_COROUTINES)
            buffer.writeBool(value.cXX_CONCEPTS)
            buffer.writeBool(value.cXX_CPP_20_STRUCTURED_BINDINGS)
            buffer.writeBool(value.cXX_CPP_20_TEMPLATE_FUNCTIONS_DISAMBIGUATION)
            buffer.writeBool(value.cXX_EXPLICIT_THIS_PARAMETER)
            // The Long goes between cXX_EXPLICIT_THIS_PARAMETER and eXPERIMENTAL_LIBRARY, in the
            // same position read expects.
            buffer.writeLong(value.sUPPORTED_TYPE_TRAITS)
            // The final two Booleans. After cHECK_NARROWING nothing more is written, so the
            // record's length is set by its field types alone.
            buffer.writeBool(value.eXPERIMENTAL_LIBRARY)
            buffer.writeBool(value.cHECK_NARROWING)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        // The same reference is always equal to itself, which skips the field-by-field comparison.
        if (this === other) return true
        // Requires the exact same runtime class, so null or an object of any other type compares
        // unequal. Because the data class is final, this is a strict same-type check.
        if (other == null || other.javaClass != javaClass) return false
        
        // A cast that cannot fail after the class check above. It smart-casts other so its fields
        // can be read directly.
        other as RadLanguageDialect
        
        // Each field is compared in declaration order, and the method returns false at the first
        // mismatch, so later fields are not examined. A field left out of this list would be
        // ignored by equality, while hashCode still mixes it in.
        if (hAS_BUILTIN != other.hAS_BUILTIN) return false
        if (hAS_FEATURE != other.hAS_FEATURE) return false
        if (hAS_EXTENSION != other.hAS_EXTENSION) return false
        if (hAS_HAS_INCLUDE_NEXT != other.hAS_HAS_INCLUDE_NEXT) return false
        if (mSVC_EXTENSIONS != other.mSVC_EXTENSIONS) return false
        if (gNU_EXTENSIONS != other.gNU_EXTENSIONS) return false
        if (iS_GNU_COMPATIBLE != other.iS_GNU_COMPATIBLE) return false
        if (gCC_AUTO_TYPE != other.gCC_AUTO_TYPE) return false
        if (cLANG_EXTENSIONS != other.cLANG_EXTENSIONS) return false
        if (mS_TRADITIONAL_PREPROCESSOR != other.mS_TRADITIONAL_PREPROCESSOR) return false
        if (c_VARIABLE_DECLARATION_RULES_ARE_C89_COMPATIBLE != other.c_VARIABLE_DECLARATION_RULES_ARE_C89_COMPATIBLE) return false
        if (c_NULLPTR != other.c_NULLPTR) return false
        if (c_AUTO_TYPE != other.c_AUTO_TYPE) return false
        if (c_CONSTEXPR != other.c_CONSTEXPR) return false
        if (bUILTIN_BIT_CAST != other.bUILTIN_BIT_CAST) return false
        if (bUILTIN_SOURCE_LOCATION != other.bUILTIN_SOURCE_LOCATION) return false
        // Enum constants are single instances, so != here compares the same constant on both
        // sides. Two dialects decoded from the same ordinal compare equal.
        if (sIZE_T_UNDERLYING_TYPE != other.sIZE_T_UNDERLYING_TYPE) return false
        // Short and Long fields are compared by numeric value, so 8 equals 8 no matter where
        // either instance came from.
        if (sIZE_OF_LONG != other.sIZE_OF_LONG) return false
        if (sIZE_OF_WCHAR_T != other.sIZE_OF_WCHAR_T) return false
        if (gNU_NULL_UNDERLYING_TYPE != other.gNU_NULL_UNDERLYING_TYPE) return false
        if (lOCK_FREE_TYPE != other.lOCK_FREE_TYPE) return false
        if (cXX_TYPE_INFO_IN_GLOBAL_NAMESPACE != other.cXX_TYPE_INFO_IN_GLOBAL_NAMESPACE) return false
        if (cXX_MS_ALLOW_BINDING_RVALUE_TO_LVALUE_REFERENCE != other.cXX_MS_ALLOW_BINDING_RVALUE_TO_LVALUE_REFERENCE) return false
        if (cXX_MS_PREFER_COPY_CTOR_OVER_USER_DEFINED != other.cXX_MS_PREFER_COPY_CTOR_OVER_USER_DEFINED) return false
        if (cXX_ALTERNATIVE_OPERATORS != other.cXX_ALTERNATIVE_OPERATORS) return false
        if (cXX_BUILTIN_WCHAR != other.cXX_BUILTIN_WCHAR) return false
        if (cXX_EXCEPTIONS != other.cXX_EXCEPTIONS) return false
        if (cXX_BUILTIN_CHAR16 != other.cXX_BUILTIN_CHAR16) return false
        if (cXX_BUILTIN_CHAR32 != other.cXX_BUILTIN_CHAR32) return false
        if (cXX_AUTO_TYPE != other.cXX_AUTO_TYPE) return false
        if (cXX_NOEXCEPT != other.cXX_NOEXCEPT) return false
        if (cXX_EXPLICIT_CONVERSION_OPERATORS != other.cXX_EXPLICIT_CONVERSION_OPERATORS) return false
        if (cXX_DELEGATING_CONSTRUCTORS != other.cXX_DELEGATING_CONSTRUCTORS) return false
        if (cXX_DEFAULTED_AND_DELETED_FUNCTIONS != other.cXX_DEFAULTED_AND_DELETED_FUNCTIONS) return false
        if (cXX_OVERRIDE_CONTROL != other.cXX_OVERRIDE_CONTROL) return false
        if (cXX_GENERALIZED_INITIALIZERS != other.cXX_GENERALIZED_INITIALIZERS) return false
        if (cXX_NULLPTR != other.cXX_NULLPTR) return false
        if (cXX_NONSTATIC_MEMBER_INIT != other.cXX_NONSTATIC_MEMBER_INIT) return false
        if (cXX_LAMBDAS != other.cXX_LAMBDAS) return false
        if (cXX_RAW_STRING_LITERALS != other.cXX_RAW_STRING_LITERALS) return false
        if (cXX_USER_LITERALS != other.cXX_USER_LITERALS) return false
        if (cXX_ATTRIBUTES != other.cXX_ATTRIBUTES) return false
        if (cXX_CONSTEXPR != other.cXX_CONSTEXPR) return false
        if (cXX_CONSTEXPR_VOID != other.cXX_CONSTEXPR_VOID) return false
        if (cXX_RELAXED_CONSTEXPR != other.cXX_RELAXED_CONSTEXPR) return false
        if (cXX_HAS_IMPLICIT_CONST_ON_CONSTEXPR_MEMBER != other.cXX_HAS_IMPLICIT_CONST_ON_CONSTEXPR_MEMBER) return false
        if (cXX_BINARY_LITERALS != other.cXX_BINARY_LITERALS) return false
        if (cXX_RETURN_TYPE_DEDUCTION != other.cXX_RETURN_TYPE_DEDUCTION) return false
        if (cXX_GENERIC_LAMBDAS != other.cXX_GENERIC_LAMBDAS) return false
        if (cXX_STRING_BUILTINS != other.cXX_STRING_BUILTINS) return false
        if (cXX_STRUCTURED_BINDINGS != other.cXX_STRUCTURED_BINDINGS) return false
        if (cXX_CTAD != other.cXX_CTAD) return false
        if (cXX_GUARANTEED_COPY_ELISION != other.cXX_GUARANTEED_COPY_ELISION) return false
        if (cXX_AGGREGATES_WITH_BASE_CLASSES != other.cXX_AGGREGATES_WITH_BASE_CLASSES) return false
        if (cXX_INLINE_VARIABLES != other.cXX_INLINE_VARIABLES) return false
        if (cXX_CONSTEXPR_IF != other.cXX_CONSTEXPR_IF) return false
        if (cXX_IF_INITIALIZERS != other.cXX_IF_INITIALIZERS) return false
        if (cXX_NESTED_NAMESPACES != other.cXX_NESTED_NAMESPACES) return false
        if (cXX_HAS_AUTO_WITH_LIST_INIT_FIX != other.cXX_HAS_AUTO_WITH_LIST_INIT_FIX) return false
        if (cXX_BUILTIN_IS_CONSTANT_EVALUATED != other.cXX_BUILTIN_IS_CONSTANT_EVALUATED) return false
        if (cXX_OBJECT_TEMPLATE_PARAMETERS != other.cXX_OBJECT_TEMPLATE_PARAMETERS) return false
        if (cXX_CONSTEVAL != other.cXX_CONSTEVAL) return false
        if (cXX_CONSTINIT != other.cXX_CONSTINIT) return false
        if (cXX_USING_ENUM != other.cXX_USING_ENUM) return false
        if (cXX_DEFAULT_CONSTRUCTIBLE_AND_ASSIGNABLE_STATELESS_LAMBDAS != other.cXX_DEFAULT_CONSTRUCTIBLE_AND_ASSIGNABLE_STATELESS_LAMBDAS) return false
        if (cXX_THREE_WAY_COMPARISON != other.cXX_THREE_WAY_COMPARISON) return false
        if (cXX_CTAD_FOR_AGGREGATES_AND_TYPE_ALIASES != other.cXX_CTAD_FOR_AGGREGATES_AND_TYPE_ALIASES) return false
        if (cXX_PROHIBIT_AGGREGATES_WITH_USER_DECLARED_CONSTRUCTORS != other.cXX_PROHIBIT_AGGREGATES_WITH_USER_DECLARED_CONSTRUCTORS) return false
        if (cXX_AGGREGATE_PAREN_INIT != other.cXX_AGGREGATE_PAREN_INIT) return false
        if (cXX_RANGE_FOR_INITIALIZERS != other.cXX_RANGE_FOR_INITIALIZERS) return false
        if (cXX_BUILTIN_CHAR8 != other.cXX_BUILTIN_CHAR8) return false
        if (cXX_COROUTINES != other.cXX_COROUTINES) return false
        if (cXX_CONCEPTS != other.cXX_CONCEPTS) return false
        if (cXX_CPP_20_STRUCTURED_BINDINGS != other.cXX_CPP_20_STRUCTURED_BINDINGS) return false
        if (cXX_CPP_20_TEMPLATE_FUNCTIONS_DISAMBIGUATION != other.cXX_CPP_20_TEMPLATE_FUNCTIONS_DISAMBIGUATION) return false
        if (cXX_EXPLICIT_THIS_PARAMETER != other.cXX_EXPLICIT_THIS_PARAMETER) return false
        // The Long is compared as one whole value. Any difference in any of its bits makes the two
        // dialects unequal.
        if (sUPPORTED_TYPE_TRAITS != other.sUPPORTED_TYPE_TRAITS) return false
        if (eXPERIMENTAL_LIBRARY != other.eXPERIMENTAL_LIBRARY) return false
        if (cHECK_NARROWING != other.cHECK_NARROWING) return false
        
        // Reached only when every listed field matched, so equal instances agree on every
        // property.
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds each field's hash into an accumulator that starts at 0, multiplying by 31 before
        // each addition. The order of the lines therefore changes the result. It covers the same
        // fields as equals, so equal instances hash the same.
        var result = 0
        // JVM Boolean hashes are 1231 for true and 1237 for false. If hAS_BUILTIN is true and
        // hAS_FEATURE is false, the first step gives 0*31+1231 = 1231, and the next gives
        // 1231*31+1237 = 39398. Int overflow in later steps wraps around silently, which is
        // expected.
        result = result*31 + hAS_BUILTIN.hashCode()
        result = result*31 + hAS_FEATURE.hashCode()
        result = result*31 + hAS_EXTENSION.hashCode()
        result = result*31 + hAS_HAS_INCLUDE_NEXT.hashCode()
        result = result*31 + mSVC_EXTENSIONS.hashCode()
        result = result*31 + gNU_EXTENSIONS.hashCode()
        result = result*31 + iS_GNU_COMPATIBLE.hashCode()
        result = result*31 + gCC_AUTO_TYPE.hashCode()
        result = result*31 + cLANG_EXTENSIONS.hashCode()
        result = result*31 + mS_TRADITIONAL_PREPROCESSOR.hashCode()
        result = result*31 + c_VARIABLE_DECLARATION_RULES_ARE_C89_COMPATIBLE.hashCode()
        result = result*31 + c_NULLPTR.hashCode()
        result = result*31 + c_AUTO_TYPE.hashCode()
        result = result*31 + c_CONSTEXPR.hashCode()
        result = result*31 + bUILTIN_BIT_CAST.hashCode()
        result = result*31 + bUILTIN_SOURCE_LOCATION.hashCode()
        // An enum's hashCode is the JVM's identity hash of the constant, so the total can differ
        // between processes for the same field values. Hashes must not be persisted or compared
        // across processes; only equals is stable.
        result = result*31 + sIZE_T_UNDERLYING_TYPE.hashCode()
        // A Short hashes to its own value, so a sIZE_OF_LONG of 8 contributes exactly 8 at this
        // step.
        result = result*31 + sIZE_OF_LONG.hashCode()
        result = result*31 + sIZE_OF_WCHAR_T.hashCode()
        result = result*31 + gNU_NULL_UNDERLYING_TYPE.hashCode()
        result = result*31 + lOCK_FREE_TYPE.hashCode()
        result = result*31 + cXX_TYPE_INFO_IN_GLOBAL_NAMESPACE.hashCode()
        result = result*31 + cXX_MS_ALLOW_BINDING_RVALUE_TO_LVALUE_REFERENCE.hashCode()
        result = result*31 + cXX_MS_PREFER_COPY_CTOR_OVER_USER_DEFINED.hashCode()
        result = result*31 + cXX_ALTERNATIVE_OPERATORS.hashCode()
        result = result*31 + cXX_BUILTIN_WCHAR.hashCode()
        result = result*31 + cXX_EXCEPTIONS.hashCode()
        result = result*31 + cXX_BUILTIN_CHAR16.hashCode()
        result = result*31 + cXX_BUILTIN_CHAR32.hashCode()
        result = result*31 + cXX_AUTO_TYPE.hashCode()
        result = result*31 + cXX_NOEXCEPT.hashCode()
        result = result*31 + cXX_EXPLICIT_CONVERSION_OPERATORS.hashCode()
        result = result*31 + cXX_DELEGATING_CONSTRUCTORS.hashCode()
        result = result*31 + cXX_DEFAULTED_AND_DELETED_FUNCTIONS.hashCode()
        result = result*31 + cXX_OVERRIDE_CONTROL.hashCode()
        result = result*31 + cXX_GENERALIZED_INITIALIZERS.hashCode()
        result = result*31 + cXX_NULLPTR.hashCode()
        result = result*31 + cXX_NONSTATIC_MEMBER_INIT.hashCode()
        result = result*31 + cXX_LAMBDAS.hashCode()
        result = result*31 + cXX_RAW_STRING_LITERALS.hashCode()
        result = result*31 + cXX_USER_LITERALS.hashCode()
        result = result*31 + cXX_ATTRIBUTES.hashCode()
        result = result*31 + cXX_CONSTEXPR.hashCode()
        result = result*31 + cXX_CONSTEXPR_VOID.hashCode()
        result = result*31 + cXX_RELAXED_CONSTEXPR.hashCode()
        result = result*31 + cXX_HAS_IMPLICIT_CONST_ON_CONSTEXPR_MEMBER.hashCode()
        result = result*31 + cXX_BINARY_LITERALS.hashCode()
        result = result*31 + cXX_RETURN_TYPE_DEDUCTION.hashCode()
        result = result*31 + cXX_GENERIC_LAMBDAS.hashCode()
        result = result*31 + cXX_STRING_BUILTINS.hashCode()
        result = result*31 + cXX_STRUCTURED_BINDINGS.hashCode()
        result = result*31 + cXX_CTAD.hashCode()
        result = result*31 + cXX_GUARANTEED_COPY_ELISION.hashCode()
        result = result*31 + cXX_AGGREGATES_WITH_BASE_CLASSES.hashCode()
        result = result*31 + cXX_INLINE_VARIABLES.hashCode()
        result = result*31 + cXX_CONSTEXPR_IF.hashCode()
        result = result*31 + cXX_IF_INITIALIZERS.hashCode()
        result = result*31 + cXX_NESTED_NAMESPACES.hashCode()
        result = result*31 + cXX_HAS_AUTO_WITH_LIST_INIT_FIX.hashCode()
        result = result*31 + cXX_BUILTIN_IS_CONSTANT_EVALUATED.hashCode()
        result = result*31 + cXX_OBJECT_TEMPLATE_PARAMETERS.hashCode()
        result = result*31 + cXX_CONSTEVAL.hashCode()
        result = result*31 + cXX_CONSTINIT.hashCode()
        result = result*31 + cXX_USING_ENUM.hashCode()
        result = result*31 + cXX_DEFAULT_CONSTRUCTIBLE_AND_ASSIGNABLE_STATELESS_LAMBDAS.hashCode()
        result = result*31 + cXX_THREE_WAY_COMPARISON.hashCode()
        result = result*31 + cXX_CTAD_FOR_AGGREGATES_AND_TYPE_ALIASES.hashCode()
        result = result*31 + cXX_PROHIBIT_AGGREGATES_WITH_USER_DECLARED_CONSTRUCTORS.hashCode()
        result = result*31 + cXX_AGGREGATE_PAREN_INIT.hashCode()
        result = result*31 + cXX_RANGE_FOR_INITIALIZERS.hashCode()
        result = result*31 + cXX_BUILTIN_CHAR8.hashCode()
        result = result*31 + cXX_COROUTINES.hashCode()
        result = result*31 + cXX_CONCEPTS.hashCode()
        result = result*31 + cXX_CPP_20_STRUCTURED_BINDINGS.hashCode()
        result = result*31 + cXX_CPP_20_TEMPLATE_FUNCTIONS_DISAMBIGUATION.hashCode()
        result = result*31 + cXX_EXPLICIT_THIS_PARAMETER.hashCode()
        // A Long hashes to its upper and lower 32 bits XORed together, so a value that fits in the
        // low 32 bits as a non-negative number contributes itself.
        result = result*31 + sUPPORTED_TYPE_TRAITS.hashCode()
        result = result*31 + eXPERIMENTAL_LIBRARY.hashCode()
        result = result*31 + cHECK_NARROWING.hashCode()
        // The hash is a plain Int with no final mixing step. Collisions between different dialects
        // are possible, and equals decides.
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Opens the dump with the type name and a parenthesis on its own line. The closing
        // parenthesis is printed after the indented block.
        printer.println("RadLanguageDialect (")
        // The field lines go inside the indent block, so each one is printed one level deeper than
        // the header. The bare print and println calls inside it go to the printer that indent
        // runs the block on.
        printer.indent {
            // Each line is a literal "name = " label, then the value printed through the imported
            // print extension with the same printer, then a line break. Booleans appear as true or
            // false.
            print("hAS_BUILTIN = "); hAS_BUILTIN.print(printer); println()
            print("hAS_FEATURE = "); hAS_FEATURE.print(printer); println()
            print("hAS_EXTENSION = "); hAS_EXTENSION.print(printer); println()
            print("hAS_HAS_INCLUDE_NEXT = "); hAS_HAS_INCLUDE_NEXT.print(printer); println()
            print("mSVC_EXTENSIONS = "); mSVC_EXTENSIONS.print(printer); println()
            print("gNU_EXTENSIONS = "); gNU_EXTENSIONS.print(printer); println()
            print("iS_GNU_COMPATIBLE = "); iS_GNU_COMPATIBLE.print(printer); println()
            print("gCC_AUTO_TYPE = "); gCC_AUTO_TYPE.print(printer); println()
            print("cLANG_EXTENSIONS = "); cLANG_EXTENSIONS.print(printer); println()
            print("mS_TRADITIONAL_PREPROCESSOR = "); mS_TRADITIONAL_PREPROCESSOR.print(printer); println()
            print("c_VARIABLE_DECLARATION_RULES_ARE_C89_COMPATIBLE = "); c_VARIABLE_DECLARATION_RULES_ARE_C89_COMPATIBLE.print(printer); println()
            print("c_NULLPTR = "); c_NULLPTR.print(printer); println()
            print("c_AUTO_TYPE = "); c_AUTO_TYPE.print(printer); println()
            print("c_CONSTEXPR = "); c_CONSTEXPR.print(printer); println()
            print("bUILTIN_BIT_CAST = "); bUILTIN_BIT_CAST.print(printer); println()
            print("bUILTIN_SOURCE_LOCATION = "); bUILTIN_SOURCE_LOCATION.print(printer); println()
            // The enum fields are printed through the same print extension as the other values,
            // one per line.
            print("sIZE_T_UNDERLYING_TYPE = "); sIZE_T_UNDERLYING_TYPE.print(printer); println()
            print("sIZE_OF_LONG = "); sIZE_OF_LONG.print(printer); println()
            print("sIZE_OF_WCHAR_T = "); sIZE_OF_WCHAR_T.print(printer); println()
            print("gNU_NULL_UNDERLYING_TYPE = "); gNU_NULL_UNDERLYING_TYPE.print(printer); println()
            print("lOCK_FREE_TYPE = "); lOCK_FREE_TYPE.print(printer); println()
            print("cXX_TYPE_INFO_IN_GLOBAL_NAMESPACE = "); cXX_TYPE_INFO_IN_GLOBAL_NAMESPACE.print(printer); println()
            print("cXX_MS_ALLOW_BINDING_RVALUE_TO_LVALUE_REFERENCE = "); cXX_MS_ALLOW_BINDING_RVALUE_TO_LVALUE_REFERENCE.print(printer); println()
            print("cXX_MS_PREFER_COPY_CTOR_OVER_USER_DEFINED = "); cXX_MS_PREFER_COPY_CTOR_OVER_USER_DEFINED.print(printer); println()
            print("cXX_ALTERNATIVE_OPERATORS = "); cXX_ALTERNATIVE_OPERATORS.print(printer); println()
            print("cXX_BUILTIN_WCHAR = "); cXX_BUILTIN_WCHAR.print(printer); println()
            print("cXX_EXCEPTIONS = "); cXX_EXCEPTIONS.print(printer); println()
            print("cXX_BUILTIN_CHAR16 = "); cXX_BUILTIN_CHAR16.print(printer); println()
            print("cXX_BUILTIN_CHAR32 = "); cXX_BUILTIN_CHAR32.print(printer); println()
            print("cXX_AUTO_TYPE = "); cXX_AUTO_TYPE.print(printer); println()
            print("cXX_NOEXCEPT = "); cXX_NOEXCEPT.print(printer); println()
            print("cXX_EXPLICIT_CONVERSION_OPERATORS = "); cXX_EXPLICIT_CONVERSION_OPERATORS.print(printer); println()
            print("cXX_DELEGATING_CONSTRUCTORS = "); cXX_DELEGATING_CONSTRUCTORS.print(printer); println()
            print("cXX_DEFAULTED_AND_DELETED_FUNCTIONS = "); cXX_DEFAULTED_AND_DELETED_FUNCTIONS.print(printer); println()
            print("cXX_OVERRIDE_CONTROL = "); cXX_OVERRIDE_CONTROL.print(printer); println()
            print("cXX_GENERALIZED_INITIALIZERS = "); cXX_GENERALIZED_INITIALIZERS.print(printer); println()
            print("cXX_NULLPTR = "); cXX_NULLPTR.print(printer); println()
            print("cXX_NONSTATIC_MEMBER_INIT = "); cXX_NONSTATIC_MEMBER_INIT.print(printer); println()
            print("cXX_LAMBDAS = "); cXX_LAMBDAS.print(printer); println()
            print("cXX_RAW_STRING_LITERALS = "); cXX_RAW_STRING_LITERALS.print(printer); println()
            print("cXX_USER_LITERALS = "); cXX_USER_LITERALS.print(printer); println()
            print("cXX_ATTRIBUTES = "); cXX_ATTRIBUTES.print(printer); println()
            print("cXX_CONSTEXPR = "); cXX_CONSTEXPR.print(printer); println()
            print("cXX_CONSTEXPR_VOID = "); cXX_CONSTEXPR_VOID.print(printer); println()
            print("cXX_RELAXED_CONSTEXPR = "); cXX_RELAXED_CONSTEXPR.print(printer); println()
            print("cXX_HAS_IMPLICIT_CONST_ON_CONSTEXPR_MEMBER = "); cXX_HAS_IMPLICIT_CONST_ON_CONSTEXPR_MEMBER.print(printer); println()
            print("cXX_BINARY_LITERALS = "); cXX_BINARY_LITERALS.print(printer); println()
            print("cXX_RETURN_TYPE_DEDUCTION = "); cXX_RETURN_TYPE_DEDUCTION.print(printer); println()
            print("cXX_GENERIC_LAMBDAS = "); cXX_GENERIC_LAMBDAS.print(printer); println()
            print("cXX_STRING_BUILTINS = "); cXX_STRING_BUILTINS.print(printer); println()
            print("cXX_STRUCTURED_BINDINGS = "); cXX_STRUCTURED_BINDINGS.print(printer); println()
            print("cXX_CTAD = "); cXX_CTAD.print(printer); println()
            print("cXX_GUARANTEED_COPY_ELISION = "); cXX_GUARANTEED_COPY_ELISION.print(printer); println()
            print("cXX_AGGREGATES_WITH_BASE_CLASSES = "); cXX_AGGREGATES_WITH_BASE_CLASSES.print(printer); println()
            print("cXX_INLINE_VARIABLES = "); cXX_INLINE_VARIABLES.print(printer); println()
            print("cXX_CONSTEXPR_IF = "); cXX_CONSTEXPR_IF.print(printer); println()
            print("cXX_IF_INITIALIZERS = "); cXX_IF_INITIALIZERS.print(printer); println()
            print("cXX_NESTED_NAMESPACES = "); cXX_NESTED_NAMESPACES.print(printer); println()
            print("cXX_HAS_AUTO_WITH_LIST_INIT_FIX = "); cXX_HAS_AUTO_WITH_LIST_INIT_FIX.print(printer); println()
            print("cXX_BUILTIN_IS_CONSTANT_EVALUATED = "); cXX_BUILTIN_IS_CONSTANT_EVALUATED.print(printer); println()
            print("cXX_OBJECT_TEMPLATE_PARAMETERS = "); cXX_OBJECT_TEMPLATE_PARAMETERS.print(printer); println()
            print("cXX_CONSTEVAL = "); cXX_CONSTEVAL.print(printer); println()
            print("cXX_CONSTINIT = "); cXX_CONSTINIT.print(printer); println()
            print("cXX_USING_ENUM = "); cXX_USING_ENUM.print(printer); println()
            print("cXX_DEFAULT_CONSTRUCTIBLE_AND_ASSIGNABLE_STATELESS_LAMBDAS = "); cXX_DEFAULT_CONSTRUCTIBLE_AND_ASSIGNABLE_STATELESS_LAMBDAS.print(printer); println()
            print("cXX_THREE_WAY_COMPARISON = "); cXX_THREE_WAY_COMPARISON.print(printer); println()
            print("cXX_CTAD_FOR_AGGREGATES_AND_TYPE_ALIASES = "); cXX_CTAD_FOR_AGGREGATES_AND_TYPE_ALIASES.print(printer); println()
            print("cXX_PROHIBIT_AGGREGATES_WITH_USER_DECLARED_CONSTRUCTORS = "); cXX_PROHIBIT_AGGREGATES_WITH_USER_DECLARED_CONSTRUCTORS.print(printer); println()
            print("cXX_AGGREGATE_PAREN_INIT = "); cXX_AGGREGATE_PAREN_INIT.print(printer); println()
            print("cXX_RANGE_FOR_INITIALIZERS = "); cXX_RANGE_FOR_INITIALIZERS.print(printer); println()
            print("cXX_BUILTIN_CHAR8 = "); cXX_BUILTIN_CHAR8.print(printer); println()
            print("cXX_COROUTINES = "); cXX_COROUTINES.print(printer); println()
            print("cXX_CONCEPTS = "); cXX_CONCEPTS.print(printer); println()
            print("cXX_CPP_20_STRUCTURED_BINDINGS = "); cXX_CPP_20_STRUCTURED_BINDINGS.print(printer); println()
            print("cXX_CPP_20_TEMPLATE_FUNCTIONS_DISAMBIGUATION = "); cXX_CPP_20_TEMPLATE_FUNCTIONS_DISAMBIGUATION.print(printer); println()
            print("cXX_EXPLICIT_THIS_PARAMETER = "); cXX_EXPLICIT_THIS_PARAMETER.print(printer); println()
            // The Long is printed as a single number on one line. It is not split into parts.
            print("sUPPORTED_TYPE_TRAITS = "); sUPPORTED_TYPE_TRAITS.print(printer); println()
            print("eXPERIMENTAL_LIBRARY = "); eXPERIMENTAL_LIBRARY.print(printer); println()
            print("cHECK_NARROWING = "); cHECK_NARROWING.print(printer); println()
        }
        // Ends with ")" and no line break, so whatever the caller prints next follows on the same
        // line.
        printer.print(")")
    }
}
