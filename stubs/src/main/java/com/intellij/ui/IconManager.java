// Stand-in for the IDE platform's IconManager: PNG/GIF files load as images; SVG files (which need a
// renderer that is not here) and missing files load as blank placeholders of the size that the SVG
// names (16x16 otherwise).
package com.intellij.ui;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IconManager {
  private static final IconManager INSTANCE = new IconManager();
  private static final Pattern WIDTH = Pattern.compile("\\bwidth=\"(\\d+)");
  private static final Pattern HEIGHT = Pattern.compile("\\bheight=\"(\\d+)");

  public static IconManager getInstance() { return INSTANCE; }

  public Icon loadRasterizedIcon(String path, ClassLoader classLoader, int cacheKey, int flags) {
    return load(classLoader.getResource(path.startsWith("/") ? path.substring(1) : path));
  }

  public Icon getIcon(String path, Class<?> aClass) {
    return load(aClass.getResource(path));
  }

  public Icon getIcon(String path, ClassLoader classLoader) {
    return load(classLoader.getResource(path.startsWith("/") ? path.substring(1) : path));
  }

  /** The icon of an image file (an SVG file: a blank placeholder of its size). */
  public Icon loadIcon(URL url) { return load(url); }

  private static Icon load(URL url) {
    if (url == null) return new BlankIcon(16, 16);
    if (!url.getPath().endsWith(".svg")) return new ImageIcon(url);
    try (InputStream in = url.openStream()) {
      String svg = new String(in.readNBytes(4096), StandardCharsets.UTF_8);
      return new BlankIcon(find(WIDTH, svg), find(HEIGHT, svg));
    }
    catch (IOException e) {
      return new BlankIcon(16, 16);
    }
  }

  private static int find(Pattern pattern, String svg) {
    Matcher m = pattern.matcher(svg);
    return m.find() ? Integer.parseInt(m.group(1)) : 16;
  }

  /** A transparent icon of a given size. */
  public static final class BlankIcon implements Icon {
    private final int width;
    private final int height;

    public BlankIcon(int width, int height) {
      this.width = width;
      this.height = height;
    }

    @Override
    public void paintIcon(java.awt.Component c, java.awt.Graphics g, int x, int y) {}

    @Override
    public int getIconWidth() { return width; }

    @Override
    public int getIconHeight() { return height; }
  }

  /** The plugin and module that a class loader belongs to; every icon here is the platform's. */
  public kotlin.Pair<String, String> getPluginAndModuleId(ClassLoader classLoader) {
    return new kotlin.Pair<>("com.intellij", null);
  }

  /** The class loader of a plugin's module: this program's own, which holds every loaded plugin. */
  public ClassLoader getClassLoader(String pluginId, String moduleId) {
    return IconManager.class.getClassLoader();
  }
}
