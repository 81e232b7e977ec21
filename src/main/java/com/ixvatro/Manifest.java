/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.ixvatro;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.ixvatro.permission.C2D_MESSAGE";
    }
}
