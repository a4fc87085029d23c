/*
 * Keeps the names as public, non-final statics, so any code can read or change them.
 */
package com.di.republicframe.parser;

/**
 * The app's own names: the share text and the folder that saved images go to.
 */
public class AppConfig {
    public static String appName = "Photo Frame Editor";
    public static String creatorName = "Frame Studio";
    public static String folderName = "PhotoFrameEditor";
}
