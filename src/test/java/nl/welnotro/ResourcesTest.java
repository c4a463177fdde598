/*
 * Inflates the dashboard layout and reads the country array through Robolectric's resource
 * loading.
 */
package nl.welnotro;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The app's resources load as its code reads them: a custom view's attributes and the country list's order. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void tabTitlesComeFromTheirAttributesAndCountriesKeepTheirIndex() {
        View dashboard = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.fragment_dashboard, null);
        // right_title_view gets its text from a custom attribute in the layout, so this checks the
        // attribute reaches the view.
        assertEquals("Online", ((TextView) dashboard.findViewById(R.id.right_title_view)).getText().toString());
        // The country list is used by index, so Nederland must stay at 146.
        assertEquals("Nederland", RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.country_list_array)[146]);
    }
}
