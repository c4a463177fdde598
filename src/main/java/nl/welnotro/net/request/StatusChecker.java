/*
 * isSuccess returns true only for the exact, case-sensitive string "success"; null, empty or any
 * other text gives false.
 */
package nl.welnotro.net.request;

import android.text.TextUtils;

public class StatusChecker {

	public static boolean isSuccess (String status) {
		if (TextUtils.isEmpty(status)
		|| !status.equals("success")) {
			return false;
		}
		return true;
	}

}
