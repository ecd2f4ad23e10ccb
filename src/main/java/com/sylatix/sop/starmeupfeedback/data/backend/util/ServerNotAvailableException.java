/*
 * Checked exception for a server that cannot be reached, pairing a fixed retry-later message with
 * an integer reason.
 */
package com.sylatix.sop.starmeupfeedback.data.backend.util;

/**
 * Exception for Server Connection.
 */
public class ServerNotAvailableException extends Exception {

    private final int reason;

    public ServerNotAvailableException(int reason) {
        super("Server not Available. Please Retry later");
        this.reason = reason;
    }

}
