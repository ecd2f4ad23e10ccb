/*
 * Holds the app's custom permission name as a constant string for code to reference.
 */
package com.sylatix.sop.starmeupfeedback;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.sylatix.sop.starmeupfeedback.permission.C2D_MESSAGE";
    }
}
