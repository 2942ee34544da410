package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.parser

import com.intellij.lang.PsiBuilder
import com.intellij.psi.tree.IElementType
import com.intellij.psi.tree.TokenSet
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.CSharpKeywordTokenNodeType
import com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.lexer.CSharpTokenType

// What the parser asks of single tokens and of the tokens just ahead.

/** Modifiers that are reserved words; getModifier gives them as they are. */
internal val nonContextualDeclarationModifiers: TokenSet = TokenSet.create(
    CSharpTokenType.PUBLIC_KEYWORD, CSharpTokenType.PRIVATE_KEYWORD, CSharpTokenType.PROTECTED_KEYWORD,
    CSharpTokenType.INTERNAL_KEYWORD, CSharpTokenType.ABSTRACT_KEYWORD, CSharpTokenType.SEALED_KEYWORD,
    CSharpTokenType.VIRTUAL_KEYWORD, CSharpTokenType.OVERRIDE_KEYWORD, CSharpTokenType.EXTERN_KEYWORD,
    CSharpTokenType.VOLATILE_KEYWORD, CSharpTokenType.STATIC_KEYWORD, CSharpTokenType.NEW_KEYWORD,
    CSharpTokenType.UNSAFE_KEYWORD, CSharpTokenType.REF_KEYWORD, CSharpTokenType.READONLY_KEYWORD
)

/** Modifiers that can only be modifiers; static, new, unsafe, ref and readonly may start code as well. */
internal val obviousDeclarationModifiers: TokenSet = TokenSet.create(
    CSharpTokenType.PUBLIC_KEYWORD, CSharpTokenType.PRIVATE_KEYWORD, CSharpTokenType.PROTECTED_KEYWORD,
    CSharpTokenType.INTERNAL_KEYWORD, CSharpTokenType.ABSTRACT_KEYWORD, CSharpTokenType.SEALED_KEYWORD,
    CSharpTokenType.VIRTUAL_KEYWORD, CSharpTokenType.OVERRIDE_KEYWORD, CSharpTokenType.EXTERN_KEYWORD,
    CSharpTokenType.VOLATILE_KEYWORD
)

/**
 * void is not in this set; isPossibleTypeStart and parseModifierTarget check it separately.
 */
private val PREDEFINED_TYPES = TokenSet.create(
    CSharpTokenType.BOOL_KEYWORD, CSharpTokenType.BYTE_KEYWORD, CSharpTokenType.SBYTE_KEYWORD, CSharpTokenType.CHAR_KEYWORD,
    CSharpTokenType.DECIMAL_KEYWORD, CSharpTokenType.DOUBLE_KEYWORD, CSharpTokenType.FLOAT_KEYWORD, CSharpTokenType.INT_KEYWORD,
    CSharpTokenType.UINT_KEYWORD, CSharpTokenType.LONG_KEYWORD, CSharpTokenType.ULONG_KEYWORD, CSharpTokenType.SHORT_KEYWORD,
    CSharpTokenType.USHORT_KEYWORD, CSharpTokenType.OBJECT_KEYWORD, CSharpTokenType.STRING_KEYWORD
)

/**
 * scoped is left out as a contextual word, which is where the ...ExcludingScoped names come from.
 */
private val PARAMETER_MODIFIERS = TokenSet.create(
    CSharpTokenType.REF_KEYWORD, CSharpTokenType.OUT_KEYWORD, CSharpTokenType.IN_KEYWORD, CSharpTokenType.PARAMS_KEYWORD,
    CSharpTokenType.THIS_KEYWORD, CSharpTokenType.READONLY_KEYWORD
)

/**
 * Used by isStatementStart to spot a statement where a member was expected.
 */
private val STATEMENT_KEYWORDS = TokenSet.create(
    CSharpTokenType.IF_KEYWORD, CSharpTokenType.WHILE_KEYWORD, CSharpTokenType.FOR_KEYWORD, CSharpTokenType.FOREACH_KEYWORD,
    CSharpTokenType.DO_KEYWORD, CSharpTokenType.SWITCH_KEYWORD, CSharpTokenType.RETURN_KEYWORD, CSharpTokenType.THROW_KEYWORD,
    CSharpTokenType.TRY_KEYWORD, CSharpTokenType.LOCK_KEYWORD, CSharpTokenType.BREAK_KEYWORD, CSharpTokenType.CONTINUE_KEYWORD,
    CSharpTokenType.GOTO_KEYWORD, CSharpTokenType.CHECKED_KEYWORD, CSharpTokenType.UNCHECKED_KEYWORD
)

