package nl.welnotro.ui.activities;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valraro.framework.core.ui.TFActivity;

import nl.welnotro.R;
import nl.welnotro.util.TextViewStyler;

/**
 * Base activity for all knuz activities. Provides the header with title, subtitle and buttons.
 */
public abstract class BaseActivity extends TFActivity {

    /**
     * These views are set only in setContentView, so the header setters must not run before it.
     */
    private ViewGroup rootLayout;
    private TextView titleView;
    private TextView subtitleView;
    public Button leftButton;
    public Button rightButton;
    public ImageView rightImage;


    /**
     * Assemble the activity layout, inflating the container layout, and inflating the content layout
     * into its body.
     *
     * @param layoutResId The resource ID being installed in this activity
     */
    @Override
    public void setContentView(int layoutResId) {
        rootLayout = (ViewGroup) View.inflate(this, R.layout.activity_base, null);

        titleView = (TextView) rootLayout.findViewById(R.id.base_textview_header_title);
        subtitleView = (TextView) rootLayout.findViewById(R.id.base_textview_header_subtitle);
        leftButton = (Button) rootLayout.findViewById(R.id.base_header_button_left);
        rightButton = (Button) rootLayout.findViewById(R.id.base_header_button_right);
        rightImage = (ImageView) rootLayout.findViewById(R.id.base_header_imageview_right);
        // Params are set explicitly because inflating with a null parent leaves the root without
        // layout params.
        rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Inflate the given layout into the body container
        ViewGroup baseActivityBody = (ViewGroup) rootLayout.findViewById(R.id.base_activity_body);
        // Passing the body as parent attaches the content to it directly.
        View.inflate(this, layoutResId, baseActivityBody);

        // The wrapped root is installed so the header and content appear together.
        super.setContentView(rootLayout);

        // Only the title and subtitle get the typeface, and the buttons keep their own.
        TextViewStyler.applyTypeface(this, titleView, subtitleView);
    }

    /**
     * Sets the header title of the activity with the default text size.
     *
     * @param title title to show in header
     */
    public void setHeaderTitle(String title) {
        // The default title size is 30 dp.
        setHeaderTitleAndSize(title, 30);
    }

    public void setHeaderTitleAndSize(String title, float textSize) {
        titleView.setText(title);
        // The size is in dip, so 30 becomes 60 px on a screen with density 2.0.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    /**
     * Shows the subtitle on screen, with given text, under the title.
     * Also adjusts the header layout for the subtitle.
     *
     * @param subtitle subtitle to show on screen
     */
    protected void showSubtitle(String subtitle) {
        subtitleView.setVisibility(View.VISIBLE);
        subtitleView.setText(subtitle);
        // Margins are reapplied on every call, after the subtitle becomes visible.
        TextViewStyler.applyMargins(this, titleView, subtitleView);
    }
}
