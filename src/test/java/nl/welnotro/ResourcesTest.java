package nl.welnotro;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nl.welnotro.ui.views.CustomButton;
import nl.welnotro.ui.views.ExpandableInfoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's resources load: its layouts inflate with the custom views and attributes its code reads. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void layoutsInflateWithTheViewsTheCodeLooksUp() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        View profile = inflater.inflate(R.layout.activity_knuz_user_profile, null);
        assertTrue(profile.findViewById(R.id.profile_additionalinfoview_hobbies) instanceof ExpandableInfoView);
        assertTrue(profile.findViewById(R.id.profile_button_view_photo) instanceof CustomButton);

        View dashboard = inflater.inflate(R.layout.fragment_dashboard, null);
        assertEquals("Online", ((TextView) dashboard.findViewById(R.id.right_title_view)).getText().toString());
        assertEquals("Nederland", RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.country_list_array)[146]);
    }
}
