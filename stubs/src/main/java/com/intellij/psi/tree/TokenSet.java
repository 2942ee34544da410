// Stand-in for the IDE platform's TokenSet: a set of element types.
package com.intellij.psi.tree;

import com.intellij.psi.TokenType;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class TokenSet {
  public static final TokenSet EMPTY = new TokenSet(new IElementType[0]);
  public static final TokenSet WHITE_SPACE = new TokenSet(new IElementType[]{TokenType.WHITE_SPACE});

  private final Set<IElementType> myTypes;

  private TokenSet(IElementType[] types) {
    myTypes = new LinkedHashSet<>(Arrays.asList(types));
  }

  public static TokenSet create(IElementType... types) { return new TokenSet(types); }

  public static TokenSet orSet(TokenSet... sets) {
    Set<IElementType> all = new LinkedHashSet<>();
    for (TokenSet set : sets) all.addAll(set.myTypes);
    return new TokenSet(all.toArray(new IElementType[0]));
  }

  public static TokenSet andNot(TokenSet a, TokenSet b) {
    Set<IElementType> all = new LinkedHashSet<>(a.myTypes);
    all.removeAll(b.myTypes);
    return new TokenSet(all.toArray(new IElementType[0]));
  }

  public boolean contains(IElementType t) { return t != null && myTypes.contains(t); }

  public IElementType[] getTypes() { return myTypes.toArray(new IElementType[0]); }

  @Override
  public String toString() { return myTypes.toString(); }
}
