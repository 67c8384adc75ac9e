/*
 * Stand-in for the afinal library (not served by any registry): the view-binding annotation.
 * FinalActivity.setContentView finds the view with this id and, when click names a method,
 * calls that method of the activity with the clicked View.
 */
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
	int id();

	String click() default "";
}
