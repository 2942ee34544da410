// Stand-in for the IDE platform's DimensionService: remembered window sizes and places by key (for this run).
package com.intellij.openapi.util;

import com.intellij.openapi.project.Project;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DimensionService {
  /**
   * The project is ignored in this stub and sizes last only for this run; the platform saves them.
   */
  private static final DimensionService INSTANCE = new DimensionService();
  private final Map<String, Dimension> sizes = new ConcurrentHashMap<>();
  private final Map<String, Point> locations = new ConcurrentHashMap<>();

  public static DimensionService getInstance() { return INSTANCE; }

  public Dimension getSize(String key, Project project) {
    Dimension size = sizes.get(key);
    return size == null ? null : new Dimension(size);
  }

  public void setSize(String key, Dimension size, Project project) {
    if (size == null) sizes.remove(key); else sizes.put(key, new Dimension(size));
  }

  public Point getLocation(String key, Project project) {
    Point location = locations.get(key);
    return location == null ? null : new Point(location);
  }

  public void setLocation(String key, Point location, Project project) {
    if (location == null) locations.remove(key); else locations.put(key, new Point(location));
  }
}
