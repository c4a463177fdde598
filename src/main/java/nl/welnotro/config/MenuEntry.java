/*
 * Pairs a literal title with a titleRes resource id; they start as null and 0.
 */
package nl.welnotro.config;

/**
 * Plain holder with public mutable fields and no validation.
 */
public class MenuEntry {
	
	public String title;
	
	public int titleRes;
}
