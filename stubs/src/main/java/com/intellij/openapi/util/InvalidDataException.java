// Stand-in for the IDE platform's InvalidDataException: data that is not what it should be.
package com.intellij.openapi.util;

public class InvalidDataException extends Exception {
  public InvalidDataException(String message) { super(message); }
}
