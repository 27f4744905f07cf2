package io.zaldatec.pierrie.Intellidrive;

public final class Manifest {

    /**
     * Each constant holds the exact permission name string that permission checks compare against.
     */
    public static final class permission {
        /**Allows an application to interact across a different user profile
         */
        public static final java.lang.String INTERACT_ACROSS_USERS="android.permission.INTERACT_ACROSS_USERS";
        public static final java.lang.String MAPS_RECEIVE="io.zaldatec.sampleuser.Intellidrive.permission.MAPS_RECEIVE";
    }
}
