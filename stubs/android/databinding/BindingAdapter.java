// Stands in for the data binding runtime: only the members this app's code uses.
package android.databinding;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a static method as the setter for the named layout attributes. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface BindingAdapter {
    String[] value();
}
