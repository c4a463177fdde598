/*
 * Holds app-wide constants: a storage folder named Knuz under the external storage root, and the
 * string resource ids of the six drawer menu entries.
 */
package nl.welnotro.config;

import android.os.Environment;

import java.io.File;

import nl.welnotro.R;

/**
 * Constants class
 */
public interface Constants {
		
	/**
	 * Interface fields are static, so this path is built once, when the interface is first loaded.
	 */
	public File storageDir = new File(Environment.getExternalStorageDirectory() + "/Knuz");

    public final static Integer[] drawerMenuItems = {
		R.string.main_menu_drawer_element_profile,
		R.string.main_menu_drawer_element_dashboard,
		R.string.main_menu_drawer_element_search,
		R.string.main_menu_drawer_element_messages,
		R.string.main_menu_drawer_element_favorites,
		R.string.main_menu_drawer_element_chat
	};
		
}