/**
 * && and || end a pattern, so in `x is int && y` the pattern is only `int`.
 */
private val PATTERN_TERMINATORS = TokenSet.create(
    CSharpTokenType.COMMA, CSharpTokenType.RPARENTH, CSharpTokenType.RBRACKET, CSharpTokenType.RBRACE, CSharpTokenType.SEMICOLON,
    CSharpTokenType.COLON, CSharpTokenType.LAMBDA_ARROW, CSharpTokenType.ANDAND, CSharpTokenType.OROR, CSharpTokenType.DOUBLE_QUEST,
    CSharpTokenType.EQEQ, CSharpTokenType.NE
)

/** A built-in type's keyword (int, string, object, ...). */
fun isPredefinedType(tokenType: IElementType?): Boolean = PREDEFINED_TYPES.contains(tokenType)

/**
 * The getter would compile to isPredefinedType(IElementType), the same as the function above,
 * hence the distinct JVM name.
 */
@get:JvmName("isPredefinedTypeProperty")
val IElementType?.isPredefinedType: Boolean get() = isPredefinedType(this)

/** A token a type can start with: a name, a built-in type, void, a tuple's parenthesis, a function pointer's delegate. */
val IElementType?.isPossibleTypeStart: Boolean
    get() = this == CSharpTokenType.IDENTIFIER || this == CSharpTokenType.DOUBLE_COLON || isPredefinedType ||
        this == CSharpTokenType.VOID_KEYWORD || this == CSharpTokenType.LPARENTH || this == CSharpTokenType.DELEGATE_KEYWORD ||
        this == CSharpTokenType.REF_KEYWORD || this == CSharpTokenType.READONLY_KEYWORD

/**
 * The function, the extension and the property share one name, so the JVM names keep their
 * compiled forms apart.
 */
@JvmName("isDotOrColonColonOrDotDotToken")
fun isDotOrColonColonOrDotDot(tokenType: IElementType?): Boolean =
    tokenType == CSharpTokenType.DOT || tokenType == CSharpTokenType.DOUBLE_COLON || tokenType == CSharpTokenType.DOTDOT

fun IElementType?.isDotOrColonColonOrDotDot(): Boolean = isDotOrColonColonOrDotDot(this)

@get:JvmName("isDotOrColonColonOrDotDotProperty")
val IElementType?.isDotOrColonColonOrDotDot: Boolean get() = isDotOrColonColonOrDotDot(this)

/** The end of a parenthesised list: its closing parenthesis, a closing brace that it cannot span, or the end of the text. */
@JvmName("isParenthesisTerminatorToken")
fun isParenthesisTerminator(tokenType: IElementType?): Boolean =
    tokenType == null || tokenType == CSharpTokenType.RPARENTH || tokenType == CSharpTokenType.RBRACE

/**
 * Compiles as isParenthesisTerminator(IElementType), which is why the function above is renamed.
 */
fun IElementType?.isParenthesisTerminator(): Boolean = isParenthesisTerminator(this)

/** A token that ends a pattern (of `is`, a case label or a switch arm). */
fun isPatternExpressionTerminator(tokenType: IElementType?): Boolean = tokenType == null || PATTERN_TERMINATORS.contains(tokenType)

/**
 * Null is the end of the text. `)`, `]`, `}` and `,` end a query nested in an argument, an index
 * or an initializer.
 */
fun isLinqQueryTerminator(tokenType: IElementType?): Boolean =
    tokenType == null || tokenType == CSharpTokenType.SEMICOLON || tokenType == CSharpTokenType.RPARENTH ||
        tokenType == CSharpTokenType.RBRACKET || tokenType == CSharpTokenType.RBRACE || tokenType == CSharpTokenType.COMMA

/**
 * A comma ends one member and `}` the last. A semicolon or the end of the text (null) also ends
 * it.
 */
fun isEnumMemberTerminator(tokenType: IElementType?): Boolean =
    tokenType == null || tokenType == CSharpTokenType.COMMA || tokenType == CSharpTokenType.SEMICOLON || tokenType == CSharpTokenType.RBRACE

/** The end of a `where` clause list: the body, an expression body, a semicolon or the end of the text. */
fun isWhereConstrainsTerminator(tokenType: IElementType?): Boolean =
    tokenType == null || tokenType == CSharpTokenType.LBRACE || tokenType == CSharpTokenType.SEMICOLON ||
        tokenType == CSharpTokenType.LAMBDA_ARROW || tokenType == CSharpTokenType.RBRACE

/**
 * Contextual modifiers such as async come from the lexer as identifiers and are not in this set.
 */
