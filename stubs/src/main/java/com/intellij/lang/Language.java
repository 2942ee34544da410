// Stand-in for the IDE platform's Language: a language by its id.
package com.intellij.lang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Language {
  private static final Map<String, Language> ourRegistered = new ConcurrentHashMap<>();
  public static final Language ANY = new Language("");

  private final String myID;

  protected Language(String id) {
    myID = id;
    // Duplicate ids keep the first; the platform throws.
    ourRegistered.putIfAbsent(id, this);
  }

  public String getID() { return myID; }

  public String getDisplayName() { return myID; }

  public static Language findLanguageByID(String id) { return id == null ? null : ourRegistered.get(id); }

  public static java.util.Collection<Language> getRegisteredLanguages() { return ourRegistered.values(); }

  @Override
  public String toString() { return "Language: " + myID; }
}
