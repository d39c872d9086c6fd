/*
 * Holds the string name of the app's own C2D_MESSAGE permission as a constant.
 */
package com.lanrivio.sleeptherapynew;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.lanrivio.sleeptherapynew.permission.C2D_MESSAGE";
    }
}