fun isNonContextualModifier(tokenType: IElementType?): Boolean = nonContextualDeclarationModifiers.contains(tokenType)

fun isOperatorKeyword(tokenType: IElementType?): Boolean = tokenType == CSharpTokenType.OPERATOR_KEYWORD

/**
 * Renamed so it does not clash with the getter of the property below.
 */
@JvmName("isParameterModifierExcludingScopedToken")
fun isParameterModifierExcludingScoped(tokenType: IElementType?): Boolean = PARAMETER_MODIFIERS.contains(tokenType)

@get:JvmName("isParameterModifierExcludingScopedProperty")
val IElementType?.isParameterModifierExcludingScoped: Boolean get() = isParameterModifierExcludingScoped(this)

/** A token a type declaration may start with: a modifier, a type keyword, or a name (a contextual keyword such as record). */
@JvmName("isPossibleStartOfTypeDeclarationToken")
fun isPossibleStartOfTypeDeclaration(tokenType: IElementType?): Boolean =
    CSharpTokenType.TYPE_DECLARATIONS.contains(tokenType) || nonContextualDeclarationModifiers.contains(tokenType) ||
        tokenType == CSharpTokenType.IDENTIFIER

/**
 * The function above carries its own JVM name so this extension can keep the plain one.
 */
fun IElementType?.isPossibleStartOfTypeDeclaration(): Boolean = isPossibleStartOfTypeDeclaration(this)

/**
 * record is lexed as an identifier, so it is matched by its text. && binds tighter than ||.
 */
fun IElementType?.isStructOrRecordKeyword(text: String?): Boolean =
    this == CSharpTokenType.STRUCT_KEYWORD || this == CSharpTokenType.IDENTIFIER && text == CSharpTokenType.RECORD_KEYWORD.text

fun IElementType?.getModifier(text: String?): IElementType? = getModifier(this, text)

/** A name or a keyword. */
fun isSomeWord(tokenType: IElementType?): Boolean = tokenType == CSharpTokenType.IDENTIFIER || tokenType is CSharpKeywordTokenNodeType

/**
 * Only `<` is checked, the token after `delegate*`.
 */
fun isPossibleFunctionPointerParameterListStart(tokenType: IElementType?): Boolean = tokenType == CSharpTokenType.LT

/** Declarations of variables may stand in code and at file level (top-level statements), not among a type's members. */
fun isPossibleVarDefinition(scope: DeclartationScope, modifiersKind: ModifiersKind): Boolean =
    scope != DeclartationScope.Type && modifiersKind != ModifiersKind.ObviousModifiers

/**
 * Followed by `=`, `;` or `,`, await is a name rather than the operator, as in `await = 1;`.
 */
fun isAwaitContextualKeyword(builder: PsiBuilder): Boolean =
    builder.currentIsContextual(CSharpTokenType.AWAIT_KEYWORD) &&
        builder.peekToken().let { it != CSharpTokenType.EQ && it != CSharpTokenType.SEMICOLON && it != CSharpTokenType.COMMA }

/** A `+` followed by something a string concatenation goes on with. */
fun PsiBuilder.isConcatenationMemberAhead(): Boolean =
    tokenType == CSharpTokenType.PLUS && peekToken().let {
        // Only a string, a simple literal or a name after `+` counts, so `+ (x)` does not.
        it in CSharpTokenType.STRINGS || it in CSharpTokenType.SIMPLE_LITERALS || it == CSharpTokenType.IDENTIFIER
    }

/** A name followed by its parameter list, among a type's members. */
@Suppress("UNUSED_PARAMETER")
fun isConstructorDeclarationStart(builder: PsiBuilder, scope: DeclartationScope, modifiersKind: ModifiersKind, hasAttributes: Boolean): Boolean =
    scope == DeclartationScope.Type && builder.tokenType == CSharpTokenType.IDENTIFIER && builder.peekToken() == CSharpTokenType.LPARENTH

/** `where T :` */
fun isCurrentTokenWhereOfConstraintClause(builder: PsiBuilder): Boolean =
    builder.currentIsContextual(CSharpTokenType.WHERE_KEYWORD) && builder.peekToken() == CSharpTokenType.IDENTIFIER &&
        builder.peekToken(2) == CSharpTokenType.COLON

/**
 * The colon is required, so `default(T)` and a default literal do not start an arm.
 */
fun isDefaultSwitchArmStarts(builder: PsiBuilder): Boolean =
    builder.tokenType == CSharpTokenType.DEFAULT_KEYWORD && builder.peekToken() == CSharpTokenType.COLON

/**
 * Either `case` or `default:` starts a branch.
 */
