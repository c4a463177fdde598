package nl.welnotro.config;

/**
 * Plain holder with public mutable fields and no validation.
 */
public class ConfigEntry {
	
	public String key;
	
	public int code;
}
