/*
 * Loads the system partition's build.prop into a Properties object and answers lookups from it,
 * falling back to a default.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {

  private final Properties properties;

  private BuildProperties() throws IOException {
    properties = new Properties();
    try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
      properties.load(in);
    }
  }

  public String getProperty(String name, String defaultValue) {
    return properties.getProperty(name, defaultValue);
  }

  /*
   * Returns a BuildProperties object or generates an IOException.
   */
  public static BuildProperties getInstance() throws IOException {
    // Each call builds a new instance, so the file is reread every time. Try-with-resources closes
    // the stream even if loading fails.
    return new BuildProperties();
  }

}
