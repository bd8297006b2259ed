package com.galtalin.renyi.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * 6 to 20 letters, digits, underscores or Chinese characters, not ending in an underscore.
     */
    private static final String REGEX_USERNAME = "^[\\w\\u4e00-\\u9fa5]{6,20}(?<!_)$";

    public static boolean isUsername(String input) {
        return Pattern.matches(REGEX_USERNAME, input);
    }
}
