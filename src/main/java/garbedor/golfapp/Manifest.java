/*
 * Holds a custom C2D_MESSAGE permission name as a string constant.
 */
package garbedor.golfapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "coursemate.newark.permission.C2D_MESSAGE";
    }
}
