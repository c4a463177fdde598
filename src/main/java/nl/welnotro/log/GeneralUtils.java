package nl.welnotro.log;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * General utilities
 */
public class GeneralUtils {

	/**
	 * Convert dp to px
	 * 
	 * @param dp
	 * @param context
	 * @return int
	 */
	public static int dpToPx(float dp, Context context) {
		// Adding 0.5 before the cast rounds to the nearest pixel instead of truncating; at density
		// 1.5, 3 dp gives 4.5 + 0.5 = 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
	}
	
	/**
	 * Calculate age from Date
	 * 
	 * @param date
	 * @return int
	 */
	public static int getAge(Date date) {
		Calendar born = Calendar.getInstance();
		born.setTime(date);
		
		Calendar today = Calendar.getInstance();
		
		// Whole years first, then one less if this year's birthday is still ahead. Born on day 20
		// of month 5 and checked on day 10 of month 5 twenty-four years later gives 23. A future
		// date gives zero or a negative age.
		int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
		
	    if(today.get(Calendar.MONTH) < born.get(Calendar.MONTH)) {
	        age--;
	    } else if (today.get(Calendar.MONTH) == born.get(Calendar.MONTH)
	            && today.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH)) {
	        age--;
	    }

	    return age;
	}
	
    /**
     * Check if it's a valid Dutch postal code
     * 
     * @param postalCode
     * @return boolean
     */
    public static boolean isValidPostalCode(String postalCode) {
    	// Four digits, optional whitespace, then two letters of either case, so "1234 AB" and
    	// "1234ab" both match. Null input throws.
    	return postalCode.matches("^[0-9]{4}\\s*[a-zA-Z]{2}$");
    }

    /**
     * Build the numbers from start to end (inclusive) as strings
     * 
     * @param start
     * @param end
     * @return List<String>
     */
    public static List<String> range(int start, int end) {
        // Both ends are included: range(3, 5) gives "3", "4", "5", and equal ends give one
        // element.
        if (end < start) {
            throw new RuntimeException("end can not be lower than start");
        }
        List<String> result = new ArrayList<String>(end - start + 1);
        for (int i = start; i <= end; i++) {
            result.add(String.valueOf(i));
        }
        return result;
    }

    /**
     * Count words in string
     * 
     * @param str
     * @return int number of words
     */
    public static int countWords(String str) {
    	// Null and whitespace-only input count as zero words. Trimming first stops a leading space
    	// from producing an empty first token.
    	if (str != null) str = str.trim(); else str = "";
    	if(str.isEmpty()) return 0;
    	String pattern = "\\s+";
    	return str.split(pattern).length; 
    }

    /**
     * Get position of an element in a set
     * 
     * @param str
     * @param arrayList
     * @return int
     */
    public static int getPosition(String str, List<String> arrayList) {
    	// The position is 1-based and case-insensitive, and the first match wins. No match also
    	// yields 1, the same as a match at index 0.
    	int position = 0;
    	int arrayListSize = arrayList.size();
    	for (int i = 0; i < arrayListSize; i++ ) {
    		if (arrayList.get(i).equalsIgnoreCase(str)) {
    			position = i;
    			break;
    		} 
    	}
    	return position + 1;
    }

    /**
     * Get next number
     * 
     * @param position
     * @return String
     */
    public static String nextCount(Integer position) {
    	// Returns position + 1 as text, except 1 stays "1": 0 gives "1" and 2 gives "3". Null throws
    	// on unboxing.
    	return position == 1 ? "1" : String.valueOf(position + 1);
    }

    /**
     * Check for string blank
     * 
     * @param str
     * @return boolean
     */
    public static boolean isBlank(String str) {
        // Null, empty and whitespace-only strings all count as blank.
        return str == null ? true : TextUtils.isEmpty(str.trim());
    }
}