fun isSwitchBranchStarts(builder: PsiBuilder): Boolean = builder.tokenType == CSharpTokenType.CASE_KEYWORD || isDefaultSwitchArmStarts(builder)

/** An anonymous method: `delegate (...) { }` or `delegate { }`. */
fun isDelegateKopsStart(builder: PsiBuilder): Boolean =
    builder.tokenType == CSharpTokenType.DELEGATE_KEYWORD && builder.peekToken().let { it == CSharpTokenType.LPARENTH || it == CSharpTokenType.LBRACE }

/** A fixed statement, not a fixed-size buffer. */
fun isFixedKopsStart(builder: PsiBuilder): Boolean = builder.tokenType == CSharpTokenType.FIXED_KEYWORD && builder.peekToken() == CSharpTokenType.LPARENTH

/** An unsafe block, not an unsafe modifier. */
fun isUnsafeKopsStart(builder: PsiBuilder): Boolean = builder.tokenType == CSharpTokenType.UNSAFE_KEYWORD && builder.peekToken() == CSharpTokenType.LBRACE

/** `delegate*` */
fun isFunctionPointerStart(builder: PsiBuilder): Boolean =
    builder.tokenType == CSharpTokenType.DELEGATE_KEYWORD && builder.peekToken() == CSharpTokenType.ASTERISK

/** A token a type argument list cannot hold. */
fun isEndOfTypeParameterList(builder: PsiBuilder): Boolean = builder.tokenType.let {
    // The end of the text (null) or a token that cannot stand inside `<...>` ends the list.
    it == null || it == CSharpTokenType.SEMICOLON || it == CSharpTokenType.LBRACE || it == CSharpTokenType.RBRACE ||
        it == CSharpTokenType.RPARENTH || it == CSharpTokenType.RBRACKET || it == CSharpTokenType.EQ
}

/** After a type: a name followed by what ends or continues a field's declarator. */
@Suppress("UNUSED_PARAMETER")
fun isFieldDeclaration(builder: PsiBuilder, inStatement: Boolean): Boolean =
    builder.tokenType == CSharpTokenType.IDENTIFIER && builder.peekToken().let {
        // `[` after the name covers fixed-size buffers such as `fixed byte b[16];`. Null covers
        // `int x` at the very end of the text.
        it == null || it == CSharpTokenType.SEMICOLON || it == CSharpTokenType.EQ || it == CSharpTokenType.COMMA || it == CSharpTokenType.LBRACKET
    }

/**
 * nameof is contextual; without `(` after it, it is a name.
 */
fun isNameofOperator(builder: PsiBuilder): Boolean =
    builder.currentIsContextual(CSharpTokenType.NAMEOF_KEYWORD) && builder.peekToken() == CSharpTokenType.LPARENTH

/**
 * `[` starts an attribute on the enum member.
 */
fun isPossibleEnumMemberDeclaration(builder: PsiBuilder): Boolean =
    builder.tokenType == CSharpTokenType.IDENTIFIER || builder.tokenType == CSharpTokenType.LBRACKET

/** `[assembly: ...]` or `[module: ...]` */
fun isPossibleGlobalAttributeDeclaration(builder: PsiBuilder): Boolean =
    builder.tokenType == CSharpTokenType.LBRACKET && builder.peekToken() == CSharpTokenType.IDENTIFIER &&
        builder.peekTokenText(1).let { it == "assembly" || it == "module" } && builder.peekToken(2) == CSharpTokenType.COLON

/** A member's name can start here: a name, or `this` of an indexer. */
fun PsiBuilder.isPossibleMemberName(): Boolean = tokenType == CSharpTokenType.IDENTIFIER || tokenType == CSharpTokenType.THIS_KEYWORD

/**
 * Renamed so it does not clash with the extension of the same name.
 */
@JvmName("isPossibleMemberNameOf")
fun isPossibleMemberName(builder: PsiBuilder): Boolean = builder.isPossibleMemberName()

/** A statement's keyword where a member was expected. */
fun isStatementStart(builder: PsiBuilder): Boolean = STATEMENT_KEYWORDS.contains(builder.tokenType)

