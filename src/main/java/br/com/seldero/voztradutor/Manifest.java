/*
 * Holds Android permission name strings as constants in a nested class, for use by other code.
 */
package br.com.seldero.voztradutor;

public final class Manifest {
    public static final class permission {
        /**
         * Each value is a complete, package-qualified permission name.
         */
        public static final java.lang.String C2D_MESSAGE="br.com.seldero.voztradutor.permission.C2D_MESSAGE";
        public static final java.lang.String RECEIVE_ADM_MESSAGE="br.com.escolhatecnologiavozmulherdotradutor.permission.RECEIVE_ADM_MESSAGE";
    }
}
