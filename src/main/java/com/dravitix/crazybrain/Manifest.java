/*
 * Declares this package's custom push-message permission name as a constant.
 */
package com.dravitix.crazybrain;

public final class Manifest { 
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.dravitix.crazybrain.permission.JPUSH_MESSAGE";
    } 
}
