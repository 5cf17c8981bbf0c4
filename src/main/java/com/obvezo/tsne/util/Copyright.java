package com.obvezo.tsne.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation carrying a copyright notice for a class.
 *
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
@Copyright(value = "\r\n" +
						   "\r\n" +
						   "Licensed Materials - Property of Example\r\n" +
						   "\r\n" +
						   "Example Products: Modeler \r\n" +
						   "\r\n" +
						   "© Copyright Example Corp. 2017\r\n" +
						   "\r\n" +
						   "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
						   "Schedule Contract with Example Corp.\r\n" + 
						   "\r\n")
public @interface Copyright {
	/**
	 * The whole notice text, which must be given because it has no default.
	 */
	String value();
}
