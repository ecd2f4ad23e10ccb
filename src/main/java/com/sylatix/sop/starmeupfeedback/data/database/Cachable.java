/*
 * Contract for cached objects that report expiry and stamp their own expiration.
 */
package com.sylatix.sop.starmeupfeedback.data.database;

public interface Cachable {

	boolean isExpired();

	void setExpiration();
}
