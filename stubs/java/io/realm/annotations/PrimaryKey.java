// Stand-in for io.realm.annotations.PrimaryKey of Realm Java (io.realm:realm-android-library),
// whose native library loads only on Android. Kept at run time so the in-memory Realm stand-in
// can find the key field by reflection.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
