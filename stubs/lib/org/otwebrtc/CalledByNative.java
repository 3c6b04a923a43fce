// Stand-in for org.otwebrtc.CalledByNative, the marker annotation of the WebRTC build inside the
// OpenTok SDK, which the registry does not serve.
package org.otwebrtc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface CalledByNative {
    String value() default "";
}