/** A type declaration's keyword (class, struct, interface, enum, a delegate type, a record). */
fun isTypeDeclarationStart(builder: PsiBuilder): Boolean {
    val tokenType = builder.tokenType
    // delegate counts only when it is neither an anonymous method nor `delegate*`. record counts
    // before a name, class or struct. && binds tighter than ||.
    return tokenType == CSharpTokenType.CLASS_KEYWORD || tokenType == CSharpTokenType.STRUCT_KEYWORD ||
        tokenType == CSharpTokenType.INTERFACE_KEYWORD || tokenType == CSharpTokenType.ENUM_KEYWORD ||
        tokenType == CSharpTokenType.DELEGATE_KEYWORD && !isDelegateKopsStart(builder) && !isFunctionPointerStart(builder) ||
        builder.currentIsContextual(CSharpTokenType.RECORD_KEYWORD) && builder.peekToken().let {
            // A record followed by anything else is an ordinary name, as in `record.Field`.
            it == CSharpTokenType.IDENTIFIER || it == CSharpTokenType.CLASS_KEYWORD || it == CSharpTokenType.STRUCT_KEYWORD
        }
}

/**
 * After `new` at [step] tokens ahead: whether a type and a name follow (a declaration rather than an
 * object creation); null when the tokens do not tell.
 */
@Suppress("UNUSED_PARAMETER")
fun isPossibleTypedIdentifierStart(builder: PsiBuilder, step: Int, allowPredefined: Boolean): Boolean? {
    val first = builder.peekToken(step)
    val second = builder.peekToken(step + 1)
    return when {
        // `(` or `[` right after settles it as not a declaration.
        first == CSharpTokenType.LPARENTH || first == CSharpTokenType.LBRACKET -> false
        (first == CSharpTokenType.IDENTIFIER || allowPredefined && isPredefinedType(first)) && second == CSharpTokenType.IDENTIFIER -> true
        else -> null
    }
}

/** `new(...)` with no type: the parenthesis is the argument list (not a tuple type's). */
fun PsiBuilder.isImplicitObjectCreation(): Boolean = checkAhead {
    // After the parenthesis list, a further `(` or `[` means the list was a type, as in `new (int,
    // int)[3]`.
    tryEatParenthesisList()
    tokenType != CSharpTokenType.LPARENTH && tokenType != CSharpTokenType.LBRACKET
}

/** `name = value` in an initializer. */
fun PsiBuilder.isNamedAssignment(): Boolean = tokenType == CSharpTokenType.IDENTIFIER && peekToken() == CSharpTokenType.EQ

/** `partial` before a type declaration's keyword. */
fun PsiBuilder.isPartialType(): Boolean =
    currentIsContextual(CSharpTokenType.PARTIAL_KEYWORD) && peekToken().let {
        // `partial record` is matched by text, because record is lexed as an identifier.
        it == CSharpTokenType.CLASS_KEYWORD || it == CSharpTokenType.STRUCT_KEYWORD || it == CSharpTokenType.INTERFACE_KEYWORD ||
            it == CSharpTokenType.IDENTIFIER && peekTokenText(1) == CSharpTokenType.RECORD_KEYWORD.text
    }

/** `ref` before an accessor (or before `readonly`). */
fun PsiBuilder.isPossibleAccessorModifier(): Boolean =
    peekTokenText(1).let { it == "get" || it == "set" || it == "init" || it == CSharpTokenType.READONLY_KEYWORD.text }

/**
 * Whether a contextual modifier (async, file, required, scoped) modifies what follows: another
 * modifier, a type declaration, or a member's type followed by its name.
 */
@Suppress("UNUSED_PARAMETER")
fun PsiBuilder.parseModifierTarget(inAccessor: Boolean): Boolean {
    val next = peekToken(1)
    return when {
        // A reserved modifier or a type declaration keyword after it settles it, as in `file class
        // C`.
        nonContextualDeclarationModifiers.contains(next) || CSharpTokenType.TYPE_DECLARATIONS.contains(next) -> true
        // `async void F()` and `required int X` count by their type keyword.
        next == CSharpTokenType.VOID_KEYWORD || isPredefinedType(next) -> true
        // A name counts as a member's type when a name, `<`, `.`, `?`, `[` or `::` follows it, as
        // in `async Task<int> F()`.
        next == CSharpTokenType.IDENTIFIER -> peekToken(2).let {
            // It also counts when the name after the modifier maps through CONTEXTUAL_KEYWORDS_MAP
            // to a keyword that getModifier accepts.
            it == CSharpTokenType.IDENTIFIER || it == CSharpTokenType.LT || it == CSharpTokenType.DOT ||
                it == CSharpTokenType.QUEST || it == CSharpTokenType.LBRACKET || it == CSharpTokenType.DOUBLE_COLON ||
                peekTokenText(1).let { text -> CSharpTokenType.CONTEXTUAL_KEYWORDS_MAP[text]?.let { k -> getModifier(CSharpTokenType.IDENTIFIER, k.text) } } != null
        }
        else -> false
    }
}
