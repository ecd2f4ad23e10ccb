// Stand-in for io.realm.annotations.Ignore of Realm Java (io.realm:realm-android-library), whose
// native library loads only on Android. The in-memory Realm stand-in does not store fields that
// carry it.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
