/*
 * Declares a marker annotation, kept in class files but not at run time, that may only be placed
 * on types; its one value defaults to a fixed notice text, and every type in these files carries
 * it, including the annotation itself.
 */
package com.obvezo.scoring.copyright;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for the SPSS copyright.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
@Copyright
public @interface Copyright {
    /**
     * The default is a compile-time constant built by string concatenation; with CLASS retention
     * it is stored in class files but cannot be read through reflection.
     */
    String value() default "Licensed Materials - Property of IBM\n"
    + "\n"
    + "IBM SPSS Products: Analytic Components\n"
    + "\n"
    + "© Copyright IBM Corp. 2010, 2011\n"
    + "\n"
    + "US Government Users Restricted Rights - Use, duplication or disclosure " +
    		"restricted by GSA ADP Schedule Contract with IBM Corp.";
}
