// Stand-in for the IDE platform's ParentAwareTokenSet: a set of element types (the types here have no parent types,
// so a type is in the set when it is one of them).
package com.intellij.psi.tree;

public final class ParentAwareTokenSet {
  private final TokenSet myTypes;

  private ParentAwareTokenSet(TokenSet types) { myTypes = types; }

  public static ParentAwareTokenSet create(IElementType... types) { return new ParentAwareTokenSet(TokenSet.create(types)); }

  public static ParentAwareTokenSet create(TokenSet types) { return new ParentAwareTokenSet(types); }

  public static ParentAwareTokenSet orSet(ParentAwareTokenSet... sets) {
    TokenSet[] all = new TokenSet[sets.length];
    for (int i = 0; i < sets.length; i++) all[i] = sets[i].myTypes;
    return new ParentAwareTokenSet(TokenSet.orSet(all));
  }

  public boolean contains(IElementType type) { return myTypes.contains(type); }
}
