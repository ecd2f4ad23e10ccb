/*
 * Marks parameters, fields and locals that hold an analytics event name; CLASS retention keeps it
 * out of runtime reflection.
 */
package com.sylatix.sop.starmeupfeedback.analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.LOCAL_VARIABLE})
public @interface MyFeedBackEvent {

}
