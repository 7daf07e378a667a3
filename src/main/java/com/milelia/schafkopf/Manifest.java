/*
 * Holds a custom permission name as a compile-time string constant.
 */
package com.milelia.schafkopf;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.milelia.schafkopf.permission.C2D_MESSAGE";
    }
}
