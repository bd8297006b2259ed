/*
 * Holds one custom permission name as a constant in a nested permission class.
 */
package com.galtalin.renyi;

public final class Manifest {

    public static final class permission {

        /**
         * 极光推送用户自定义权限
         */
        public static final String JPUSH_MESSAGE = "com.galtalin.maxline.student.permission.JPUSH_MESSAGE";
    }
}
