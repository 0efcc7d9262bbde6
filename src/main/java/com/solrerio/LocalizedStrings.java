package com.solrerio;

/**
 * The app's texts in the user's language (LanguageHelper).
 */
public class LocalizedStrings extends LanguageHelper {
}
